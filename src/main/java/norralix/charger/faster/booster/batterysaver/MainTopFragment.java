package norralix.charger.faster.booster.batterysaver;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Top page: battery level and charging state, the way to the settings and bottom pages, and the
 * banner ad.
 */
public class MainTopFragment extends Fragment {

    private FrameLayout mBanner;

    /**
     * The last ACTION_BATTERY_CHANGED broadcast, which the system keeps sticky; an empty intent
     * when there is none.
     */
    static Intent batteryStatus(Context context) {
        Intent status = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return status == null ? new Intent() : status;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_top_fragment, container, false);
        Intent status = batteryStatus(getActivity());
        int level = status.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100
                / status.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        boolean charging = status.getIntExtra(BatteryManager.EXTRA_STATUS, 0) == BatteryManager.BATTERY_STATUS_CHARGING;
        ((TextView) view.findViewById(R.id.tv_battery)).setText("电量：" + level + "%\n"
                + (charging ? "正在充电" : "未充电"));
        view.findViewById(R.id.btn_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BT_Setting.class));
            }
        });
        view.findViewById(R.id.btn_down).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainAppAactivity) getActivity()).setSelectPosition(1);
            }
        });
        mBanner = view.findViewById(R.id.flt_banner);
        return view;
    }

    /**
     * Called on every focus change of the main screen, which can come before this page's view
     * exists.
     */
    public void ShowBanner() {
        if (mBanner != null) {
            AdsView.showNative(mBanner, getActivity());
        }
    }
}
