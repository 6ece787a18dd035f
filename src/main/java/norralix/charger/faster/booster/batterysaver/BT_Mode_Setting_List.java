/*
 * Offers three fixed power modes in a plain list and, on a tap, writes that mode's brightness and
 * screen-off timeout into the system settings. The three arrays are parallel: list position i
 * picks NAMES[i], BRIGHTNESS[i] and TIMEOUT_SECONDS[i], so they must keep the same length and
 * order.
 */
package norralix.charger.faster.booster.batterysaver;

import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

/**
 * Power modes, each a screen brightness (0 to 255) and a screen-off timeout; a tap writes both
 * into the system settings.
 */
public class BT_Mode_Setting_List extends AppCompatActivity {

    private static final String[] NAMES = {"超级省电", "智能省电", "普通模式"};
    private static final int[] BRIGHTNESS = {20, 80, 160};
    private static final int[] TIMEOUT_SECONDS = {15, 30, 60};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        for (int i = 0; i < NAMES.length; i++) {
            // Each row's text is built from the same index, so row 0 reads 超级省电：亮度 20，15 秒后熄屏.
            adapter.add(NAMES[i] + "：亮度 " + BRIGHTNESS[i] + "，" + TIMEOUT_SECONDS[i] + " 秒后熄屏");
        }
        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // From Android 6.0 (M), writing system settings needs a right the user grants;
                // without it the tap only warns and changes nothing. Before M the check is
                // skipped.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(BT_Mode_Setting_List.this)) {
                    Toast.makeText(BT_Mode_Setting_List.this, "未获得相应权限，部分功能可能无法正常使用", Toast.LENGTH_SHORT).show();
                    return;
                }
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, BRIGHTNESS[position]);
                // The setting is in milliseconds, so 15 seconds is stored as 15000.
                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, TIMEOUT_SECONDS[position] * 1000);
                Toast.makeText(BT_Mode_Setting_List.this, "已切换到" + NAMES[position], Toast.LENGTH_SHORT).show();
            }
        });
        setContentView(listView);
    }
}
