/*
 * Shows a paged list of wallpapers for one sort order and an optional category, seeded from a
 * cache keyed by both. onCreate reads the arguments and loads the cached list, which it hands to
 * the adapter, and onViewCreated starts a network load when that list is empty or its cache has
 * expired. Each load builds a request whose offset comes from the list size and runs it on the io
 * scheduler. Results arrive on the main thread at CategoryWallpaperListLoadAction, and errors go
 * to WallpaperListErrorAction with the first-try flag. While the refreshing flag is set, every
 * request starts again from offset 0.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.WallpaperSortOrder;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.ScreenDimensions;
import com.android.wallpaper.storage.WallpaperCache;
import com.google.gson.JsonElement;
import com.zedge.wallpaper.R;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CategoryWallpaperListFragment extends BaseWallpaperListFragment {
    WallpaperAdapter wallpaperAdapter;
    private Category category;
    /**
     * Set by onRefresh; while true, requestOffset returns 0.
     */
    boolean refreshing = false;
    private int screenHeight;
    private int screenWidth;
    private Subscription subscription;
    private WallpaperSortOrder sortType;
    /**
     * Loaded from the cache in onCreate; onRefresh empties this same list in place rather than
     * replacing it.
     */
    List<Wallpaper> wallpapers;

    final boolean isCacheExpired() {
        return WallpaperCache.isWallpaperExpired(cacheKey());
    }

    /**
     * Key shared by the cache read, the expiry check and the save: the sort order's text, an
     * underscore, then the category name, which is empty without a category.
     */
    final String cacheKey() {
        return this.sortType.toString() + "_" + (this.category == null ? "" : this.category.getName());
    }

    /**
     * A refresh, or an expired cache, restarts at offset 0. Otherwise the next page starts after
     * the items already held, e.g. 40 loaded gives offset 40.
     */
    private int requestOffset() {
        return this.refreshing || isCacheExpired() ? 0 : this.wallpapers.size();
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return this.wallpaperAdapter;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        // The sort order arrives as its ordinal, as newInstance stores it, so the order of
        // WallpaperSortOrder's constants decides which one is read back.
        this.sortType = WallpaperSortOrder.values()[arguments.getInt("sort_type")];
        // Missing when newInstance got a null category, in which case this stays null and requests
        // cover all wallpapers.
        this.category = arguments.getParcelable("category");
        this.screenWidth = ScreenDimensions.getScreenWidth(getContext());
        this.screenHeight = ScreenDimensions.getScreenHeight(getContext());
        // Must come after the sortType and category reads, because cacheKey uses both.
        this.wallpapers = WallpaperCache.loadWallpapers(cacheKey());
        this.wallpaperAdapter = new WallpaperAdapter(getContext(), this.wallpapers);
    }

    @Override
    public void onDestroyView() {
        if (this.subscription != null) {
            this.subscription.unsubscribe();
        }
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        this.refreshing = true;
        // Empties the list and redraws before loading, so the old items disappear at once; with
        // refreshing set, the request asks from offset 0.
        this.wallpapers.clear();
        this.wallpaperAdapter.notifyDataSetChanged();
        loadWallpapers(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private Observable<JsonElement> buildRequest(boolean firstTry) {
        // A null category or a category id of 0 fetches unfiltered wallpapers; any other id
        // filters by category. The last argument is 1 on a retry and 0 on a first try.
        if (this.category == null || this.category.getId() == 0) {
            return WallpaperApi.getInstance().fetchWallpapers(this.screenWidth, this.screenHeight, this.sortType.toString(), requestOffset(), !firstTry ? 1 : 0);
        }
        return WallpaperApi.getInstance().fetchWallpapersByCategory(this.screenWidth, this.screenHeight, this.category.getId(), this.sortType.toString(), requestOffset(), !firstTry ? 1 : 0);
    }

    @Override
    protected void loadWallpapers(boolean firstTry) {
        // Only the newest subscription is kept, and onDestroyView unsubscribes that one.
        this.subscription = buildRequest(firstTry).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CategoryWallpaperListLoadAction(this), new WallpaperListErrorAction(this, firstTry));
    }

    public static CategoryWallpaperListFragment newInstance(WallpaperSortOrder wallpaperSortOrder, Category category) {
        Bundle bundle = new Bundle();
        bundle.putInt("sort_type", wallpaperSortOrder.ordinal());
        if (category != null) {
            bundle.putParcelable("category", category);
        }
        CategoryWallpaperListFragment categoryWallpaperListFragment = new CategoryWallpaperListFragment();
        categoryWallpaperListFragment.setArguments(bundle);
        return categoryWallpaperListFragment;
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        // A fresh, non-empty cache is shown without any request; otherwise a first-try load starts
        // and the swipe spinner turns on.
        if (this.wallpapers.size() == 0 || isCacheExpired()) {
            loadWallpapers(true);
            this.mSwipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list_wallpaper;
    }
}
