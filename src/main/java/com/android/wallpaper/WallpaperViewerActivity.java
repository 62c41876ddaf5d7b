/*
 * Loads the image file named by the intent into a single ImageView through Glide, which decodes it
 * off the main thread.
 */
package com.android.wallpaper;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.zedge.wallpaper.R;

import java.io.File;

/**
 * Shows a downloaded image file, named by the "path" extra.
 */
public class WallpaperViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_viewer);
        // The "path" extra must be present, because new File throws on a null path.
        Glide.with(this).load(new File(getIntent().getStringExtra("path"))).into((ImageView) findViewById(R.id.image));
    }
}
