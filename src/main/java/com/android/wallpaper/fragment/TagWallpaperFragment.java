/*
 * Lists the wallpapers for one tag, taken from the "tag" argument with its hash signs removed,
 * using the grid from BaseWallpaperListFragment. onCreate builds the adapter over the wallpapers
 * field, onViewCreated loads the first page, and each load appends its results through
 * TaggedWallpaperLoadAction. Swipe-to-refresh empties the list and sets resetRequested, so the
 * next delivered page starts the list afresh.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.android.wallpaper.adapter.WallpaperAdapter;
import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.ScreenDimensions;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TagWallpaperFragment extends BaseWallpaperListFragment {

    private int screenWidth;
    private int screenHeight;
    private String mTag;

    private Subscription subscription;

    WallpaperAdapter wallpaperAdapter;

    List<Wallpaper> wallpapers = new ArrayList<>();

    /**
     * Set by onRefresh and cleared by the load action that next delivers results.
     */
    boolean resetRequested = false;

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // wallpaperAdapter is built in onCreate, before onViewCreated asks for it here.
        return wallpaperAdapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every hash is removed, so "#nature" becomes "nature"; if the argument is absent,
        // getString returns null and this line throws.
        mTag = getArguments().getString("tag").replace("#", "");

        screenWidth = ScreenDimensions.getScreenWidth(getContext());
        screenHeight = ScreenDimensions.getScreenHeight(getContext());
        wallpaperAdapter = new WallpaperAdapter(getContext(), wallpapers);
    }

    @Override
    public void onDestroyView() {
        subscription.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onRefresh() {
        resetRequested = true;
        wallpapers.clear();
        wallpaperAdapter.notifyDataSetChanged();
        loadWallpapers(true);
    }

    @Override
    protected void loadWallpapers(boolean firstTry) {
        mSwipeRefreshLayout.setRefreshing(true);
        // The current size is the offset, so with 30 items loaded the next request starts at 30;
        // the field keeps only this latest request for onDestroyView.
        subscription =
                WallpaperApi.getInstance().getTagWallpapers(screenWidth, screenHeight,
                        mTag, wallpapers.size(), firstTry ? 0 : 1)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new TaggedWallpaperLoadAction(this),
                                new TaggedWallpaperLoadErrorAction(this, firstTry));
    }

    public static TagWallpaperFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);

        TagWallpaperFragment fragmentWallpaper = new TagWallpaperFragment();
        fragmentWallpaper.setArguments(bundle);

        return fragmentWallpaper;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        loadWallpapers(true);
    }
}
