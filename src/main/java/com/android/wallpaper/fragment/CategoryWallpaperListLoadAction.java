package com.android.wallpaper.fragment;

import com.android.wallpaper.storage.WallpaperCache;

import java.util.List;

class WallpaperListLoadAction2 implements rx.functions.Action1<com.google.gson.JsonElement> {
    final CategoryWallpaperListFragment fragment;

    WallpaperListLoadAction2(CategoryWallpaperListFragment categoryWallpaperListFragment) {
        this.fragment = categoryWallpaperListFragment;
    }

    @Override
    public final void call(com.google.gson.JsonElement response) {
        List list = (List) new com.google.gson.Gson().fromJson(response.getAsJsonObject().get("items"), new WallpaperListTypeToken2(this).getType());
        // After a pull-to-refresh, or when the cache entry has expired, the fetched page replaces
        // the list instead of being appended.
        if (this.fragment.refreshing || this.fragment.setupList()) {
            this.fragment.wallpapers.clear();
        }
        this.fragment.wallpapers.addAll(list);
        this.fragment.adapter3.notifyDataSetChanged();
        // Saved under the same key the fragment reads in onCreate, so the next visit starts from
        // this list.
        WallpaperCache.saveWallpapers(this.fragment.wallpapers, this.fragment.setupRefresh());
        this.fragment.refreshing = false;
        this.fragment.setRefreshing(false);
    }
}
