/*
 * Binds two switches and an interval spinner to AppSettings: each control starts from the stored
 * value and writes back on change. The spinner's titles and the integer values share an index, so
 * entry i of R.array.schedule_time_titles stands for times[i]. Only an interval change reschedules
 * through ChangeWallpaperJob.scheduleIfEnabled; the switches only store their flag.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Switch;

import com.android.wallpaper.scheduler.ChangeWallpaperJob;
import com.android.wallpaper.storage.AppSettings;
import com.zedge.wallpaper.R;

/**
 * Edits the values the wallpaper change job reads: on/off, interval and Wi-Fi only.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        final AppSettings settings = AppSettings.getInstance(this);
        // Parallel to the spinner's title array: spinner position i maps to times[i], so both
        // arrays must have the same length and order.
        final int[] times = getResources().getIntArray(R.array.schedule_time_values);

        Switch autoChange = findViewById(R.id.switch_auto_change);
        autoChange.setChecked(settings.isScheduleEnabled());
        autoChange.setOnCheckedChangeListener((button, checked) -> settings.setScheduleEnabled(checked));

        Switch onlyWifi = findViewById(R.id.switch_only_wifi);
        onlyWifi.setChecked(settings.isOnlyOverWifi());
        onlyWifi.setOnCheckedChangeListener((button, checked) -> settings.setOnlyOverWifi(checked));

        Spinner interval = findViewById(R.id.spinner_interval);
        interval.setAdapter(ArrayAdapter.createFromResource(this, R.array.schedule_time_titles,
                android.R.layout.simple_spinner_dropdown_item));
        // Selects the entry that matches the stored interval. With no match the spinner stays on
        // its first entry, and because the loop has no break, the last match wins when values
        // repeat.
        for (int i = 0; i < times.length; i++) {
            if (times[i] == settings.getScheduleTime()) {
                interval.setSelection(i);
            }
        }
        interval.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its first selection on layout; rescheduling then would
                // restart the job's period each time the screen opens.
                if (times[position] != settings.getScheduleTime()) {
                    // The new interval is stored before scheduleIfEnabled runs.
                    settings.setScheduleTime(times[position]);
                    ChangeWallpaperJob.scheduleIfEnabled(SettingsActivity.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }
}
