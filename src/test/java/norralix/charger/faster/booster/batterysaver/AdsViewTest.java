/*
 * Robolectric tests of how the ad placements react to the ad switch. A local HTTP server answers
 * the switch request with a chosen status and body, and each test checks the banner, the settings
 * container, the ad dialog or the exit dialog. requests counts how often the switch was asked, and
 * await drains the main looper so that replies arriving later reach the views. Every test starts
 * from a first launch stored as just now; one test moves it back four days.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.example.adsdk.NativeAdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsViewTest {

    private HttpServer server;
    /**
     * Written by the server's handler thread and read by the test thread, hence atomic.
     */
    private final AtomicInteger requests = new AtomicInteger();

    @Before
    public void firstLaunchJustNow() {
        // With the first launch at the current time the switch is consulted; the three-day test
        // overwrites this value.
        storeFirstLaunch(System.currentTimeMillis());
    }

    @After
    public void stopServer() {
        if (server != null) {
            // Stopping with no delay frees port 80 for the next test's server; tests that start
            // none leave this null.
            server.stop(0);
        }
    }

    private void storeFirstLaunch(long time) {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", Context.MODE_PRIVATE)
                .edit().putLong("oldtime", time).commit();
    }

    private void serveSwitch(final int status, final String body) throws Exception {
        // Binds loopback port 80; the unreachable test starts no server, so its request gets no
        // answer.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/" + Constants.PATH, exchange -> {
            // Every request is counted before it is answered, so a test can wait for the first one
            // or assert that there was none.
            requests.incrementAndGet();
            byte[] bytes = body.getBytes("UTF-8");
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    /** Runs what Retrofit posts to the main looper until done, for five seconds at most. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 25 ms give the five seconds. The loop stops early once done holds and does
        // not fail if it never does, leaving that to the asserts that follow.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertAd(View view) {
        // Checks that the view came from the native placement id; any view that is not a
        // NativeAdView fails with a ClassCastException.
        assertEquals(Constants.NativePosID, ((NativeAdView) view).getPosId());
    }

    /** A device gives the window focus after setup, and the banner asks then. */
    private static MainAppAactivity launchMainScreen() {
        return Robolectric.buildActivity(MainAppAactivity.class).setup().windowFocusChanged(true).get();
    }

    private static AlertDialog pressBack(MainAppAactivity activity) throws InterruptedException {
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void switchZeroHidesTheBannerAndTheExitDialogsAd() throws Exception {
        // Body "0" turns ads off: the banner stays empty and the exit dialog carries no view.
        serveSwitch(200, "0");
        MainAppAactivity activity = launchMainScreen();
        await(() -> requests.get() > 0);
        AlertDialog exit = pressBack(activity);
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.flt_banner)).getChildCount());
        assertNull(shadowOf(exit).getView());
    }

    @Test
    public void otherSwitchTextShowsTheSettingsAd() throws Exception {
        // A body other than "0", here "1", is expected to show the ad.
        serveSwitch(200, "1");
        BT_Setting activity = Robolectric.buildActivity(BT_Setting.class).setup().get();
        FrameLayout container = activity.findViewById(R.id.flt_container);
        await(() -> container.getChildCount() > 0);
        assertAd(container.getChildAt(0));
    }

    @Test
    public void errorStatusShowsTheAdDialog() throws Exception {
        // A 500 status with an empty body must still lead to the ad, shown in a dialog by the
        // one-argument showNative.
        serveSwitch(500, "");
        AdsView.showNative(Robolectric.buildActivity(Activity.class).setup().get());
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertAd(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView());
    }

    @Test
    public void unreachableSwitchShowsOneBannerAndExitLeaves() throws Exception {
        // No server is started, so the switch request cannot be answered, yet the ad is still
        // expected.
        MainAppAactivity activity = launchMainScreen();
        FrameLayout banner = activity.findViewById(R.id.flt_banner);
        await(() -> banner.getChildCount() > 0);
        // A second focus change asks again; the count of 1 below shows that the banner is replaced
        // rather than added to.
        activity.onWindowFocusChanged(true);
        AlertDialog exit = pressBack(activity);
        assertEquals(1, banner.getChildCount());
        assertAd(banner.getChildAt(0));
        assertAd(shadowOf(exit).getView());
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the click's posted work before the finish is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void afterThreeDaysTheAdShowsWithoutAskingTheSwitch() throws Exception {
        serveSwitch(200, "0");
        // Four days back lies past the three-day mark.
        storeFirstLaunch(System.currentTimeMillis() - 4 * DateUtils.DAY_IN_MILLIS);
        FrameLayout frame = new FrameLayout(RuntimeEnvironment.getApplication());
        // The ad is present right after the call, with no await, and requests stays 0: past that
        // mark the switch, served as "0", is never asked.
        AdsView.showNative(frame, RuntimeEnvironment.getApplication());
        assertAd(frame.getChildAt(0));
        assertEquals(0, requests.get());
    }
}
