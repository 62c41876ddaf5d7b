/*
 * Subclassing TypeToken with the concrete List<Wallpaper> lets Gson read the generic element type
 * at runtime; the load action that creates it is kept beside it.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Type token used to parse the "items" array into a list of wallpapers.
class CategoryWallpaperListTypeToken extends TypeToken<List<Wallpaper>> {
    final CategoryWallpaperListLoadAction callback;

    /**
     * Created once per response by the load action, which passes itself in.
     */
    CategoryWallpaperListTypeToken(CategoryWallpaperListLoadAction loadAction) {
        this.callback = loadAction;
    }
}
