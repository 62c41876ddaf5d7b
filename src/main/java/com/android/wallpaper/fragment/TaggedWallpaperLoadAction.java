package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

class TaggedWallpaperLoadAction implements Action1<b.e.c.t> {

    final TagWallpaperFragment fragment;

    TaggedWallpaperLoadAction(TagWallpaperFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void call(b.e.c.t t) {

        List<Wallpaper> items = new Gson().a(t.c().a("items"), new TaggedWallpaperListTypeToken(this).b());
        // The reset flag is consumed once, on the first page that arrives after a refresh.
        if (fragment.resetRequested) {
            this.fragment.resetRequested = false;
            this.fragment.wallpapers.clear();
        }

        this.fragment.wallpapers.addAll(items);
        this.fragment.adapter2.notifyDataSetChanged();
        // Stops the spinner that loadWallpapers turned on.
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
