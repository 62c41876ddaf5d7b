/*
 * Base for grid-style wallpaper list screens: subclasses supply the adapter and the loading, while
 * this class wires a swipe-to-refresh layout and a grid RecyclerView once the view is created.
 * onViewCreated runs setupRefresh and then setupList. setupList asks the subclass for its adapter
 * and decides, once, whether to show the list or the native ad view in its place, based on two
 * flags and the offline or favourites tables. The refresh gesture calls onRefresh, which does
 * nothing here and is overridden by subclasses that reload.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.widget.EndlessScrollListener;
import com.android.wallpaper.widget.SpacingItemDecoration;
import com.appsflyer.adx.ads.MonsterNativeAdView;
import com.zedge.wallpaper.R;

public abstract class BaseWallpaperListFragment extends ButterKnifeFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The view fields have package access so the matching _ViewBinding class can assign them; they
     * are null until bound and again after unbind.
     */
    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mList;

    MonsterNativeAdView adsView;

    private RecyclerView.Adapter adapter;
    private GridLayoutManager layoutManager;
    private EndlessScrollListener scrollListener;

    /**
     * Both flags are read only inside setupList, so a subclass must set them before onViewCreated
     * for them to take effect.
     */
    private boolean adsWhenCacheEmpty = false;
    private boolean adsWhenDownloadEmpty = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_wallpaper;
    }

    /**
     * Called from setupList on each view creation; the returned adapter is attached to the list as
     * is.
     */
    protected abstract RecyclerView.Adapter createAdapter();

    protected void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    protected boolean isRefreshEnabled() {
        return true;
    }

    protected void setAdsWhenCacheEmpty(boolean adsWhenCacheEmpty) {
        this.adsWhenCacheEmpty = adsWhenCacheEmpty;
    }

    protected boolean isLoadMoreEnabled() {
        return true;
    }

    protected void setAdsWhenDownloadEmpty(boolean adsWhenDownloadEmpty) {
        this.adsWhenDownloadEmpty = adsWhenDownloadEmpty;
    }

    /**
     * Implemented by subclasses to fetch a page; TagWallpaperFragment turns firstTry into 0 or 1
     * in its request.
     */
    protected abstract void loadWallpapers(boolean firstTry);

    private void setupList() {
        adapter = createAdapter();

        // Either condition swaps the list for the ad view: with adsWhenCacheEmpty true and no
        // offline entries, the ad and a toast show even if favourites are not empty.
        if ((adsWhenCacheEmpty && WallpaperDatabase.getInstance(getContext()).getOffline().isEmpty()) ||
                (adsWhenDownloadEmpty && WallpaperDatabase.getInstance(getContext()).getFavourites().isEmpty())) {
            adsView.setVisibility(View.VISIBLE);
            mList.setVisibility(View.GONE);
            Toast.makeText(getContext(), R.string.image_not_available, Toast.LENGTH_SHORT).show();
        } else {
            adsView.setVisibility(View.GONE);
            mList.setVisibility(View.VISIBLE);
        }

        layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_row_wallpaper));
        scrollListener = new BaseListScrollListener(this, layoutManager);
        mList.setLayoutManager(layoutManager);
        mList.addOnScrollListener(scrollListener);
        mList.setAdapter(adapter);
        mList.addItemDecoration(new SpacingItemDecoration(getResources()
                .getInteger(R.integer.number_column_wallpaper),
                getResources().getDimensionPixelOffset(R.dimen.space_item_grid)));
        // Left and right padding are half the grid spacing and top and bottom are zero, so a 16px
        // spacing gives 8px on each side.
        mList.setPadding(
                getResources().getDimensionPixelOffset(R.dimen.space_item_grid) / 2,
                0,
                getResources().getDimensionPixelOffset(R.dimen.space_item_grid) / 2,
                0
        );
    }

    private void setupRefresh() {
        // The accent colour is applied only while a context is available; the listener and the
        // enabled state are set either way.
        if (getContext() != null) {
            int accentColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
            mSwipeRefreshLayout.setColorSchemeColors(accentColor);
        }

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setEnabled(isRefreshEnabled());
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        // Both setup steps dereference the bound view fields, so they must run after binding has
        // filled them.
        super.onViewCreated(savedInstanceState);
        setupRefresh();
        setupList();
    }

    @Override
    public void onRefresh() {

    }
}
