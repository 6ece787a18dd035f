/*
 * Chooses the privacy or terms title and text from the intent's "flag" extra and shows the text in
 * a padded, scrolling TextView.
 */
package norralix.charger.faster.booster.batterysaver;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Shows the privacy policy for the extra flag "p" and the user terms for "u".
 */
public class ShowPrivacyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling equals on the literal tolerates a missing extra: null, or any value other than
        // "p", gives the terms page.
        boolean privacy = "p".equals(getIntent().getStringExtra("flag"));
        setTitle(privacy ? R.string.privacy_title : R.string.terms_title);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(privacy ? R.string.privacy_text : R.string.terms_text);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(text);
        setContentView(scrollView);
    }
}
