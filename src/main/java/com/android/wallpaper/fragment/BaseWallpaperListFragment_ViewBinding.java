/*
 * Fills the package-access view fields of a BaseWallpaperListFragment from an inflated view and
 * clears them again on unbind. The constructor looks up the refresh layout, the list and the ad
 * view by id, and unbind nulls those same three fields.
 */
package com.android.wallpaper.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.appsflyer.adx.ads.MonsterNativeAdView;
import com.zedge.wallpaper.R;

public class BaseWallpaperListFragment_ViewBinding implements Unbinder {
    private BaseWallpaperListFragment target;

    public BaseWallpaperListFragment_ViewBinding(BaseWallpaperListFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh,
                "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mList = Utils.findRequiredViewAsType(source, R.id.list,
                "field 'mList'", RecyclerView.class);
        target.adsView = Utils.findRequiredViewAsType(source, R.id.adsView, "field 'adsView'", MonsterNativeAdView.class);
    }

    @Override
    public void unbind() {
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        BaseWallpaperListFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mSwipeRefreshLayout = null;
        target.mList = null;
        target.adsView = null;
    }
}
