package com.android.wallpaper.fragment;

class WallpaperListErrorAction implements rx.functions.Action1<Throwable> {
    final CategoryWallpaperListFragment fragment;
    final boolean retry;

    WallpaperListErrorAction(CategoryWallpaperListFragment categoryWallpaperListFragment, boolean retry) {
        this.fragment = categoryWallpaperListFragment;
        this.retry = retry;
    }

    @Override
    public final void call(Throwable error) {
        error.printStackTrace();
        // A failed first try is retried once. A failed retry is not retried, so this stops after
        // two tries and the spinner stops.
        if (this.retry) {
            this.fragment.loadWallpapers(false);
        } else {
            this.fragment.setRefreshing(false);
        }
    }
}
