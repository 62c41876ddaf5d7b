/*
 * Works out each item's offsets from its column, found from the adapter position, without asking
 * the layout manager.
 */
package com.android.wallpaper.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Grid spacing for lists without a header: every item gets the bottom gap and its column's share
 * of the side gaps.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;
    private int spacing;

    public SpacingItemDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The column is the position modulo spanCount, counted from the first adapter item.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        // With spanCount 3 and spacing 30, column 0 gets left 30 and right 10, column 1 gets 20
        // and 20, and column 2 gets 10 and 30, so every gap, edges included, is 30.
        outRect.left = (spanCount - column) * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        outRect.bottom = spacing;
    }
}
