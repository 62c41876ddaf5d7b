/*
 * Error handler for WallpaperFragment requests: prints the stack trace and calls setLoading(false)
 * on the fragment only when constructed with resetLoading true.
 */
package com.android.wallpaper.fragment;

import rx.functions.Action1;

class WallpaperLoadErrorAction implements Action1<Throwable> {

    final WallpaperFragment fragment;
    final boolean resetLoading;

    WallpaperLoadErrorAction(WallpaperFragment fragment, boolean resetLoading) {
        this.fragment = fragment;
        this.resetLoading = resetLoading;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();

        if (resetLoading) {
            fragment.setLoading(false);
        }
    }
}
