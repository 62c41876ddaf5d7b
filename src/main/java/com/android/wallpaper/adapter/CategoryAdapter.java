/*
 * Supplies a list view with category rows, each showing a title and a background that marks the
 * selected category. The adapter keeps its own copy of the categories, and getCount and getView
 * read that copy. A tap on a row goes through CategoryItemClickListener to selectCategory, which
 * redraws the rows and forwards the position to the registered listener.
 */
package com.android.wallpaper.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.wallpaper.model.Category;
import com.zedge.wallpaper.R;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {
    private Context context;
    private List<Category> categories;
    private OnCategorySelectedListener listener;

    public CategoryAdapter(Context context, List<Category> categories) {
        super(context, R.layout.item_category, categories);
        this.context = context;
        // Because the list is copied, later changes to the caller's list do not show up in
        // getCount or getView.
        this.categories = new ArrayList<>();
        this.categories.addAll(categories);
    }

    /**
     * Redraws the rows and reports the position; with no listener set, only the redraw happens.
     */
    public void selectCategory(int position) {
        notifyDataSetChanged();
        if (listener != null) {
            listener.onCategorySelected(position);
        }
    }

    @Override
    public void clear() {
        // Unselects the selected category and redraws; no category is removed from the list.
        clearSelection();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        // A recycled row already carries its holder as a tag, so inflation and view lookup happen
        // only for new rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        Category category = categories.get(position);
        // A new listener on each bind ties the click to this row's current position, since a
        // recycled row can show a different position.
        holder.root.setOnClickListener(new CategoryItemClickListener(this, position));
        if (category.isSelected()) {
            holder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_category_selected));
        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.title.setText(category.getTitle());

        return convertView;
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener listener) {
        this.listener = listener;
    }

    private void clearSelection(){
        // Stops at the first selected category, so each call unselects at most one.
        for (Category category : categories) {
            if (category.isSelected()){
                category.setSelected(false);
                break;
            }
        }
    }

    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }
    static class CategoryViewHolder {
        View root;

        TextView title;

        public CategoryViewHolder(View itemView) {
            // Fills root and title through the matching CategoryViewHolder ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
