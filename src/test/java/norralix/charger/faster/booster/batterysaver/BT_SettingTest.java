/*
 * Robolectric checks of the settings screen: a row tap flipping the "sound" preference and its
 * tick icon, the privacy and terms links opening ShowPrivacyActivity with the right title and
 * text, and the feedback dialog's message.
 */
package norralix.charger.faster.booster.batterysaver;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BT_SettingTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets its own freshly set-up
     * activity.
     */
    private final BT_Setting activity = Robolectric.buildActivity(BT_Setting.class).setup().get();

    /**
     * stored is the value expected after the tap, and tick is the drawable the icon must be made
     * from. Reading with the opposite default makes a missing key fail the assert instead of
     * passing by chance.
     */
    private void tapSoundRow(boolean stored, int tick) {
        activity.findViewById(R.id.llCharging_sound).performClick();
        assertEquals(stored, PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("sound", !stored));
        ImageView icon = activity.findViewById(R.id.imgCharging_sound);
        assertEquals(tick, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingARowFlipsItsKeyAndIcon() {
        // The first tap turns sound off, so it starts on; the second tap turns it back on.
        tapSoundRow(false, R.drawable.tick_off);
        tapSoundRow(true, R.drawable.tick_on);
    }

    private void assertPage(int link, int title, int text) {
        activity.findViewById(link).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The captured intent is handed to the new activity, so its flag extra decides which page
        // is built.
        ShowPrivacyActivity page = Robolectric.buildActivity(ShowPrivacyActivity.class, intent).setup().get();
        assertEquals(page.getString(title), page.getTitle().toString());
        ScrollView content = (ScrollView) shadowOf(page).getContentView();
        // The content view is the ScrollView, and the text view is its only child.
        assertEquals(page.getString(text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void privacyAndTermsLinksOpenTheirPages() {
        assertPage(R.id.tv_privacy, R.string.privacy_title, R.string.privacy_text);
        assertPage(R.id.tv_user_terms, R.string.terms_title, R.string.terms_text);
    }

    @Test
    public void feedbackDialogNamesTheAppAndTheAddress() {
        activity.findViewById(R.id.tv_user_feedback).performClick();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        assertTrue(message.startsWith(activity.getString(R.string.app_name)));
        // The message must begin with the app name and end with the support address.
        assertTrue(message.endsWith("support@mail.example"));
    }
}
