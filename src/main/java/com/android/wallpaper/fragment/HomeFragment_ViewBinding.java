/*
 * Assigns HomeFragment's wallpaper RecyclerView and ad view from an inflated layout by id and
 * nulls both on unbind; a second unbind throws IllegalStateException.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appsflyer.adx.ads.MonsterAdView;
import com.zedge.wallpaper.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mListWallpaper = Utils.findRequiredViewAsType(source, R.id.wallpapers,
                "field 'mListWallpaper'", RecyclerView.class);
        target.adView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", MonsterAdView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after target is nulled, and the null target
        // marks the binding as released.
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mListWallpaper = null;
        target.adView = null;
    }
}
