/*
 * Lists the wallpapers saved as favourites in the local database, with no paging, no pull to
 * refresh and no network loads. onCreate reads the favourites and hands that list to the adapter.
 * Each onResume refills the same list in place from the database and notifies the adapter, so
 * changes made elsewhere show when the screen returns.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.model.Wallpaper;

import java.util.List;

public class SavedWallpaperListFragment extends BaseWallpaperListFragment {
    private List<Wallpaper> wallpapers;
    private WallpaperAdapter wallpaperAdapter;

    /**
     * Left empty because the list comes only from the database, and load-more is disabled below.
     */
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
        setAdsWhenDownloadEmpty(true);
        this.wallpapers = WallpaperDatabase.getInstance(getContext()).getFavourites();
        this.wallpaperAdapter = new WallpaperAdapter(getContext(), this.wallpapers);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.wallpapers.clear();
        this.wallpapers.addAll(WallpaperDatabase.getInstance(getContext()).getFavourites());
        this.wallpaperAdapter.notifyDataSetChanged();
    }
}
