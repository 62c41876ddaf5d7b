/*
 * Navigation drawer content: a ListView of categories below a header holding favourite, settings,
 * rate, offline and share entries. onCreate loads the cached categories and puts an "All" entry in
 * front. View setup inflates the header, attaches the click listeners and then installs the
 * adapter, and onActivityCreated selects position 0. Category picks come back through
 * onCategorySelected and are forwarded to the hosting activity when it implements
 * NavigationListener.
 */
package com.android.wallpaper.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.android.wallpaper.adapter.CategoryAdapter;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.storage.WallpaperCache;
import com.zedge.wallpaper.R;

import java.util.List;

public class NavigationFragment extends ButterKnifeFragment implements CategoryAdapter.OnCategorySelectedListener {

    /**
     * Null when the activity does not implement NavigationListener, and selections are then not
     * forwarded.
     */
    NavigationListener listener;

    CategoryAdapter adapter;
    private View favouriteView;
    private View settingsView;
    private View rateView;
    private View offlineView;
    private View shareView;

    private View headerView;
    private List<Category> categories;
    private final String tag = NavigationFragment.class.getSimpleName();

    public interface NavigationListener {
        void onCategorySelected(Category category);

        void onSettingsClicked();

        void onRateClicked();
    }

    ListView mList;

    private void initHeader() {
        headerView = getLayoutInflater().inflate(R.layout.header_navigation, mList, false);
        favouriteView = headerView.findViewById(R.id.favourite);
        settingsView = headerView.findViewById(R.id.settings);
        rateView = headerView.findViewById(R.id.rate);
        offlineView = headerView.findViewById(R.id.offline);
        shareView = headerView.findViewById(R.id.shareApp);
    }

    private void setupList() {
        adapter = new CategoryAdapter(getContext(), categories);
        adapter.setOnCategorySelectedListener(this);
        // The header is added before setAdapter, which older ListView versions require.
        mList.addHeaderView(headerView);
        mList.setAdapter(adapter);
    }

    private void setupViews() {
        // initHeader must run first because bindClickListeners dereferences the header views it
        // finds.
        initHeader();
        bindClickListeners();
    }

    private void setup() {
        setupViews();
        setupList();
    }

    private void bindClickListeners() {
        favouriteView.setOnClickListener(new FavouriteClickListener(this));
        settingsView.setOnClickListener(new SettingsClickListener(this));
        rateView.setOnClickListener(new RateClickListener(this));
        offlineView.setOnClickListener(new OfflineClickListener(this));
        shareView.setOnClickListener(new ShareAppClickListener(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Depends on setup() having already created adapter; position 0 is the "All" entry
        // inserted in onCreate.
        adapter.selectCategory(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        final FragmentActivity activity = getActivity();
        if (activity instanceof NavigationListener) {
            this.listener = (NavigationListener) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        categories = WallpaperCache.loadCategories();
        // The "All" entry goes to index 0, which moves each cached category up by one.
        Category category = new Category();
        category.setName(getString(R.string.all));
        category.setSelected(true);
        category.setDefault(true);
        categories.add(0, category);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_navigation_menu;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
        setup();
    }

    @Override
    public void onCategorySelected(int position) {
        // Any category pick clears the favourite row's background colour.
        favouriteView.setBackgroundColor(Color.TRANSPARENT);

        if (this.listener != null) {
            // position indexes categories directly, so 0 forwards the "All" entry and 1 the first
            // cached category.
            this.listener.onCategorySelected(categories.get(position));
        }
    }
}
