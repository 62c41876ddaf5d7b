package com.android.wallpaper.fragment;

import rx.functions.Action1;

class TaggedWallpaperLoadErrorAction implements Action1<Throwable> {

    final TagWallpaperFragment fragment;
    final boolean retry;

    TaggedWallpaperLoadErrorAction(TagWallpaperFragment fragment, boolean retry){
        this.fragment = fragment;
        this.retry = retry;
    }

    @Override
    public void call(Throwable throwable) {

        throwable.printStackTrace();
        // A failed first try is retried once; that retry's failure does not retry again and stops
        // the spinner.
        if (this.retry) {
            fragment.loadWallpapers(false);
        } else {
            fragment.mSwipeRefreshLayout.setRefreshing(false);
        }

    }
}
