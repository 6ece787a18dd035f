/*
 * Settings screen with three on/off options stored in the default SharedPreferences, links to the
 * privacy and terms pages, a feedback dialog and a native ad at the bottom. Each option is a row
 * whose click flips a boolean key and swaps the row's tick image; all three keys default to true
 * when never written. The privacy and terms links open the same ShowPrivacyActivity, told apart by
 * the "flag" extra. Umeng tracking is paired in onResume and onPause.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

public class BT_Setting extends AppCompatActivity {

    private LinearLayout llCharging_sound;
    private LinearLayout llStart_App_on_Charging;
    private LinearLayout llBattery_Status_Notification;

    /**
     * Cached copies of the three preference values; each click handler re-reads its key before
     * flipping, so the stored value decides the new state.
     */
    private boolean sound;
    private boolean start_App_on_Chargingflag;
    private boolean battery_Status_Notificationflag;
    private ImageView imgCharging_sound;
    private ImageView imgStart_App_on_Charging;
    private ImageView imgBattery_Status_Notification;

    /**
     * One editor reused for every toggle; each change is committed at once.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    private TextView tv_privacy;
    private TextView tv_user_terms;
    private TextView tv_user_feedback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_setting);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = preferences.edit();
        // Default true, so a fresh install shows every option ticked.
        start_App_on_Chargingflag = preferences.getBoolean("Start_App_on_Charging", true);
        battery_Status_Notificationflag = preferences.getBoolean("Battery_Status_Notification", true);
        sound = preferences.getBoolean("sound", true);
        llBattery_Status_Notification = findViewById(R.id.llBattery_Status_Notification);
        llStart_App_on_Charging = findViewById(R.id.llStart_App_on_Charging);
        llCharging_sound = findViewById(R.id.llCharging_sound);

        imgStart_App_on_Charging = findViewById(R.id.imgStart_App_on_Charging);
        imgBattery_Status_Notification = findViewById(R.id.imgBattery_Status_Notification);
        imgCharging_sound = findViewById(R.id.imgCharging_sound);


        // Initial tick images mirror the stored values; the click handlers keep them in step
        // afterwards.
        if (sound) {
            imgCharging_sound.setImageResource(R.drawable.tick_on);
        } else {
            imgCharging_sound.setImageResource(R.drawable.tick_off);
        }

        if (start_App_on_Chargingflag) {
            imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
        } else {
            imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
        }
        if (battery_Status_Notificationflag) {
            imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
        } else {
            imgBattery_Status_Notification.setImageResource(R.drawable.tick_off);
        }

        llCharging_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored value and writes its opposite; stored true becomes false and
                // the image turns to tick_off, and a second click restores tick_on.
                sound = preferences.getBoolean("sound", true);
                if (sound) {
                    imgCharging_sound.setImageResource(R.drawable.tick_off);
                    editor.putBoolean("sound", false);
                    editor.commit();
                } else {
                    editor.putBoolean("sound", true);
                    editor.commit();
                    imgCharging_sound.setImageResource(R.drawable.tick_on);
                }
            }
        });

        llBattery_Status_Notification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flip pattern as the sound row, for the notification key.
                battery_Status_Notificationflag = preferences.getBoolean("Battery_Status_Notification", true);
                if (battery_Status_Notificationflag) {
                    imgBattery_Status_Notification
                            .setImageResource(R.drawable.tick_off);
                    editor.putBoolean("Battery_Status_Notification", false);
                    editor.commit();
                } else {
                    editor.putBoolean(
                            "Battery_Status_Notification", true);
                    editor.commit();
                    imgBattery_Status_Notification.setImageResource(R.drawable.tick_on);
                }
            }
        });

        llStart_App_on_Charging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flip pattern again, for the start-on-charging key.
                start_App_on_Chargingflag = preferences.getBoolean("Start_App_on_Charging", true);
                if (start_App_on_Chargingflag) {
                    imgStart_App_on_Charging.setImageResource(R.drawable.tick_off);
                    editor.putBoolean("Start_App_on_Charging", false);
                    editor.commit();
                } else {
                    editor.putBoolean("Start_App_on_Charging", true);
                    editor.commit();
                    imgStart_App_on_Charging.setImageResource(R.drawable.tick_on);
                }
            }
        });

        tv_privacy = findViewById(R.id.tv_privacy);
        tv_user_terms = findViewById(R.id.tv_user_terms);
        // Draws the three link texts underlined.
        tv_privacy.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_user_terms.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_user_feedback = findViewById(R.id.tv_user_feedback);
        tv_user_feedback.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        tv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exceptions from starting the activity are printed and otherwise ignored.
                try {
                    Intent intent = new Intent(BT_Setting.this, ShowPrivacyActivity.class);
                    // The terms link below passes "u" to the same activity, so this extra is what
                    // tells the two pages apart.
                    intent.putExtra("flag", "p");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tv_user_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(BT_Setting.this, ShowPrivacyActivity.class);
                    intent.putExtra("flag", "u");
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        tv_user_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a static feedback dialog with the app name and a contact address; the
                // positive button only dismisses it.
                AlertDialog.Builder builder = new AlertDialog.Builder(BT_Setting.this);
                builder.setTitle("反馈");
                builder.setMessage(getResources().getString(R.string.app_name)+"如果您在软件使用过程中遇到问题，可以发送邮件与我们联系，联系邮箱为："+"support@mail.example");
                builder.setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

               builder.create().show();
            }
        });

        // The container is looked up before the call because AdsView.showNative may fill it later,
        // when the switch request returns.
        flt_container = findViewById(R.id.flt_container);
        AdsView.showNative(flt_container, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so Umeng can record when this screen is
        // visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * Container for the native ad, filled through AdsView.showNative from onCreate.
     */
    FrameLayout flt_container;
}
