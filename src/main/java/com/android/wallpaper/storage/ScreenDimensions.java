/*
 * Reads the resources' display metrics on every call instead of caching them; ChangeWallpaperJob
 * passes both values to the API, and the detail test compares a set bitmap's width with
 * getScreenWidth.
 */
package com.android.wallpaper.storage;

import android.content.Context;

/**
 * The screen size in pixels, from the display metrics; the API is asked for images of this size.
 */
public class ScreenDimensions {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
