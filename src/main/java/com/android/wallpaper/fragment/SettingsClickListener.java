/*
 * Forwards a tap on the settings row to the navigation listener; MainActivity responds by starting
 * SettingsActivity.
 */
package com.android.wallpaper.fragment;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    SettingsClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.listener.onSettingsClicked();
    }
}
