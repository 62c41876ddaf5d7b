/*
 * Binds and unbinds the two views of a CategoryAdapter row holder: the constructor looks up the
 * root view and the title text view by id in the inflated row and stores them on the holder, and
 * unbind clears both references.
 */
package com.android.wallpaper.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zedge.wallpaper.R;

public class CategoryAdapter$CategoryViewHolder_ViewBinding implements Unbinder {
  private CategoryAdapter.CategoryViewHolder target;

  public CategoryAdapter$CategoryViewHolder_ViewBinding(CategoryAdapter.CategoryViewHolder target,
      View source) {
    this.target = target;

    target.root = butterknife.internal.Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    CategoryAdapter.CategoryViewHolder target = this.target;
    // Unbinding can happen once; target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
  }
}
