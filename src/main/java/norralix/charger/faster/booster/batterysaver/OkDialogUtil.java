package norralix.charger.faster.booster.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.example.adsdk.NativeAdView;

/**
 * Shows the native ad that AdsView has decided on: in a dialog, in a container, or in the exit
 * dialog.
 */
public class OkDialogUtil {

    private static View nativeAd(Context context) {
        return new NativeAdView(context, Constants.APPID, Constants.NativePosID);
    }

    public static void showOkDialog(Context context) {
        new AlertDialog.Builder(context)
                .setView(nativeAd(context))
                .setPositiveButton("关闭", null)
                .show();
    }

    /**
     * Replaces what the container held, since the main screen asks again on every focus change.
     */
    public static void showNativeAD(FrameLayout frameLayout, Context context) {
        frameLayout.removeAllViews();
        frameLayout.addView(nativeAd(context));
    }

    public static void showExitDialog(Activity activity) {
        showExit(activity, nativeAd(activity));
    }

    public static void showExitDialogNoAD(Activity activity) {
        showExit(activity, null);
    }

    private static void showExit(final Activity activity, View ad) {
        new AlertDialog.Builder(activity)
                .setTitle("退出")
                .setMessage("确定要退出" + activity.getString(R.string.app_name) + "吗？")
                .setView(ad)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
