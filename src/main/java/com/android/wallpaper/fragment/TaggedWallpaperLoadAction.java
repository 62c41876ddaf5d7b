/*
 * Success handler for tag requests: parses the response's "items" array into wallpapers, appends
 * them to the fragment's list and stops the refresh spinner.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

class TaggedWallpaperLoadAction implements Action1<com.google.gson.JsonElement> {

    final TagWallpaperFragment fragment;

    TaggedWallpaperLoadAction(TagWallpaperFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void call(com.google.gson.JsonElement t) {

        List<Wallpaper> items = new Gson().fromJson(t.getAsJsonObject().get("items"), new TaggedWallpaperListTypeToken(this).getType());
        // After a refresh, the first delivered page clears both the list and the flag, so it
        // replaces the old items instead of extending them.
        if (fragment.resetRequested) {
            this.fragment.resetRequested = false;
            this.fragment.wallpapers.clear();
        }

        this.fragment.wallpapers.addAll(items);
        this.fragment.wallpaperAdapter.notifyDataSetChanged();
        this.fragment.mSwipeRefreshLayout.setRefreshing(false);
    }
}
