/*
 * Feeds a RecyclerView with wallpaper thumbnails from a list held by reference. Every position
 * reports the WALLPAPER view type, so onCreateViewHolder inflates item_wallpaper. onBindViewHolder
 * casts each holder to WallpaperViewHolder, loads the thumbnail through Glide and attaches a
 * WallpaperClickListener. That listener reads the package-private context, wallpapers and screen
 * fields to open the detail screen.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.ScreenDimensions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zedge.wallpaper.R;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<Wallpaper> wallpapers;
    String screen;
    private int columnCount;
    private int adRowInterval;
    /**
     * View types reach RecyclerView as ordinals, so reordering these constants changes the ints
     * that onCreateViewHolder compares against.
     */
    private enum ViewType{
        WALLPAPER,
        AD
    }
    /**
     * With this constructor screen stays null, so WallpaperClickListener sends a null "screen"
     * extra.
     */
    public WallpaperAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        screenWidth = ScreenDimensions.getScreenWidth(context);
        screenHeight = ScreenDimensions.getScreenHeight(context);
        columnCount = context.getResources().getInteger(R.integer.number_column_wallpaper);
        adRowInterval = context.getResources().getInteger(R.integer.number_row_to_show_native_ad);
    }

    public WallpaperAdapter(String screen, Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.screen = screen;
        screenWidth = ScreenDimensions.getScreenWidth(context);
        screenHeight = ScreenDimensions.getScreenHeight(context);
        columnCount = context.getResources().getInteger(R.integer.number_column_wallpaper);
        adRowInterval = context.getResources().getInteger(R.integer.number_row_to_show_native_ad);

    }

    private int screenWidth;
    private int screenHeight;

    @Override
    public int getItemCount() {
        return wallpapers.size();

    }

    @Override
    public int getItemViewType(int position) {
        // Because every position gets the same type, the cast to WallpaperViewHolder in
        // onBindViewHolder holds for each position.
        return ViewType.WALLPAPER.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WallpaperViewHolder wallpaperHolder = (WallpaperViewHolder) holder;
        Wallpaper wallpaper = wallpapers.get(position);
        // The preload drawable shows while the image loads, and the crash drawable shows if the
        // load fails; disk caching keeps both the original and the cropped image.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context)
                .load(wallpaper.getThumbUrl())
                .apply( new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.preload).error(R.drawable.crash));
        requestBuilder.transition(new DrawableTransitionOptions().crossFade());
        requestBuilder.into(wallpaperHolder.thumb);


        // The position is captured at bind time and indexes the same list that
        // WallpaperClickListener saves.
        wallpaperHolder.thumb.setOnClickListener(new WallpaperClickListener(this, position));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the WALLPAPER ordinal gets the ad layout.
        if (viewType == ViewType.WALLPAPER.ordinal()) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
            return new WallpaperViewHolder(v);
        } else {
            View v = LayoutInflater.from(context).inflate(R.layout.item_adview, parent, false);
            return new AdViewHolder(v);
        }
    }

    static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class AdViewHolder extends RecyclerView.ViewHolder {
        public AdViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
