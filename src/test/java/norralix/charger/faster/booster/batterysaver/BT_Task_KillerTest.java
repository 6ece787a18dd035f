/*
 * Robolectric checks of BT_Task_Killer against a package manager seeded with installs. A user app
 * is listed and killed while a system app is left out, and with nothing listed the clean button
 * only shows a toast.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BT_Task_KillerTest {

    /**
     * Registers a package with the given flags and a fixed label so that the row text can be
     * compared; flags 0 marks a user app.
     */
    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        info.applicationInfo.nonLocalizedLabel = "应用";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void listsUserAppsAndKillsThem() {
        install("com.example.user", 0);
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
        BT_Task_Killer activity = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
        ListView list = activity.findViewById(R.id.lv_apps);
        // Exactly one row, because the package carrying FLAG_SYSTEM is filtered out.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("应用", list.getAdapter().getItem(0).toString());
        activity.findViewById(R.id.btn_clean).performClick();
        // The shadow records the package passed to killBackgroundProcesses.
        assertEquals("com.example.user", shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
        assertEquals("已清理1个应用", ShadowToast.getTextOfLatestToast());
        // The clean also empties the list on screen.
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void nothingToCleanSaysSo() {
        // No package is installed here, so the list starts empty.
        BT_Task_Killer activity = Robolectric.buildActivity(BT_Task_Killer.class).setup().get();
        activity.findViewById(R.id.btn_clean).performClick();
        assertEquals("没有需要清理的应用", ShadowToast.getTextOfLatestToast());
    }
}
