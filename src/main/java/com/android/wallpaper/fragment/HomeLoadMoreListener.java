/*
 * Scroll listener for the home list. Each time the base listener calls onLoadMore, it asks
 * HomeFragment for another page of wallpapers as a first try.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.LinearLayoutManager;

import com.android.wallpaper.widget.EndlessScrollListener;

class HomeLoadMoreListener extends EndlessScrollListener {
    final HomeFragment fragment;

    HomeLoadMoreListener(HomeFragment homeFragment, LinearLayoutManager linearLayoutManager) {
        super(linearLayoutManager);
        this.fragment = homeFragment;
    }

    @Override
    public final void onLoadMore(int page) {
        // Ignores the page number; the offset is the count already loaded.
        this.fragment.loadWallpapers(true);
    }
}
