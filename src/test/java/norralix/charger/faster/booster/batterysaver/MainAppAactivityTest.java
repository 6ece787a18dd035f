package norralix.charger.faster.booster.batterysaver;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAppAactivityTest {

    private MainAppAactivity launch() {
        return Robolectric.buildActivity(MainAppAactivity.class).setup().get();
    }

    private String text(MainAppAactivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagesShowTheStickyBatteryBroadcastAndScrollBothWays() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 305).putExtra(BatteryManager.EXTRA_VOLTAGE, 4100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
        MainAppAactivity activity = launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("电量：42%\n正在充电", text(activity, R.id.tv_battery));
        assertEquals("温度：30.5℃\n电压：4100mV\n健康：过热", text(activity, R.id.tv_detail));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
        activity.findViewById(R.id.btn_down).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.btn_up).performClick();
        assertEquals(0, pager.getCurrentItem());
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(BT_Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuButtonsOpenTheirScreens() {
        MainAppAactivity activity = launch();
        activity.findViewById(R.id.menu_mode_btn).performClick();
        assertEquals(BT_Mode_Setting_List.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.menu_delete_btn).performClick();
        assertEquals(BT_Task_Killer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutWriteSettingsTheDialogOffersTheSystemScreenOrWarns() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
        MainAppAactivity activity = launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("未获得相应权限，部分功能可能无法正常使用", ShadowToast.getTextOfLatestToast());
    }
}
