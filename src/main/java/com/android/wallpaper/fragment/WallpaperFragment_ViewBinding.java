/*
 * View binding for WallpaperFragment. The constructor finds the wallpaper grid and the ad view by
 * id and assigns them to mListWallpapers and adView, throwing if either is missing. unbind nulls
 * both fields once and throws on a second call.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.appsflyer.adx.ads.MonsterAdView;
import com.zedge.wallpaper.R;

public class WallpaperFragment_ViewBinding implements Unbinder {
  private WallpaperFragment target;

  public WallpaperFragment_ViewBinding(WallpaperFragment target, View source) {
    this.target = target;

    target.mListWallpapers = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.wallpapers, "field 'mListWallpapers'", RecyclerView.class);
    target.adView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.adView, "field 'adView'", MonsterAdView.class);
  }

  @Override
  public void unbind() {
    WallpaperFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListWallpapers = null;
    target.adView = null;
  }
}
