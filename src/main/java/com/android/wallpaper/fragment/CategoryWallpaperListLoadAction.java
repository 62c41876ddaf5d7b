/*
 * Success handler for a category page. It parses the reply's items into wallpapers, either
 * replaces or extends the fragment's shared list, redraws the adapter, writes the whole list to
 * WallpaperCache and ends the refresh state.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.WallpaperCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.List;

import rx.functions.Action1;

class CategoryWallpaperListLoadAction implements Action1<JsonElement> {
    final CategoryWallpaperListFragment fragment;

    CategoryWallpaperListLoadAction(CategoryWallpaperListFragment categoryWallpaperListFragment) {
        this.fragment = categoryWallpaperListFragment;
    }

    @Override
    public final void call(JsonElement response) {
        // A new type token on each call carries the List<Wallpaper> type; only the "items" array
        // is read.
        List<Wallpaper> list = new Gson().fromJson(response.getAsJsonObject().get("items"), new CategoryWallpaperListTypeToken(this).getType());
        // After a pull-to-refresh, or when the cache entry has expired, the fetched page replaces
        // the list instead of being appended.
        if (this.fragment.refreshing || this.fragment.isCacheExpired()) {
            this.fragment.wallpapers.clear();
        }
        this.fragment.wallpapers.addAll(list);
        this.fragment.wallpaperAdapter.notifyDataSetChanged();
        // Saved under the same key the fragment reads in onCreate, so the next visit starts from
        // this list.
        WallpaperCache.saveWallpapers(this.fragment.wallpapers, this.fragment.cacheKey());
        // Both the flag that decided the clearing above and the visible refresh spinner are reset,
        // so the next page is appended.
        this.fragment.refreshing = false;
        this.fragment.setRefreshing(false);
    }
}
