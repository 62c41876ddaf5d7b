/*
 * Drives paging for a list laid out by a LinearLayoutManager: onScrolled watches the item count
 * and the last visible position, and subclasses fetch data in onLoadMore.
 */
package com.android.wallpaper.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page when a downward scroll brings the last item into view. After a call it
 * waits until the item count changes (the page arrived or the list was cleared), or until
 * setLoading(false) after a failed load.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;
    private boolean loading;
    private int previousCount;
    /**
     * Starts at 0, so the first call to onLoadMore receives 1, and the value only grows.
     */
    private int page;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public abstract void onLoadMore(int page);

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int count = layoutManager.getItemCount();
        // Any change of count, up or down, clears loading; for example, 20 items growing to 40
        // lets a scroll to item 39 ask for page 2.
        if (count != previousCount) {
            loading = false;
            previousCount = count;
        }
        // dy > 0 ignores upward scrolls and layout passes that don't move the list.
        if (!loading && dy > 0 && layoutManager.findLastVisibleItemPosition() == count - 1) {
            loading = true;
            onLoadMore(++page);
        }
    }
}
