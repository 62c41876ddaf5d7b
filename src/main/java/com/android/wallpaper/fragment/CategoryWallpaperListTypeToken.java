package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;

import java.util.List;

// Type token used to parse the "items" array into a list of wallpapers.
class WallpaperListTypeToken2 extends com.google.gson.reflect.TypeToken<List<Wallpaper>> {
    final WallpaperListLoadAction2 callback;

    /**
     * Created once per response by the load action, which passes itself in.
     */
    WallpaperListTypeToken2(WallpaperListLoadAction2 wallpaperListLoadAction2) {
        this.callback = wallpaperListLoadAction2;
    }
}
