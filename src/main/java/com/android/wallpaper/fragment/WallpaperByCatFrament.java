/*
 * Shows three tabs of wallpapers for one category, each a CategoryWallpaperListFragment with its
 * own sort order. onCreate takes the optional category from the arguments. onViewCreated runs
 * after the view pager and tab layout are bound; it installs a pager adapter on the child fragment
 * manager, keeps every page alive, and links the tabs to the pager so each tab takes its title
 * from the adapter.
 */
package com.android.wallpaper.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.WallpaperSortOrder;
import com.zedge.wallpaper.R;

public class WallpaperByCatFrament extends ButterKnifeFragment {
    private Category category;
    TabLayout mTabLayout;
    ViewPager mViewpager;

    public static WallpaperByCatFrament newInstance(Category category) {
        Bundle bundle = new Bundle();
        // A null category is left out of the bundle, so onCreate reads null and every tab fetches
        // unfiltered wallpapers.
        if (category != null) {
            bundle.putParcelable("category", category);
        }
        WallpaperByCatFrament wallpaperByCatFrament = new WallpaperByCatFrament();
        wallpaperByCatFrament.setArguments(bundle);
        return wallpaperByCatFrament;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.category = getArguments().getParcelable("category");
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        // The child fragment manager is used because the pages live inside this fragment.
        this.mViewpager.setAdapter(new CategoryPagerAdapter(getContext(), getChildFragmentManager(), this.category));
        // With the offscreen limit equal to the page count of 3, every tab's fragment stays
        // created, so switching tabs does not rebuild them.
        this.mViewpager.setOffscreenPageLimit(this.mViewpager.getAdapter().getCount());
        this.mTabLayout.setupWithViewPager(this.mViewpager);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_by_cat;
    }

    // One tab per sort order: new, rating, popular.
    public class CategoryPagerAdapter extends FragmentPagerAdapter {
        private Category category;
        private Context context;

        public CategoryPagerAdapter(Context context, FragmentManager manager, Category category) {
            super(manager);
            this.category = category;
            this.context = context;
        }

        /**
         * Positions map to DATE, RATING and DOWNLOAD in that order; any position past 1 gets
         * DOWNLOAD.
         */
        @Override
        public Fragment getItem(int position) {
            if (position == 0) {
                return CategoryWallpaperListFragment.newInstance(WallpaperSortOrder.DATE, this.category);
            }
            if (position == 1) {
                return CategoryWallpaperListFragment.newInstance(WallpaperSortOrder.RATING, this.category);
            }
            return CategoryWallpaperListFragment.newInstance(WallpaperSortOrder.DOWNLOAD, this.category);
        }

        /**
         * Titles follow the same order as getItem, so each label matches its page.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return this.context.getString(R.string.title_tab_new);
            }
            if (position == 1) {
                return this.context.getString(R.string.title_tab_rating);
            }
            return this.context.getString(R.string.title_tab_popular);
        }

        /**
         * Must agree with the three cases handled in getItem and getPageTitle.
         */
        @Override
        public int getCount() {
            return 3;
        }
    }
}
