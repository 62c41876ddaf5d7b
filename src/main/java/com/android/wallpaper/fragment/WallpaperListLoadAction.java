/*
 * Success handler for WallpaperFragment requests: parses the response's "items" array with Gson,
 * appends every entry to the fragment's list and notifies its adapter, without ever clearing
 * existing items.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action1;

class WallpaperListLoadAction implements Action1<com.google.gson.JsonElement> {

    final WallpaperFragment fragment;

    WallpaperListLoadAction(WallpaperFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void call(com.google.gson.JsonElement t) {
        List<Wallpaper> wallpapers = new Gson().fromJson(t.getAsJsonObject().get("items"), new WallpaperListTypeToken(this).getType());
        fragment.wallpapers.addAll(wallpapers);
        fragment.adapter.notifyDataSetChanged();
    }
}
