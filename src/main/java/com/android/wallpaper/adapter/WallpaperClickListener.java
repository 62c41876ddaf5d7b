/*
 * Opens the wallpaper detail screen for a tapped grid item. The adapter's whole list is saved to
 * WallpaperCache under the "temp" key before the activity starts. The intent carries that key, the
 * adapter's screen value and the tapped position, so the detail screen can read the list back and
 * start at that index.
 */
package com.android.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.android.wallpaper.DetailWallpaperActivity;
import com.android.wallpaper.storage.WallpaperCache;

class WallpaperClickListener implements View.OnClickListener {
    final WallpaperAdapter adapter;
    final int position;

    WallpaperClickListener(WallpaperAdapter adapter, int position) {
        this.adapter = adapter;
        this.position=position;
    }

    @Override
    public void onClick(View v) {
        WallpaperCache.saveWallpapers(adapter.wallpapers, "temp");
        Intent intent = new Intent(adapter.context, DetailWallpaperActivity.class);
        intent.putExtra("screen", adapter.screen);
        intent.putExtra("wallpapers", "temp");
        intent.putExtra("position", position);
        adapter.context.startActivity(intent);

    }
}
