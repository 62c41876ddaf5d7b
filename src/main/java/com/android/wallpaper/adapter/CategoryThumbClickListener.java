/*
 * Opens the wallpapers-by-category screen when a category thumbnail is tapped. The intent is built
 * from the context of the row's root view.
 */
package com.android.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.android.wallpaper.WallpaperByCatActivity;
import com.android.wallpaper.model.Category;

class CategoryThumbClickListener implements View.OnClickListener {
    final CategoryWithThumbAdapter adapter;
    final CategoryWithThumbAdapter.ViewHolder holder;
    final Category category;

    CategoryThumbClickListener(CategoryWithThumbAdapter adapter,
                               CategoryWithThumbAdapter.ViewHolder holder, Category category) {
        this.adapter = adapter;
        this.holder = holder;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(holder.root.getContext(),
                WallpaperByCatActivity.class);
        // The chosen Category travels under the "category" key, so the receiving activity must
        // read it back under that same key.
        intent.putExtra("category", category);
        holder.root.getContext()
                .startActivity(intent);
    }
}
