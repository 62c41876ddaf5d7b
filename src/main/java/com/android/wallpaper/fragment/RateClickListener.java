/*
 * Forwards a tap on the rate row to the navigation listener, which in MainActivity opens the app's
 * store page.
 */
package com.android.wallpaper.fragment;

import android.view.View;

class RateClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    RateClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onRateClicked();
    }
}
