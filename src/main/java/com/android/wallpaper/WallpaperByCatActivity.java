/*
 * Hosts one list fragment under the toolbar, chosen by the launching intent. If "tag" is present
 * it shows that tag's wallpapers; otherwise it shows the category's list. The screen title is set
 * to match.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.android.wallpaper.fragment.TagWallpaperFragment;
import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Category;
import com.zedge.wallpaper.R;

/**
 * One category in its sort tabs ("category" extra), or the wallpapers of one tag ("tag" extra).
 */
public class WallpaperByCatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_by_cat);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        String tag = getIntent().getStringExtra("tag");
        Fragment fragment;
        // A "tag" extra takes priority over "category". The intent must carry one of the two,
        // because the category branch uses the parcel without a null check.
        if (tag != null) {
            setTitle(tag);
            fragment = TagWallpaperFragment.newInstance(tag);
        } else {
            Category category = getIntent().getParcelableExtra("category");
            setTitle(category.getTitle());
            fragment = WallpaperByCatFrament.newInstance(category);
        }
        // replace leaves exactly one list fragment in the content area.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }
}
