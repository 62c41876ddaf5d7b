/*
 * RxJava action that logs each emitted string with Log.wtf under the wallpaper fragment's TAG.
 */
package com.android.wallpaper.fragment;

import android.util.Log;

import rx.functions.Action1;

class LogWtfAction implements Action1<String> {

    final WallpaperFragment fragment;

    LogWtfAction(WallpaperFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void call(String s) {
        Log.wtf(fragment.TAG, s);
    }
}
