/*
 * Tells the home grid how many columns each item covers. Position 0 takes the
 * number_column_wallpaper resource value and every other position takes 1; the resource is read
 * again on each call.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.GridLayoutManager;

import com.zedge.wallpaper.R;

// The header at position 0 spans the whole row.
class HomeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final HomeFragment fragment;

    HomeSpanSizeLookup(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        if (position == 0) {
            return this.fragment.getResources().getInteger(R.integer.number_column_wallpaper);
        }
        return 1;
    }
}
