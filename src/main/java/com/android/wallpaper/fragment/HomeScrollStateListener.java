/*
 * Hides the home screen's ad view after an upward scroll and shows it otherwise. onScrolled stores
 * each vertical delta in the fragment's scrollY. onScrollStateChanged reads that value on every
 * scroll state change to set the ad's visibility, and it also logs the new state under the
 * fragment's tag.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

class HomeScrollStateListener extends RecyclerView.OnScrollListener {
    final HomeFragment fragment;

    HomeScrollStateListener(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        Log.e(this.fragment.tag, String.valueOf(newState));
        super.onScrollStateChanged(recyclerView, newState);
        if (this.fragment.adView != null) {
            if (this.fragment.scrollY < 0) {
                this.fragment.adView.setVisibility(View.GONE);
            } else {
                this.fragment.adView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // scrollY holds the last vertical delta, which is negative while scrolling up.
        this.fragment.scrollY = dy;
    }
}
