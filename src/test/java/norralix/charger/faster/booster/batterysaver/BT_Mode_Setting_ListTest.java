package norralix.charger.faster.booster.batterysaver;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BT_Mode_Setting_ListTest {

    private final BT_Mode_Setting_List activity = Robolectric.buildActivity(BT_Mode_Setting_List.class).setup().get();
    private final ContentResolver resolver = activity.getContentResolver();

    private void tapFirstMode() {
        ((ListView) shadowOf(activity).getContentView()).performItemClick(null, 0, 0);
    }

    @Test
    public void tappingAModeWritesBrightnessAndTimeout() {
        tapFirstMode();
        assertEquals(20, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(15000, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals("已切换到超级省电", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheRightNothingIsWritten() {
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        tapFirstMode();
        assertEquals(-1, Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(-1, Settings.System.getInt(resolver, Settings.System.SCREEN_OFF_TIMEOUT, -1));
        assertEquals("未获得相应权限，部分功能可能无法正常使用", ShadowToast.getTextOfLatestToast());
    }
}
