/*
 * Decodes the downloaded file, scales it to the screen height and shows it in a horizontal scroll
 * view. Each of the three set buttons passes the path, the current horizontal scroll and a
 * WallpaperTarget to WallpaperSetter, then reacts to the phases it emits. The choose-size button
 * instead returns RESULT_OK with "reset_wallpaper" and closes. path and scroll are set in onCreate
 * and read on every click, so the clicks depend on onCreate having run first.
 */
package com.android.wallpaper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.wallpaper.download.WallpaperSetter;
import com.android.wallpaper.storage.ScreenDimensions;
import com.zedge.wallpaper.R;

import rx.functions.Action1;

/**
 * Shows the downloaded file ("file_path_wallpaper") at the screen's height; the user scrolls to the
 * part to keep and picks where to set it. The scroll position is the setter's horizontal offset,
 * as both scale the image to the same height.
 */
public class SetWallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Where the image is applied; the chosen value is handed to WallpaperSetter unchanged.
     */
    public enum WallpaperTarget {
        HOME, LOCK_SCREEN, BOTH
    }

    private String path;
    private HorizontalScrollView scroll;
    private View progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_wallpaper);
        path = getIntent().getStringExtra("file_path_wallpaper");
        scroll = findViewById(R.id.scroll);
        progress = findViewById(R.id.progress);
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        // The screen height is the common scale for the image shown here and for WallpaperSetter.
        // The width uses integer math and multiplies before dividing, so it is truncated only
        // once: a 1000x3000 image on a 1920 px screen gives 1000*1920/3000 = 640 px.
        int height = ScreenDimensions.getScreenHeight(this);
        // e.g. a 2000x1000 image on a 1920 px high screen is shown 3840 px wide. The scroll view
        // sizes its child by the content, so the bitmap itself is scaled.
        int width = bitmap.getWidth() * height / bitmap.getHeight();
        ((ImageView) findViewById(R.id.image)).setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
        // All four buttons share onClick, which tells them apart by view id; any id that is not
        // matched falls to the last branch.
        findViewById(R.id.set_home).setOnClickListener(this);
        findViewById(R.id.set_lock_screen).setOnClickListener(this);
        findViewById(R.id.set_both).setOnClickListener(this);
        findViewById(R.id.choose_size).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.set_home) {
            setWallpaper(WallpaperTarget.HOME);
        } else if (view.getId() == R.id.set_lock_screen) {
            setWallpaper(WallpaperTarget.LOCK_SCREEN);
        } else if (view.getId() == R.id.set_both) {
            setWallpaper(WallpaperTarget.BOTH);
        } else {
            // Back to the crop chooser of the detail screen.
            setResult(RESULT_OK, new Intent().putExtra("reset_wallpaper", true));
            finish();
        }
    }

    private void setWallpaper(WallpaperTarget target) {
        // The scroll offset is read at the moment of the click, in pixels of the scaled image. The
        // subscription is not stored, so nothing here cancels a set that is in progress.
        WallpaperSetter.setWallpaper(this, path, scroll.getScrollX(), target).subscribe(new Action1<WallpaperSetter.Phase>() {
            @Override
            public void call(WallpaperSetter.Phase phase) {
                // START shows the progress view; any later phase counts as done, which shows the
                // success toast and closes the screen.
                if (phase == WallpaperSetter.Phase.START) {
                    progress.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(SetWallpaperActivity.this, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                // On failure the progress view is hidden again and the screen stays open, so the
                // user can try another target.
                progress.setVisibility(View.GONE);
                Toast.makeText(SetWallpaperActivity.this, R.string.wallpaper_set_error, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
