package com.android.wallpaper.fragment;

import com.android.wallpaper.storage.WallpaperCache;

import java.util.List;

class WallpaperListLoadAction2 implements h.c.b_2<b.e.c.t> {
    final CategoryWallpaperListFragment fragment;

    WallpaperListLoadAction2(CategoryWallpaperListFragment categoryWallpaperListFragment) {
        this.fragment = categoryWallpaperListFragment;
    }

    @Override
    public final void call(b.e.c.t response) {
        List list = (List) new b.e.c.o().a(response.c().a("items"), new WallpaperListTypeToken2(this).b());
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
