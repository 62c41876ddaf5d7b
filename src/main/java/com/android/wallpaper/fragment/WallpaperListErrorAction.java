package com.android.wallpaper.fragment;

class WallpaperListErrorAction implements rx.functions.Action1<Throwable> {
    final CategoryWallpaperListFragment fragment;
    final boolean showLoading;

    WallpaperListErrorAction(CategoryWallpaperListFragment categoryWallpaperListFragment, boolean showLoading) {
        this.fragment = categoryWallpaperListFragment;
        this.showLoading = showLoading;
    }

    @Override
    public final void call(Throwable error) {
        error.printStackTrace();
        // A failed reload is retried once as a non-reload. A failed non-reload is not retried, so
        // this stops after two tries and the spinner stops.
        if (this.showLoading) {
            this.fragment.loadWallpapers(false);
        } else {
            this.fragment.setRefreshing(false);
        }
    }
}
