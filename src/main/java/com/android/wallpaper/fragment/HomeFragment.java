/*
 * Home screen showing a grid of wallpapers below a header view, loaded page by page from
 * WallpaperApi. onViewCreated builds the list and requests the first page when the list is empty
 * or its cache entry has expired. loadWallpapers chooses between a category fetch and a general
 * fetch, and adds each request to a CompositeSubscription that onDestroyView unsubscribes. Results
 * and errors go to HomeWallpapersLoadAction and HomeWallpapersErrorAction, and the wallpapers list
 * is the one handed to the adapter built here.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.GridSpacingItemDecoration;
import com.android.wallpaper.adapter.WallpaperWithHeaderAdapter;
import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.model.WallpaperSortOrder;
import com.android.wallpaper.storage.ScreenDimensions;
import com.android.wallpaper.storage.WallpaperCache;
import com.android.wallpaper.widget.HeaderHome;
import com.appsflyer.adx.ads.MonsterAdView;
import com.appsflyer.adx.commons.AppConfig;
import com.zedge.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class HomeFragment extends ButterKnifeFragment {

    /**
     * Used as the key for the WallpaperCache expiry checks.
     */
    final String tag = HomeFragment.class.getSimpleName();

    /**
     * Both stay 0 if onCreate ran without a context; they are sent with every fetch.
     */
    private int screenWidth;
    private int screenHeight;

    int scrollY = 0;

    List<Wallpaper> wallpapers = new ArrayList<>();

    private CompositeSubscription subscriptions = new CompositeSubscription();

    RecyclerView mListWallpaper;

    MonsterAdView adView;

    WallpaperWithHeaderAdapter adapter;

    /**
     * Offset for the next request: the current item count while the cache is fresh, else 0, so 40
     * loaded items give 40 but an expired cache restarts at 0.
     */
    int getOffset() {
        if (!WallpaperCache.isWallpaperExpired(tag)) {
            return wallpapers.size();
        } else {
            return 0;
        }
    }

    private void setupList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(),
                getResources().getInteger(R.integer.number_column_wallpaper));
        layoutManager.setSpanSizeLookup(new HomeSpanSizeLookup(this));
        mListWallpaper.setLayoutManager(layoutManager);
        HomeLoadMoreListener listener = new HomeLoadMoreListener(this, layoutManager);

        adapter = new WallpaperWithHeaderAdapter(getContext(), wallpapers);
        HeaderHome header = new HeaderHome(getContext());
        adapter.setHeaderView(header);

        mListWallpaper.addItemDecoration(new GridSpacingItemDecoration(getResources()
                .getInteger(R.integer.number_column_wallpaper),
                getResources().getDimensionPixelOffset(R.dimen.space_item_grid)));
        mListWallpaper.addOnScrollListener(listener);
        mListWallpaper.setAdapter(adapter);

        mListWallpaper.addOnScrollListener(new HomeScrollStateListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getContext() != null) {
            screenWidth = ScreenDimensions.getScreenWidth(getContext());
            screenHeight = ScreenDimensions.getScreenHeight(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        // Cancels every request that loadWallpapers added before the view is torn down.
        subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    final boolean needsReload() {
        // True for an empty list or an expired cache entry, so 20 items with a fresh cache skip
        // the initial load.
        return wallpapers.size() == 0 || WallpaperCache.isWallpaperExpired(tag);
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setupList();
        if (needsReload()) {
            loadWallpapers(true);
        }
    }

    void loadWallpapers(boolean firstTry) {
        // default_category must hold an integer string, otherwise parseInt throws
        // NumberFormatException.
        int categoryId = Integer.parseInt(getResources().getString(R.string.default_category));
        boolean firstRun = AppConfig.getInstance(getContext()).getBoolean("isFirstRun", false);
        System.out.println("#First Time: " + firstRun);
        // The category fetch is used only when the id is positive and isFirstRun reads false: id 5
        // with the flag unset fetches category 5, while id 0 always uses the general fetch. In
        // both fetches firstTry becomes 0 and a retry becomes 1 in the last argument.
        if (categoryId > 0 && !firstRun) {
            Subscription subscription = WallpaperApi.getInstance().fetchWallpapersByCategory(screenWidth, screenHeight,
                    categoryId, WallpaperSortOrder.DATE.toString(),
                    getOffset(), firstTry ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeWallpapersLoadAction(this),
                            new HomeWallpapersErrorAction(this,
                                    firstTry));
            subscriptions.add(subscription);
        } else {
            Subscription subscription = WallpaperApi.getInstance().fetchWallpapers(screenWidth, screenHeight,
                    WallpaperSortOrder.DATE.toString(), getOffset(),
                    firstTry ? 0 : 1)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HomeWallpapersLoadAction(this),
                            new HomeWallpapersErrorAction(this,
                                    firstTry));
            subscriptions.add(subscription);
        }
        // Runs on every call after either request is issued, writing the string "true" under the
        // key read above.
        AppConfig.getInstance(getContext()).putString("isFirstRun", "true");
    }
}
