/*
 * View binding for WallpaperByCatFrament. The constructor finds the tab layout and the view pager
 * by id and assigns them to the fragment's fields, throwing if either view is missing. unbind
 * nulls both fields once and throws on a second call, because the target is cleared the first
 * time.
 */
package com.android.wallpaper.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;

import com.zedge.wallpaper.R;

public class WallpaperByCatFrament_ViewBinding implements Unbinder {
  private WallpaperByCatFrament target;

  public WallpaperByCatFrament_ViewBinding(WallpaperByCatFrament target, View source) {
    this.target = target;

    target.mTabLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewpager = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    WallpaperByCatFrament target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.mViewpager = null;
  }
}
