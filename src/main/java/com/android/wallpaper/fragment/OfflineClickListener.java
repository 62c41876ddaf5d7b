/*
 * Handles a tap on the offline row of the navigation drawer by showing a new
 * OfflineWallpaperListFragment in MainActivity's content area; the cast requires the fragment to
 * be attached to MainActivity.
 */
package com.android.wallpaper.fragment;

import android.view.View;

import com.android.wallpaper.MainActivity;

class OfflineClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    OfflineClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ((MainActivity) fragment.getActivity()).showContent(new OfflineWallpaperListFragment());
    }
}
