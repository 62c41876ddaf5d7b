/*
 * Grid span rule for WallpaperFragment's list; for example, with 3 columns the header uses 3 spans
 * and each wallpaper uses 1, so wallpapers sit three to a row beneath it.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.zedge.wallpaper.R;

// The detail header at position 0 spans the whole row.
class WallpaperSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final WallpaperFragment fragment;

    WallpaperSpanSizeLookup(WallpaperFragment wallpaperFragment) {
        this.fragment = wallpaperFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        if (position == 0) {
            // Must equal the grid's span count; the resource is read again on every call.
            return this.fragment.getResources().getInteger(R.integer.number_column_wallpaper);
        }
        return 1;
    }
}
