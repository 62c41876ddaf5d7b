/*
 * Binds the single thumbnail ImageView of a WallpaperAdapter holder by id and clears it on unbind;
 * unbind may run only once, and a second call throws IllegalStateException.
 */
package com.android.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zedge.wallpaper.R;

public class WallpaperAdapter$WallpaperViewHolder_ViewBinding implements Unbinder {
  private WallpaperAdapter.WallpaperViewHolder target;

  public WallpaperAdapter$WallpaperViewHolder_ViewBinding(
      WallpaperAdapter.WallpaperViewHolder target, View source) {
    this.target = target;

    target.thumb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
  }

  @Override
  public void unbind() {
    WallpaperAdapter.WallpaperViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumb = null;
  }
}
