/*
 * Schedules and runs a periodic background job that replaces the device wallpaper.
 * scheduleIfEnabled builds a periodic request under TAG from AppSettings, cancelSchedule drops
 * every request under that tag, and the job library later calls onRunJob. onRunJob fetches the
 * newest wallpapers of the configured category at the screen's size and picks one at random. It
 * then downloads that wallpaper's portrait crop into the cache directory and hands the file to
 * WallpaperManager. Any exception on that path is printed and reported as a failed run.
 */
package com.android.wallpaper.scheduler;

import android.app.WallpaperManager;
import android.content.Context;
import android.support.annotation.NonNull;

import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.model.ImageType;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.model.WallpaperSortOrder;
import com.android.wallpaper.storage.AppSettings;
import com.android.wallpaper.storage.ScreenDimensions;
import com.evernote.android.job.Job;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Random;

/**
 * Periodic job that sets a random wallpaper of the auto-wallpaper category, on any network or
 * only an unmetered one.
 */
public class ChangeWallpaperJob extends Job {
    /**
     * This tag links scheduling to cancelling; if it changed, requests scheduled under the old tag
     * would no longer be reached by cancelSchedule.
     */
    public static final String TAG = "change_wallpaper_job";

    /**
     * Replaces any earlier schedule, so a changed interval or network rule takes effect.
     */
    public static void scheduleIfEnabled(Context context) {
        AppSettings settings = AppSettings.getInstance(context);
        // When scheduling is off this method does nothing, so turning scheduling off also needs a
        // cancelSchedule call.
        if (settings.isScheduleEnabled()) {
            // getScheduleTime becomes the period, and an unmetered network is required only while
            // isOnlyOverWifi is set.
            new JobRequest.Builder(TAG)
                    .setPeriodic(settings.getScheduleTime())
                    .setRequiredNetworkType(settings.isOnlyOverWifi()
                            ? JobRequest.NetworkType.UNMETERED : JobRequest.NetworkType.CONNECTED)
                    .setUpdateCurrent(true)
                    .build()
                    .schedule();
        }
    }

    public static void cancelSchedule() {
        JobManager.instance().cancelAllForTag(TAG);
    }

    /**
     * Runs on the job's worker thread, so the API call blocks.
     */
    @NonNull
    @Override
    protected Result onRunJob(@NonNull Params params) {
        Context context = getContext();
        try {
            // toBlocking().first() waits for the first reply and rethrows an error, which the
            // catch then turns into FAILURE.
            JsonElement reply = WallpaperApi.getInstance().fetchWallpapersByCategory(
                    ScreenDimensions.getScreenWidth(context), ScreenDimensions.getScreenHeight(context),
                    AppSettings.getInstance(context).getCatAutoWallpaper(),
                    WallpaperSortOrder.DATE.toString(), 0, 0).toBlocking().first();
            // Only the "items" array is read; if the reply lacks it, fromJson returns null and the
            // next line throws into the catch.
            List<Wallpaper> wallpapers = new Gson().fromJson(reply.getAsJsonObject().get("items"),
                    new TypeToken<List<Wallpaper>>() {}.getType());
            // An empty list throws here and ends as a failure.
            Wallpaper wallpaper = wallpapers.get(new Random().nextInt(wallpapers.size()));

            // Every run reuses this one cache file, so REPLACE_EXISTING overwrites the previous
            // image.
            File file = new File(context.getCacheDir(), "auto_wallpaper");
            // The portrait crop is used whatever the orientation, and the network stream is closed
            // before the file is read back.
            try (InputStream input = new URL(wallpaper.getImage(ImageType.PORTRAIT).getUrl()).openStream()) {
                Files.copy(input, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The wallpaper is set from the saved file, so it is set only after the whole download
            // has finished.
            try (InputStream input = new FileInputStream(file)) {
                WallpaperManager.getInstance(context).setStream(input);
            }
            return Result.SUCCESS;
        } catch (Exception e) {
            e.printStackTrace();
            return Result.FAILURE;
        }
    }
}
