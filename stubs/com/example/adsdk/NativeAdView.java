package com.example.adsdk;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for the ad SDK, which is not rebuilt here: a native ad for an app id and a placement
 * id is a plain grey box that says 广告.
 */
public class NativeAdView extends TextView {

    private final String mPosId;

    public NativeAdView(Context context, String appId, String posId) {
        super(context);
        mPosId = posId;
        setText("广告");
        setGravity(Gravity.CENTER);
        setMinHeight(120);
        setBackgroundColor(0xffdddddd);
        setTextColor(0xff333333);
    }

    public String getPosId() {
        return mPosId;
    }
}
