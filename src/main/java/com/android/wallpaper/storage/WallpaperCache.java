/*
 * Stores categories and per-category wallpaper lists in Paper's default book. Each list has a save
 * time, so isWallpaperExpired can report lists older than one hour. Missing keys read as empty
 * lists or as time 0.
 */
package com.android.wallpaper.storage;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

public class WallpaperCache {

    public static void saveCategories(List<Category> categories){
        Paper.book().write("categories", categories);
    }

    public static List<Category> loadCategories() {
        return Paper.book().read("categories", new ArrayList<>());
    }

    public static void saveWallpapers(List<Wallpaper> wallpapers, String id) {
        Paper.book().write("wallpapers" + id, wallpapers);
        Paper.book().write("timewallpapers" + id, System.currentTimeMillis());
    }

    public static List<Wallpaper> loadWallpapers(String id) {
        return Paper.book().read("wallpapers" + id, new ArrayList<>());
    }

    public static boolean isWallpaperExpired(String id) {
        long time = Paper.book().read("timewallpapers" + id, 0L);
        // A list that was never saved has time 0, so it always counts as expired.
        return System.currentTimeMillis() - time > 1000 * 60 * 60; // 1 hours
    }

    public static void clearCache() {
        // Deletes every key in the book, categories and save times included.
        Paper.book().destroy();
    }


}
