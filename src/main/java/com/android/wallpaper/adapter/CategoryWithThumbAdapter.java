/*
 * Shows categories as a grid of fixed-width tiles, each with a thumbnail loaded through Glide and
 * a title. onCreateViewHolder sizes every tile from the screen width. onBindViewHolder fills the
 * tile and attaches a CategoryThumbClickListener that opens that category's wallpapers. The list
 * is held by reference, so the caller's list is the data source.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.storage.ScreenDimensions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.zedge.wallpaper.R;

import java.util.List;

public class CategoryWithThumbAdapter extends RecyclerView.Adapter<CategoryWithThumbAdapter.ViewHolder>{
    private List<Category> categories;

    public CategoryWithThumbAdapter(List<Category> categories) {
        this.categories = categories;
    }

    @Override
    public CategoryWithThumbAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // The cast requires the root of the item layout to be a LinearLayout.
        LinearLayout itemView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_category_with_thumb, parent, false);
        // Tile width is the screen width minus four spacing units, split three ways; for example,
        // a 1080 px screen with 12 px spacing gives (1080 - 48) / 3 = 344 px.
        int widthOfItem = (ScreenDimensions.getScreenWidth(context) - (context.getResources().getDimensionPixelOffset(R.dimen.space_item_grid) * 4)) / 3;
        itemView.setLayoutParams(new ViewGroup.LayoutParams(widthOfItem,ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CategoryWithThumbAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(CategoryWithThumbAdapter.ViewHolder holder, int position) {
        Category category = categories.get(position);
        // Thumbnails are cached on disk in both original and transformed form, and are
        // center-cropped to the tile.
        RequestBuilder<Drawable> requestBuilder = Glide.with(holder.thumb.getContext())
                .load(category.getThumbUrl())
                .apply( new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()) ;
        // The transition is set on the same builder before into runs, so the cross-fade applies to
        // this load.
        requestBuilder.transition(new DrawableTransitionOptions().crossFade());
        requestBuilder.into(holder.thumb);

        holder.title.setText(category.getTitle());


        // The listener captures this bind's category, so a recycled holder opens the category it
        // last showed.
        holder.root.setOnClickListener(new CategoryThumbClickListener(this, holder, category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View root;

        ImageView thumb;

        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
