/*
 * Opens the wallpaper detail screen from a WallpaperWithHeaderAdapter item. It saves the adapter's
 * list to WallpaperCache under the "temp" key and passes that key with the wallpaper's index.
 */
package com.android.wallpaper.adapter;

import android.content.Intent;
import android.view.View;

import com.android.wallpaper.DetailWallpaperActivity;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.WallpaperCache;

class WallpaperDetailClickListener implements View.OnClickListener {
    final WallpaperWithHeaderAdapter adapter;
    final Wallpaper wallpaper;

    WallpaperDetailClickListener(WallpaperWithHeaderAdapter adapter, Wallpaper wallpaper) {
        this.adapter = adapter;
        this.wallpaper = wallpaper;
    }

    @Override
    public void onClick(View v) {
        WallpaperCache.saveWallpapers(adapter.wallpapers, "temp");
        Intent intent = new Intent(adapter.context, DetailWallpaperActivity.class);
        intent.putExtra("wallpapers", "temp");
        // indexOf runs at click time using Wallpaper.equals and gives -1 if the wallpaper is gone;
        // the header needs no offset here because the list holds only wallpapers.
        intent.putExtra("position", adapter.wallpapers.indexOf(wallpaper));
        adapter.context.startActivity(intent);

    }
}
