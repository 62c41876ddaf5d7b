/*
 * Shows a list of wallpapers one page at a time: the "wallpapers" extra names the WallpaperCache
 * entry to load, each page is a WallpaperFragment built from one list entry plus the "screen"
 * extra, and the pager opens at the "position" extra.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.android.wallpaper.fragment.WallpaperFragment;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.WallpaperCache;
import com.zedge.wallpaper.R;

import java.util.List;

/**
 * Pages through the cached list saved under the "wallpapers" key, opened at "position".
 */
public class DetailWallpaperActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_wallpaper);
        // The list is loaded once here and read by both getItem and getCount, so it must not
        // change while the pager shows it.
        final List<Wallpaper> wallpapers = WallpaperCache.loadWallpapers(getIntent().getStringExtra("wallpapers"));
        final String screen = getIntent().getStringExtra("screen");
        ViewPager pager = findViewById(R.id.pager);
        // FragmentStatePagerAdapter keeps only the fragments near the current page and saves the
        // state of the rest, so a page the user returns to is built again through getItem.
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return WallpaperFragment.newInstance(screen, wallpapers.get(position));
            }

            @Override
            public int getCount() {
                return wallpapers.size();
            }
        });
        // With no "position" extra the pager opens on the first page; ViewPager limits an
        // out-of-range index to the ends of the list.
        pager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }
}
