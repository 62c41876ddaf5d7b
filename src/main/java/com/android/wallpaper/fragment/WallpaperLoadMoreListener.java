/*
 * Connects EndlessScrollListener's load-more callback to WallpaperFragment: each time the listener
 * asks for more, the related wallpapers are fetched, but only if the shown wallpaper has a related
 * tag.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.android.wallpaper.widget.EndlessScrollListener;

class WallpaperLoadMoreListener extends EndlessScrollListener {
    final WallpaperFragment fragment;

    WallpaperLoadMoreListener(WallpaperFragment wallpaperFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = wallpaperFragment;
    }

    @Override
    public final void onLoadMore(int page) {
        // The related list pages by its size, so the page number is not needed.
        if (this.fragment.hasRelatedTag()) {
            this.fragment.loadRelatedWallpapers(true);
        }
    }
}
