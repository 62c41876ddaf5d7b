/*
 * Error callback for HomeFragment loads; the retry flag given at construction decides whether it
 * calls loadWallpapers again.
 */
package com.android.wallpaper.fragment;

import rx.functions.Action1;

class HomeWallpapersErrorAction implements Action1<Throwable> {
    final HomeFragment fragment;
    final boolean retry;

    HomeWallpapersErrorAction(HomeFragment fragment, boolean retry) {
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public void call(Throwable error) {
        // The error is only printed; nothing is shown to the user here.
        error.printStackTrace();
        // A failed load is retried once with false; that retry's failure stops here.
        if (this.retry) {
            this.fragment.loadWallpapers(false);
        }
    }
}
