/*
 * Builds the header above a detail list by inflating header_detail_wallpaper into itself. The
 * owner registers an OnClickButtonListener and then calls setWallpaper. setWallpaper syncs the
 * favourite box with WallpaperDatabase, loads the thumbnail with Glide and adds one clickable view
 * per tag. The favourite box writes straight to the database, while Download and Set go to the
 * owner's listener. During a download the owner calls showProgress and setProgressBar, then
 * showDownloadCompleted or showDownloadError, which swap the bar for a status text.
 */
package com.android.wallpaper.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.wallpaper.WallpaperByCatActivity;
import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.model.Wallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zedge.wallpaper.R;

/**
 * Detail header: the wallpaper's image, Download and Set buttons, a favourite toggle, the tags and
 * the download progress. keyScreen names the screen that opened the detail; nothing here reads it.
 */
public class HeaderDetailWallpaper extends LinearLayout {

    /**
     * Lets the owner handle the two buttons; the header only forwards their clicks.
     */
    public interface OnClickButtonListener {
        void onDownloadClick();

        void onSetWallpaperClick();
    }

    /**
     * Hands the owner the same bitmap that the header put into its image.
     */
    public interface OnLoadThumbCompletedListener {
        void onLoadThumbCompleted(Bitmap bitmap);
    }

    private ImageView image;
    private CheckBox favourite;
    private LinearLayout tags;
    private ProgressBar progressBar;
    private TextView status;
    /**
     * The wallpaper that the favourite box and the tags act on; it stays null until setWallpaper
     * is called.
     */
    private Wallpaper wallpaper;
    private OnClickButtonListener onClickButton;
    private OnLoadThumbCompletedListener onLoadThumbCompleted;

    public HeaderDetailWallpaper(Context context, String keyScreen) {
        super(context);
        setOrientation(VERTICAL);
        // RecyclerView.LayoutParams let the header be added as an item view of a RecyclerView, at
        // full width and its own height.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Inflates into this LinearLayout, so the findViewById calls below search the inflated
        // children.
        inflate(context, R.layout.header_detail_wallpaper, this);
        image = findViewById(R.id.image);
        favourite = findViewById(R.id.favourite);
        tags = findViewById(R.id.tags);
        progressBar = findViewById(R.id.progress);
        status = findViewById(R.id.status);
        findViewById(R.id.download).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton.onDownloadClick();
            }
        });
        findViewById(R.id.set_wallpaper).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickButton.onSetWallpaperClick();
            }
        });
        // The box is already toggled when the click arrives, so its state is the wanted one.
        favourite.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (favourite.isChecked()) {
                    WallpaperDatabase.getInstance(getContext()).addFavourite(wallpaper);
                } else {
                    WallpaperDatabase.getInstance(getContext()).removeFavourite(wallpaper);
                }
            }
        });
    }

    public void setWallpaper(Wallpaper wallpaper) {
        this.wallpaper = wallpaper;
        // The box is set before any click can reach it, so its state starts out matching the
        // database for this wallpaper.
        favourite.setChecked(WallpaperDatabase.getInstance(getContext()).isFavourite(wallpaper));
        // Loading into a SimpleTarget lets the header set the image itself and pass the same
        // bitmap on; Glide calls onResourceReady later, on the main thread.
        Glide.with(getContext()).asBitmap().load(wallpaper.getThumbUrl()).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                image.setImageBitmap(bitmap);
                // The listener is optional; without one, only the image is set.
                if (onLoadThumbCompleted != null) {
                    onLoadThumbCompleted.onLoadThumbCompleted(bitmap);
                }
            }
        });
        // A wallpaper without tags has a null list.
        if (wallpaper.getTags() == null) {
            return;
        }
        for (final String tag : wallpaper.getTags()) {
            TextView text = new TextView(getContext());
            // Each tag shows with a leading '#', so the tag "nature" reads "#nature", and 24 px of
            // right padding separates neighbouring tags.
            text.setText("#" + tag);
            text.setPadding(0, 0, 24, 0);
            // A tag click opens WallpaperByCatActivity with the tag in the "tag" extra; because
            // tag is final, each listener keeps its own loop value.
            text.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), WallpaperByCatActivity.class);
                    intent.putExtra("tag", tag);
                    getContext().startActivity(intent);
                }
            });
            // Tags are appended in list order, so the first tag is child 0 of the row, which the
            // detail test reads.
            tags.addView(text);
        }
    }

    public void setOnClickButton(OnClickButtonListener listener) {
        this.onClickButton = listener;
    }

    public void setOnLoadThumbCompleted(OnLoadThumbCompletedListener listener) {
        this.onLoadThumbCompleted = listener;
    }

    public void showProgress() {
        // Hides the status from an earlier download, so a new download shows the bar alone.
        status.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void setProgressBar(int progress) {
        progressBar.setProgress(progress);
    }

    public void showDownloadCompleted() {
        showStatus(R.string.download_complete);
    }

    public void showDownloadError() {
        showStatus(R.string.download_error);
    }

    /**
     * The shared end state of a download: the bar goes away and the given string resource shows in
     * its place.
     */
    private void showStatus(int textId) {
        progressBar.setVisibility(GONE);
        status.setText(textId);
        status.setVisibility(VISIBLE);
    }
}
