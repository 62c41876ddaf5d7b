package com.android.wallpaper.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.android.wallpaper.widget.EndlessScrollListener;

class BaseListScrollListener extends EndlessScrollListener {
    final BaseWallpaperListFragment fragment;

    BaseListScrollListener(BaseWallpaperListFragment baseWallpaperListFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = baseWallpaperListFragment;
    }

    /**
     * The next page loads only when the fragment reports isLoadMoreEnabled(). The page number is
     * ignored, and each page is a first try.
     */
    @Override
    public final void onLoadMore(int page) {
        if (this.fragment.isLoadMoreEnabled()) {
            this.fragment.loadWallpapers(true);
        }
    }
}
