/*
 * Robolectric checks of the main screen and the screens it opens. They cover the two pager pages
 * rendering a sticky battery broadcast, buttons and vertical swipes moving between the pages, and
 * the menu buttons starting the settings, mode and cleaner screens. They also cover the dialog
 * shown on launch when the write-settings right is denied, and the power modes writing system
 * settings only when that right is held.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static android.os.BatteryManager.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainAppAactivityTest {

    /**
     * The warning shown both by the dialog's negative button and by the power mode screen when the
     * right is missing.
     */
    private static final String NO_RIGHT = "未获得相应权限，部分功能可能无法正常使用";
    private final Context context = RuntimeEnvironment.getApplication();

    private MainAppAactivity launch() {
        return Robolectric.buildActivity(MainAppAactivity.class).setup().get();
    }

    private static Intent click(MainAppAactivity activity, int id) {
        activity.findViewById(id).performClick();
        // Returns the activity the click started, or null if it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent clickDialog(MainAppAactivity activity, int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling runs what the dialog button posted before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Sends a down, nine moves and an up at x 100, each 20 ms after the last, stepping y evenly;
     * from 300 to 20 each step moves 28 px, an upward drag.
     */
    private static void swipe(View view, float fromY, float toY) {
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, fromY + (toY - fromY) * i / 10, 0));
        }
    }

    @Test
    public void pagesShowTheBatteryAndOpenEachScreen() {
        // Sticky, so the fragments' registerReceiver(null, ...) finds it: level 42 of 100,
        // charging, 305 tenths of a degree, 4100 mV and overheat.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(EXTRA_LEVEL, 42).putExtra(EXTRA_SCALE, 100).putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING)
                .putExtra(EXTRA_TEMPERATURE, 305).putExtra(EXTRA_VOLTAGE, 4100).putExtra(EXTRA_HEALTH, BATTERY_HEALTH_OVERHEAT));
        MainAppAactivity activity = launch();
        assertEquals("电量：42%\n正在充电", ((TextView) activity.findViewById(R.id.tv_battery)).getText().toString());
        // 305 tenths show as 30.5℃, and the overheat value must index the 过热 entry of the health
        // array.
        assertEquals("温度：30.5℃\n电压：4100mV\n健康：过热", ((TextView) activity.findViewById(R.id.tv_detail)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        click(activity, R.id.btn_down);
        assertEquals(1, pager.getCurrentItem());
        click(activity, R.id.btn_up);
        assertEquals(0, pager.getCurrentItem());
        // Dragging up moves to page 1 and dragging down goes back to 0, because the pager swaps y
        // into x.
        swipe(pager, 300, 20);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 20, 300);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(BT_Setting.class.getName(), click(activity, R.id.btn_setting).getComponent().getClassName());
        assertEquals(BT_Mode_Setting_List.class.getName(), click(activity, R.id.menu_mode_btn).getComponent().getClassName());
        assertEquals(BT_Task_Killer.class.getName(), click(activity, R.id.menu_delete_btn).getComponent().getClassName());
    }

    private void denyWriteSettings() {
        // Denies the write-settings app-op for this app, which the canWrite checks are expected to
        // see.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_ERRORED);
    }

    @Test
    public void withoutWriteSettingsTheDialogOffersTheSystemScreenOrWarns() {
        denyWriteSettings();
        // The positive button must open the system screen for this package, with a package: data
        // URI.
        Intent intent = clickDialog(launch(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:" + context.getPackageName(), intent.getDataString());
        // A second launch shows the dialog again; its negative button starts nothing and only
        // warns.
        clickDialog(launch(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(NO_RIGHT, ShadowToast.getTextOfLatestToast());
    }

    private static void tapFirstPowerMode() {
        BT_Mode_Setting_List activity = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
        ((ListView) shadowOf(activity).getContentView()).performItemClick(null, 0, 0);
    }

    private int setting(String name) {
        // -1 marks a setting that was never written.
        return Settings.System.getInt(context.getContentResolver(), name, -1);
    }

    @Test
    public void powerModeWritesBrightnessAndTimeoutOnlyWithTheRight() {
        tapFirstPowerMode();
        assertEquals(20, setting(Settings.System.SCREEN_BRIGHTNESS));
        // 15 seconds is stored as 15000 ms.
        assertEquals(15000, setting(Settings.System.SCREEN_OFF_TIMEOUT));
        assertEquals("已切换到超级省电", ShadowToast.getTextOfLatestToast());
        // A known brightness is set first so that the second tap can be shown to leave it alone.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 200);
        denyWriteSettings();
        tapFirstPowerMode();
        assertEquals(200, setting(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(NO_RIGHT, ShadowToast.getTextOfLatestToast());
    }
}
