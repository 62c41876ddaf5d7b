/*
 * TypeToken subclass whose getType() gives Gson the List<Wallpaper> target type; outer keeps the
 * creating action.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WallpaperListTypeToken extends TypeToken<List<Wallpaper>> {

    final WallpaperListLoadAction outer;

    WallpaperListTypeToken(WallpaperListLoadAction outer){
        this.outer = outer;
    }

}
