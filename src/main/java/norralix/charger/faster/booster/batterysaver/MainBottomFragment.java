/*
 * Builds the lower page of the main pager from the sticky battery broadcast that
 * MainTopFragment.batteryStatus returns, showing temperature, voltage and health. Its up button
 * switches the host back to page 0, so the host activity must be a MainAppAactivity.
 */
package norralix.charger.faster.booster.batterysaver;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Bottom page: battery temperature, voltage and health, and the way back to the top page.
 */
public class MainBottomFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_bottom_fragment, container, false);
        // batteryStatus never returns null, so with no broadcast the reads below fall back to
        // their defaults; a temperature extra of 305, for example, prints as 30.5℃.
        Intent status = MainTopFragment.batteryStatus(getActivity());
        // Temperature comes in tenths of a degree, voltage in millivolts.
        int temperature = status.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        // The health constant is used directly as an index into R.array.battery_health, so that
        // array's order must follow the BatteryManager health values.
        int health = status.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        ((TextView) view.findViewById(R.id.tv_detail)).setText("温度：" + temperature / 10f + "℃\n"
                + "电压：" + status.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0) + "mV\n"
                + "健康：" + getResources().getStringArray(R.array.battery_health)[health]);
        view.findViewById(R.id.btn_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainAppAactivity) getActivity()).setSelectPosition(0);
            }
        });
        return view;
    }
}
