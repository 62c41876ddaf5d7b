/*
 * Handles a click on one category row: it keeps the row's position from bind time and passes it to
 * the adapter's selectCategory.
 */
package com.android.wallpaper.adapter;

import android.view.View;

class CategoryItemClickListener implements View.OnClickListener {
    final CategoryAdapter adapter;
    final int position;

    CategoryItemClickListener(CategoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.selectCategory(position);
    }
}
