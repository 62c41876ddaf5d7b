package com.android.wallpaper.fragment;

import rx.functions.Action1;

class TaggedWallpaperLoadErrorAction implements Action1<Throwable> {

    final TagWallpaperFragment fragment;
    final boolean resetOnError;

    TaggedWallpaperLoadErrorAction(TagWallpaperFragment fragment, boolean resetOnError){
        this.fragment = fragment;
        this.resetOnError = resetOnError;
    }

    @Override
    public void call(Throwable throwable) {

        throwable.printStackTrace();
        // A failed forward load retries once with forward false; that retry's failure does not
        // retry again and stops the spinner.
        if (this.resetOnError) {
            fragment.loadWallpapers(false);
        } else {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }

    }
}
