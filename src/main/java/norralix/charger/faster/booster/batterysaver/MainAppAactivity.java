/*
 * Main screen: a vertical pager holding a top and a bottom fragment, plus a floating action menu
 * whose two buttons open the task-killer and mode-settings screens. On Android 6.0 and later each
 * creation asks for permission to write system settings if it is not yet granted. The back key is
 * routed to AdsView.showExit instead of the default handling. Every window focus change asks the
 * top fragment to show its banner.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.umeng.analytics.MobclickAgent;

import norralix.charger.faster.booster.batterysaver.view.VerticalViewPager;

public class MainAppAactivity extends AppCompatActivity {

    private VerticalViewPager viewPager = null;
    private MainTopFragment mTopfragment = null;
    private MainBottomFragment mBottomfragment = null;
    private FloatingActionMenu mActionMenu = null;
    private FloatingActionButton mModeBtn = null;
    private FloatingActionButton mDeleteBtn = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_layout);
        mActionMenu = findViewById(R.id.actionmenu);
        // Touching outside the open menu closes it.
        mActionMenu.setClosedOnTouchOutside(true);
        mModeBtn = findViewById(R.id.menu_mode_btn);
        // Both buttons get the same label colour, size, bold text and background, so they look
        // alike.
        mModeBtn.setLabelTextColor(0xffedac48);
        mModeBtn.getLabelView().setTextSize(16);
        mModeBtn.getLabelView().setBackgroundResource(R.drawable.menu_label_text_bg);
        mModeBtn.getLabelView().getPaint().setFakeBoldText(true);
        mDeleteBtn = findViewById(R.id.menu_delete_btn);
        mDeleteBtn.setLabelTextColor(0xffedac48);
        mDeleteBtn.getLabelView().setTextSize(16);
        mDeleteBtn.getLabelView().getPaint().setFakeBoldText(true);
        mDeleteBtn.getLabelView().setBackgroundResource(R.drawable.menu_label_text_bg);
        viewPager = findViewById(R.id.viewpager);
        // Fragments are created before setAdapter, since the adapter's getItem returns these
        // fields.
        mTopfragment = new MainTopFragment();
        mBottomfragment = new MainBottomFragment();
        viewPager.setAdapter(mAdapter);
        // Settings.System.canWrite exists only from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0 动态请求权限
            if (!Settings.System.canWrite(this)) {
                // Not cancelable, so the user must pick a button; cancel only shows a toast and
                // the app continues without the permission.
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .setTitle("权限请求")
                        .setMessage("为保证软件正常运行，请授予软件修改设置的权限")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(MainAppAactivity.this, "未获得相应权限，部分功能可能无法正常使用", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the system page for this package's write-settings
                                // permission; the outcome is not checked, so the dialog appears
                                // again on the next onCreate if still not granted.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).setCancelable(false).create();
                dialog.show();
            }
        }
    }

    /**
     * Opens the task-killer screen with no transition animation and closes the menu without
     * animating it.
     */
    public void DeleteClick(View view) {
        Intent intent = new Intent(this, BT_Task_Killer.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        mActionMenu.close(false);
    }

    /**
     * Same pattern as DeleteClick, for the mode-settings list.
     */
    public void ModeClick(View view) {
        Intent intent = new Intent(this, BT_Mode_Setting_List.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        mActionMenu.close(false);
    }

    /**
     * Built as a field initializer, before onCreate runs; getItem reads mTopfragment and
     * mBottomfragment only when the pager asks for pages, after onCreate has assigned them. Any
     * position other than 1 falls back to the top fragment, and getCount fixes the pager at two
     * pages.
     */
    private FragmentPagerAdapter mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return mTopfragment;
                case 1:
                    return mBottomfragment;
                default:
                    return mTopfragment;

            }
        }

        @Override
        public int getCount() {
            return 2;
        }
    };


    /**
     * Scrolls the pager with animation; 0 is the top fragment and 1 the bottom one, per the
     * adapter.
     */
    public void setSelectPosition(int position) {
        viewPager.setCurrentItem(position, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to super, so the default back action does not run here;
        // AdsView.showExit shows the exit dialog instead, after its own switch check.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            AdsView.showExit(this);

            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void showGooglePlay() {
        // Marks the prompt as shown under "isfirst" before building the dialog.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("isfirst", false).apply();
        View view = LayoutInflater.from(this).inflate(R.layout.play_dialog_layout, null);
        view.findViewById(R.id.dislike).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining the rating closes this activity.
                finish();
            }
        });
        view.findViewById(R.id.rating).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this, R.style.dialog2).setView(view).setCancelable(true).create();
        dialog.show();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, gained or lost, so ShowBanner may be called many times.
        if (mTopfragment != null) {
            mTopfragment.ShowBanner();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below for Umeng tracking of this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
