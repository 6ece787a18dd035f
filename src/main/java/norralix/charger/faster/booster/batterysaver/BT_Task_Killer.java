/*
 * Lists the installed apps that lack the system flag, other than this app itself, and on the clean
 * button asks the activity manager to kill each one's background processes. mPackages and mAdapter
 * are filled together in onCreate, so index i of one matches row i of the other. A clean empties
 * both, so a second tap reports that there is nothing to clean.
 */
package norralix.charger.faster.booster.batterysaver;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed apps that are not system apps and kills their background processes.
 */
public class BT_Task_Killer extends AppCompatActivity {

    /**
     * Package names behind the rows, in the same order as mAdapter; the clean handler reads it and
     * then clears it.
     */
    private final List<String> mPackages = new ArrayList<>();
    private ArrayAdapter<CharSequence> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bt_task_killer);
        PackageManager pm = getPackageManager();
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // The bit test keeps apps without FLAG_SYSTEM, and the name check keeps this app's own
            // package out of the list and out of the kill loop.
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && !info.packageName.equals(getPackageName())) {
                mPackages.add(info.packageName);
                mAdapter.add(info.loadLabel(pm));
            }
        }
        ((ListView) findViewById(R.id.lv_apps)).setAdapter(mAdapter);
        findViewById(R.id.btn_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPackages.isEmpty()) {
                    Toast.makeText(BT_Task_Killer.this, "没有需要清理的应用", Toast.LENGTH_SHORT).show();
                    return;
                }
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                for (String packageName : mPackages) {
                    am.killBackgroundProcesses(packageName);
                }
                // The count is read before clear() below, so it reports how many packages were
                // just handled.
                Toast.makeText(BT_Task_Killer.this, "已清理" + mPackages.size() + "个应用", Toast.LENGTH_SHORT).show();
                mPackages.clear();
                mAdapter.clear();
            }
        });
    }
}
