/*
 * Builds a horizontal, non-reversed RecyclerView of category thumbnails for the top of the home
 * list. The categories are read from WallpaperCache.loadCategories once, in the constructor, so
 * categories cached later appear only in a new header. Its RecyclerView.LayoutParams let it sit as
 * an item of the outer list.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.android.wallpaper.adapter.CategoryWithThumbAdapter;
import com.android.wallpaper.storage.WallpaperCache;

/**
 * Home header: the cached categories as a horizontal row of thumbnails.
 */
public class HeaderHome extends RecyclerView {

    public HeaderHome(Context context) {
        super(context);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new CategoryWithThumbAdapter(WallpaperCache.loadCategories()));
    }
}
