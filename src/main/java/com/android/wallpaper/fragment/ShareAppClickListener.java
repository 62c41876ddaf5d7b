/*
 * Opens the system share flow with a plain-text message containing the app's store listing link,
 * built from the installed package name.
 */
package com.android.wallpaper.fragment;

import android.content.Intent;
import android.view.View;

class ShareAppClickListener implements View.OnClickListener {
    final NavigationFragment fragment;

    ShareAppClickListener(NavigationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id="
                + fragment.getContext().getPackageName());
        // A plain ACTION_SEND intent with no chooser wrapper, so the system shows its own picker.
        fragment.startActivity(intent);
    }
}
