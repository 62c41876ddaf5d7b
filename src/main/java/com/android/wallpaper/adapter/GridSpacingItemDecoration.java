/*
 * Adds spacing around grid items that sit below a header row: adapter position 0 gets no offsets.
 * Each later item gets bottom spacing plus left and right insets chosen by its column.
 */
package com.android.wallpaper.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

	private int spanCount;
	private int spacing;

	public GridSpacingItemDecoration(int spanCount, int spacing) {
		this.spanCount = spanCount;
		this.spacing = spacing;
	}

	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		int position = parent.getChildAdapterPosition(view); // item position
		// NO_POSITION (-1) also fails this check and gets no offsets.
		if (position > 0) {
			int itemPosition = position - 1; // the top row is header
			int column = itemPosition % spanCount; // column within the grid
			outRect.bottom = spacing;
			// Example with 3 columns and 12 px spacing: columns 0, 1 and 2 get left 12, 8, 4 and
			// right 4, 8, 12.
			outRect.left = (spanCount - column) * spacing / spanCount;
			outRect.right = (column + 1) * spacing / spanCount;
		}

	}
}
