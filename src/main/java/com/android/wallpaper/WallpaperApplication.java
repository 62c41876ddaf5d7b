/*
 * Runs once per process before any activity. It initialises the Paper store, registers a job
 * creator that builds ChangeWallpaperJob only for its tag and returns null for any other tag, and
 * starts preloading a rewarded video.
 */
package com.android.wallpaper;

import android.app.Application;

import com.android.wallpaper.scheduler.ChangeWallpaperJob;
import com.android.wallpaper.storage.RewardAdManager;
import com.evernote.android.job.JobManager;

import io.paperdb.Paper;

public class WallpaperApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Paper.init(this);
        JobManager.create(this).addJobCreator(tag -> ChangeWallpaperJob.TAG.equals(tag) ? new ChangeWallpaperJob() : null);
        RewardAdManager.getInstance(this).loadRewardVideo();
    }
}
