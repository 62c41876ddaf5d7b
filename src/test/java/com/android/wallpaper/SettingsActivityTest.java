/*
 * Checks that the settings screen shows values already stored in AppSettings and writes the user's
 * changes back. It also checks that turning the schedule on registers a change-wallpaper job with
 * the chosen interval and network rule. Values are stored before the activity is created, so its
 * views pick them up during setup. Clicks and a spinner selection then go through the activity's
 * own listeners.
 */
package com.android.wallpaper;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.Switch;

import com.android.wallpaper.scheduler.ChangeWallpaperJob;
import com.android.wallpaper.storage.AppSettings;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.zedge.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Before
    public void setUp() {
        // Nulls the singletons so AppSettings.getInstance below builds a new instance instead of
        // reusing one with another test's values.
        TestSupport.reset();
    }

    @Test
    public void showsStoredValuesAndWritesWhatTheUserToggles() {
        AppSettings settings = AppSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setScheduleTime(21600000L);
        settings.setOnlyOverWifi(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Switch autoChange = activity.findViewById(R.id.switch_auto_change);
        Switch onlyWifi = activity.findViewById(R.id.switch_only_wifi);
        Spinner interval = activity.findViewById(R.id.spinner_interval);
        assertFalse(autoChange.isChecked());
        assertTrue(onlyWifi.isChecked());
        // A stored interval of 21600000 ms must show as spinner position 2.
        assertEquals(2, interval.getSelectedItemPosition());

        autoChange.performClick();
        onlyWifi.performClick();
        interval.setSelection(0);
        // Spinner selection callbacks arrive through the main looper, so idling delivers them
        // before the stored values are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isScheduleEnabled());
        assertFalse(settings.isOnlyOverWifi());
        // Spinner position 0 must store 900000 ms.
        assertEquals(900000L, settings.getScheduleTime());
        JobRequest request = JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG).iterator().next();
        assertEquals(900000L, request.getIntervalMs());
        // With the Wi-Fi switch cleared, the job needs only a connected network, not an unmetered
        // one.
        assertEquals(JobRequest.NetworkType.CONNECTED, request.requiredNetworkType());
    }
}
