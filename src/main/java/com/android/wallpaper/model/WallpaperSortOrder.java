/*
 * Lists the orders a wallpaper list can be fetched in; ChangeWallpaperJob always asks for DATE.
 */
package com.android.wallpaper.model;

/**
 * Sort orders of a wallpaper list. The ordinal travels in fragment arguments and toString() is
 * sent to the API, so neither the order nor the names may change.
 */
public enum WallpaperSortOrder {
    DATE, RATING, DOWNLOAD
}
