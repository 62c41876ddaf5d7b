/*
 * View binding for NavigationFragment. The constructor finds the required list view by id and
 * stores it in mList, throwing if it is missing; unbind clears that field once and throws if
 * called again.
 */
package com.android.wallpaper.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.zedge.wallpaper.R;

public class NavigationFragment_ViewBinding implements Unbinder {
  private NavigationFragment target;

  public NavigationFragment_ViewBinding(NavigationFragment target, View source) {
    this.target = target;

    target.mList = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
  }

  @Override
  public void unbind() {
    NavigationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
