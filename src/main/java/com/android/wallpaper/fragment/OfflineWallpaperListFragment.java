/*
 * Fills the base list fragment's hooks for a fixed local list: the adapter is built in onCreate
 * from the database's offline rows, and the load, paging and refresh hooks are switched off.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.database.WallpaperDatabase;

/**
 * Shows the downloaded wallpapers from the local database; nothing is fetched, and refresh and
 * paging are off. An empty list shows the ad view instead.
 */
public class OfflineWallpaperListFragment extends BaseWallpaperListFragment {
    private WallpaperAdapter wallpaperAdapter;

    @Override
    protected void loadWallpapers(boolean firstTry) {
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return this.wallpaperAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setAdsWhenCacheEmpty(true);
        // The rows are read once, when the fragment is created, so wallpapers downloaded while it
        // is shown appear only in a new instance.
        this.wallpaperAdapter = new WallpaperAdapter(getContext(),
                WallpaperDatabase.getInstance(getContext()).getOffline());
    }
}
