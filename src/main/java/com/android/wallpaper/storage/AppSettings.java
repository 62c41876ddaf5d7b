/*
 * Process-wide singleton over the private "settings" SharedPreferences, with typed getters and
 * setters for the app's options. Setters write through one shared Editor and apply it. The
 * schedule-enabled and Wi-Fi setters then call ChangeWallpaperJob to schedule or cancel after the
 * write. apply makes the new value visible to readers of these preferences at once, so that call
 * already sees the new value. Only the pull-up animation flag lives in the default
 * SharedPreferences instead of "settings".
 */
package com.android.wallpaper.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.android.wallpaper.scheduler.ChangeWallpaperJob;

public class AppSettings {
    private SharedPreferences prefs;
    private Context context;
    private SharedPreferences.Editor editor;
    private static AppSettings instance;

    private AppSettings(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // One Editor is reused for every write; each apply commits whatever is pending on it.
        this.editor = prefs.edit();
    }

    /**
     * synchronized so two threads cannot each build an instance; storing the application context
     * keeps no Activity alive in the static field.
     */
    public static synchronized AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context.getApplicationContext());
        }
        return instance;
    }

    public long getScheduleTime() {
        // Defaults to one hour: 60 * 60 * 1000 = 3,600,000 ms.
        return prefs.getLong("schedule_time_change_wallpaper", 60 * 60 * 1000);
    }

    public void setScheduleTime(long time) {
        editor.putLong("schedule_time_change_wallpaper", time);
        editor.apply();
    }

    public boolean isScheduleEnabled() {
        return prefs.getBoolean("enable_schedule", false);
    }

    public void setScheduleEnabled(boolean isEnable) {
        editor.putBoolean("enable_schedule", isEnable);
        editor.apply();
        if (isEnable) {
            // Called after apply, so ChangeWallpaperJob is invoked only once the flag is stored.
            ChangeWallpaperJob.scheduleIfEnabled(context);
        } else {
            ChangeWallpaperJob.cancelSchedule();
        }
    }

    public void setPlayGame() {
        editor.putBoolean("play_game", true);
        editor.apply();
    }

    public boolean isPlayGame() {
        return prefs.getBoolean("play_game", false);
    }

    public int getPointDownloadWallpaper() {
        return prefs.getInt("point_download_wallpaper", 0);
    }

    public void setPointDownloadWallpaper(int point) {
        editor.putInt("point_download_wallpaper", point).apply();
    }

    public void setFirstLaunch(boolean isFirstLaunch) {
        // The key "fist_launch" must stay as written; changing it would lose values already
        // stored.
        editor.putBoolean("fist_launch", isFirstLaunch);
        editor.apply();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("fist_launch", false);
    }

    public void setSupportJob(boolean isSupportJob) {
        editor.putBoolean("support_job", isSupportJob);
        editor.apply();
    }

    public boolean isSupportJob() {
        return prefs.getBoolean("support_job", false);
    }


    public void setOnlyOverWifi(boolean isOnlyOverWifi) {
        editor.putBoolean("only_over_wifi", isOnlyOverWifi);
        editor.apply();
        // Called on every change, whether the value is true or false.
        ChangeWallpaperJob.scheduleIfEnabled(context);
    }

    public boolean isOnlyOverWifi() {
        return prefs.getBoolean("only_over_wifi", false);
    }


    public void setAppNotification(boolean isNotification) {
        editor.putBoolean("app_notification", isNotification);
        editor.apply();
    }

    public void setCatAutoWallpaper(int catId){
        editor.putInt("cat_auto_wallpaper", catId).apply();
    }

    public int getCatAutoWallpaper(){
        // Returns 18 when no category has been saved.
        return prefs.getInt("cat_auto_wallpaper", 18);
    }



    public void setCacheVersion(int version){
        editor.putInt("cache_version", version);
        editor.apply();
    }

    public int getCacheVersion(){
        // Returns 1 when no version has been stored.
        return prefs.getInt("cache_version", 1);
    }



    public void setLastLaunch(long lastLaunchTime) {
        editor.putLong("last_launch", lastLaunchTime);
        editor.apply();
    }


    public void setShowNativeAd(boolean showNativeAd) {
        editor.putBoolean("show_native_ad", showNativeAd);
        editor.apply();
    }

    public void setShowAnimationPullUpAds(Boolean isShow) {
        // Uses the default preferences file, not "settings"; the getter defaults to true.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("show_animation_pull_up_ads", isShow).apply();
    }

    public Boolean getShowAnimationPullUpAds() {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("show_animation_pull_up_ads", true);
    }

}
