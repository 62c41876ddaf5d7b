/*
 * Handles a tap on the favourites row of the navigation drawer: marks the row as selected, then
 * shows the saved wallpapers list in MainActivity's content area.
 */
package com.android.wallpaper.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;

import com.android.wallpaper.MainActivity;
import com.zedge.wallpaper.R;

class FavouriteClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    FavouriteClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // v is the favourites row; onCategorySelected clears its highlight again.
        v.setBackgroundColor(ContextCompat.getColor(v.getContext(), R.color.bg_category_selected));
        // fragment.adapter is cleared before the new content is shown; the cast below requires the
        // fragment to be attached to MainActivity.
        fragment.adapter.clear();
        ((MainActivity) fragment.getActivity()).showContent(new SavedWallpaperListFragment());
    }
}
