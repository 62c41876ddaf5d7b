/*
 * Sets up the toolbar and navigation drawer, then fetches the category list on an IO thread and,
 * back on the main thread, stores it in WallpaperCache before putting NavigationFragment into the
 * drawer. NavigationFragment reports taps through the NavigationListener methods, which either
 * swap the content area's fragment through showContent or start another activity. The one
 * subscription is kept so onDestroy can drop a pending fetch, and the drawer is kept so
 * showContent can close it.
 */
package com.android.wallpaper;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.fragment.HomeFragment;
import com.android.wallpaper.fragment.NavigationFragment;
import com.android.wallpaper.fragment.WallpaperByCatFrament;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.storage.WallpaperCache;
import com.zedge.wallpaper.R;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Launcher: the drawer holds NavigationFragment, created once the categories are fetched and
 * cached (or the fetch failed, leaving the cache as it was); the content shows the chosen list.
 */
public class MainActivity extends AppCompatActivity implements NavigationFragment.NavigationListener {
    private DrawerLayout drawerLayout;
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.open_drawer, R.string.close_drawer);
        drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // subscribeOn moves the blocking HTTP call off the main thread, and observeOn brings the
        // result back, because the fragment transaction in showNavigation must run on the main
        // thread.
        subscription = WallpaperApi.getInstance().fetchCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(categories -> {
                    // Saving first means the cache already holds this list when the navigation
                    // fragment is added on the next line.
                    WallpaperCache.saveCategories(categories);
                    showNavigation();
                }, error -> showNavigation());
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing drops a fetch still in flight, so its callbacks never commit a fragment
        // transaction on a destroyed activity.
        subscription.unsubscribe();
        super.onDestroy();
    }

    /**
     * replace rather than add, so a later call never leaves two navigation fragments stacked in
     * the drawer.
     */
    private void showNavigation() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.navigation, new NavigationFragment())
                .commit();
    }

    /**
     * Shows the fragment in the content area and closes the drawer.
     */
    public void showContent(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, fragment)
                .commit();
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onCategorySelected(Category category) {
        // The default category shows the home feed, and any other shows that category's list;
        // either way the content is swapped and the drawer closes.
        showContent(category.isDefault() ? new HomeFragment() : WallpaperByCatFrament.newInstance(category));
    }

    @Override
    public void onSettingsClicked() {
        startActivity(new Intent(this, SettingsActivity.class));
    }

    @Override
    public void onRateClicked() {
        // Opens the store page for this app through a market: URI built from the installed package
        // name.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
}
