/*
 * Checks that AppSettings keeps exactly one change-wallpaper job request in step with its schedule
 * settings. It also checks that running that job sets a system wallpaper only when the stored
 * category has wallpapers on the server. The scheduled requests are read back from JobManager
 * under ChangeWallpaperJob.TAG. run() turns the schedule on, then executes the stored request
 * synchronously through the job library's common proxy, with a Robolectric service as the context,
 * and returns the job's result.
 */
package com.android.wallpaper.scheduler;

import android.app.WallpaperManager;
import android.content.Context;

import com.android.wallpaper.TestSupport;
import com.android.wallpaper.storage.AppSettings;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeWallpaperJobTest {
    private Context context;
    private AppSettings settings;

    @Before
    public void setUp() {
        // Takes a fresh AppSettings for each test, after reset(), so no earlier instance or
        // schedule is reused.
        TestSupport.reset();
        context = RuntimeEnvironment.getApplication();
        settings = AppSettings.getInstance(context);
    }

    private static Set<JobRequest> requests() {
        return JobManager.instance().getAllJobRequestsForTag(ChangeWallpaperJob.TAG);
    }

    @Test
    public void enablingSchedulesOneJobWithStoredRulesAndDisablingCancels() {
        settings.setScheduleTime(21600000L);
        settings.setOnlyOverWifi(true);
        settings.setScheduleEnabled(true);
        // Turning the schedule on creates exactly one request, carrying the interval and network
        // rule set before it.
        assertEquals(1, requests().size());
        JobRequest request = requests().iterator().next();
        assertEquals(21600000L, request.getIntervalMs());
        // Wi-Fi only maps to the unmetered network type.
        assertEquals(JobRequest.NetworkType.UNMETERED, request.requiredNetworkType());

        // Changing a rule while the schedule is on replaces the request instead of adding a second
        // one.
        settings.setOnlyOverWifi(false);
        assertEquals(1, requests().size());
        assertEquals(JobRequest.NetworkType.CONNECTED, requests().iterator().next().requiredNetworkType());

        settings.setScheduleEnabled(false);
        // Turning the schedule off cancels every request under the tag.
        assertTrue(requests().isEmpty());
    }

    private Job.Result run() {
        // Turning the schedule on guarantees there is a request to execute, and repeating it on a
        // second run still leaves a single request.
        settings.setScheduleEnabled(true);
        JobRequest request = requests().iterator().next();
        // Runs the job on the calling thread instead of waiting for the platform scheduler; the
        // second argument is passed as null.
        return new JobProxy.Common(Robolectric.setupService(PlatformJobService.class), new JobCat("test"),
                request.getJobId()).executeJobRequest(request, null);
    }

    @Test
    public void runSetsAWallpaperOfTheStoredCategory() {
        // The job fetches from the API, so the server url must be set first.
        TestSupport.server();
        WallpaperManager manager = WallpaperManager.getInstance(context);
        // With a category id the server does not know, the job fails and the system wallpaper
        // stays unset.
        settings.setCatAutoWallpaper(987654);
        assertEquals(Job.Result.FAILURE, run());
        assertNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));

        // Category 18 has wallpapers, so the job succeeds and a bitmap is set.
        settings.setCatAutoWallpaper(18);
        assertEquals(Job.Result.SUCCESS, run());
        assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }
}
