/*
 * TypeToken subclass whose getType() gives Gson the List<Wallpaper> type; the outer field only
 * holds the creating action.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class TaggedWallpaperListTypeToken extends TypeToken<List<Wallpaper>> {

    final TaggedWallpaperLoadAction outer;

    TaggedWallpaperListTypeToken(TaggedWallpaperLoadAction outer){
        this.outer = outer;
    }

}
