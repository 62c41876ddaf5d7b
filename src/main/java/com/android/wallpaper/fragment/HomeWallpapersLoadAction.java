/*
 * Success handler for HomeFragment: turns a reply into wallpapers, merges them into the fragment's
 * list, redraws the grid and caches the result under the fragment's tag.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.WallpaperCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import rx.functions.Action1;

/**
 * Serves both home feeds. getOffset() still gives the offset the page was asked with, as nothing is
 * saved between the request and this call; at 0 the page replaces the list.
 */
class HomeWallpapersLoadAction implements Action1<JsonElement> {
    final HomeFragment fragment;

    HomeWallpapersLoadAction(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(JsonElement response) {
        // Reads only the "items" array, using an anonymous TypeToken for the generic list type.
        List<Wallpaper> page = new Gson().fromJson(response.getAsJsonObject().get("items"),
                new TypeToken<List<Wallpaper>>() {
                }.getType());
        if (fragment.getOffset() == 0) {
            fragment.wallpapers.clear();
        }
        fragment.wallpapers.addAll(page);
        fragment.adapter.notifyDataSetChanged();
        // The full list is saved, not only this page, so the cache under tag holds exactly what is
        // shown.
        WallpaperCache.saveWallpapers(fragment.wallpapers, fragment.tag);
    }
}
