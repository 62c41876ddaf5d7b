/*
 * RxJava error action that prints the stack trace of each Throwable it receives.
 */
package com.android.wallpaper.fragment;

import rx.functions.Action1;

class PrintStackTraceAction implements Action1<Throwable> {

    final WallpaperFragment fragment;

    PrintStackTraceAction(WallpaperFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
