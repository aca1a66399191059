/*
 * Lists four system settings screens as cards, each row a label and a Settings action string, and
 * a tap starts an intent for that row's action. Only the application-details row adds data to its
 * intent.
 */
package com.zalvolin.code.scratch.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;

import java.util.Arrays;
import java.util.List;

import unnamed.CardAdapter;

/**
 * The pad's super settings, behind the home screen's key sequence and password: the system's own settings
 * screens, which the kiosk pad otherwise keeps out of reach.
 */
public class SettingActivity extends BaseRxActivity {
    public RecyclerView rvList;

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_pad_list);
        ((TextView) findViewById(R.id.tvTitle)).setText("高级设置");
        rvList = findViewById(R.id.rvList);
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        // Row order is display order, and row[1] is both the intent action and the key that picks
        // the data case below.
        List<String[]> rows = Arrays.asList(new String[]{"系统设置", Settings.ACTION_SETTINGS},
                new String[]{"无线网络", Settings.ACTION_WIFI_SETTINGS},
                new String[]{"应用信息", Settings.ACTION_APPLICATION_DETAILS_SETTINGS},
                new String[]{"默认桌面", Settings.ACTION_HOME_SETTINGS});
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // The rows are fixed, so the adapter's list never changes after this.
        rvList.setAdapter(new CardAdapter<String[]>(this, rows) {
            @Override
            protected void bind(Holder holder, String[] row) {
                holder.name.setText(row[0]);
            }

            @Override
            protected void onClick(String[] row, int position) {
                Intent intent = new Intent(row[1]);
                // That screen needs an app to show, so it gets this app's package URI; the other
                // actions take no data.
                if (row[1].equals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)) {
                    intent.setData(Uri.parse("package:" + getPackageName()));
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void onDataReady() {
    }
}
