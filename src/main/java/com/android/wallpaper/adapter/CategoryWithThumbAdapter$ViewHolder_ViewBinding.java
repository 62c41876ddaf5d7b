/*
 * Binds the root, thumbnail and title views of a CategoryWithThumbAdapter holder by looking up
 * each id in the inflated item and casting it where a type is needed; unbind drops all three
 * references.
 */
package com.android.wallpaper.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zedge.wallpaper.R;

public class CategoryWithThumbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CategoryWithThumbAdapter.ViewHolder target;

  public CategoryWithThumbAdapter$ViewHolder_ViewBinding(CategoryWithThumbAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if its id is missing from the layout, and the error message
    // names the field.
    target.root = butterknife.internal.Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.thumb = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.thumb, "field 'thumb'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryWithThumbAdapter.ViewHolder target = this.target;
    // Stops a second unbind, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.thumb = null;
    target.title = null;
  }
}
