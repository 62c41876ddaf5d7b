/*
 * Shows a header view followed by wallpaper thumbnails in one RecyclerView. Position 0 is the
 * header, and every later position p maps to wallpapers.get(p - 1). onCreateViewHolder wraps the
 * stored header view instead of inflating one, so setHeaderView must be called before the first
 * layout. Taps go to WallpaperDetailClickListener, which reads the package-private context and
 * wallpapers fields.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.ScreenDimensions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zedge.wallpaper.R;

import java.util.List;

public class WallpaperWithHeaderAdapter extends RecyclerView.Adapter {
    Context context;
    List<Wallpaper> wallpapers;

    enum ViewType{
        HEADER,
        NORMAL
    }
    public WallpaperWithHeaderAdapter(Context context, List<Wallpaper> wallpapers) {
        this.context = context;
        this.wallpapers = wallpapers;
        screenWidth = ScreenDimensions.getScreenWidth(context);
        screenHeight = ScreenDimensions.getScreenHeight(context);
    }

    private int screenWidth;
    private int screenHeight;
    private View headerView;
    @Override
    public int getItemCount() {
        // The extra item is the header, so an empty list still gives one item.
        return wallpapers.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 wallpapers there are 6 positions; 0 is HEADER and 1 to 5 are NORMAL.
        return (position ==0) ? ViewType.HEADER.ordinal() : ViewType.NORMAL.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header holders need no binding, so only wallpaper holders are filled.
        if (holder instanceof WallpaperViewHolder) {
            // The header shifts indexes by one, so position 1 shows wallpapers.get(0).
            Wallpaper wallpaper = wallpapers.get(position-1);
            WallpaperViewHolder wallpaperViewHolder = (WallpaperViewHolder) holder;
            Glide.with(context)
                    .load( wallpaper.getThumbUrl())
                    .apply(new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.preload).error(R.drawable.crash)).into(wallpaperViewHolder.thumb);
            // The listener keeps the Wallpaper itself, not a position, so its index is resolved
            // when clicked.
            wallpaperViewHolder.thumb.setOnClickListener(new WallpaperDetailClickListener(this, wallpaper));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ViewType.HEADER.ordinal()) {
            // If setHeaderView was never called, headerView is null and the ViewHolder constructor
            // throws.
            return new HeaderViewHolder(headerView);
        }
        View v = LayoutInflater.from(context).inflate(R.layout.item_wallpaper, parent, false);
        return new WallpaperViewHolder(v);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }


    static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        ImageView thumb;

        public WallpaperViewHolder(View itemView) {
            super(itemView);
            // Unlike the other holders, this one finds the thumbnail directly by id.
            thumb = itemView.findViewById(R.id.thumb);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
