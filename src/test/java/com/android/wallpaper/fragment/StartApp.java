/*
 * Launches MainActivity against the stub server, waits until home has wallpapers, and prints what
 * the first screen shows. It prints the server url, the drawer's fixed labels and categories, the
 * grid's item count, and each wallpaper's id and tags. Apart from the wait it asserts nothing, so
 * it fails only when the screen does not load within the await deadline or a lookup or cast goes
 * wrong.
 */
package com.android.wallpaper.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wallpaper.MainActivity;
import com.android.wallpaper.TestSupport;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;
import com.zedge.wallpaper.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the launcher activity under Robolectric against the stub
 * server and prints what the first screen shows (run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // server() must run before the activity is built, so that the app's requests go to the
        // stub server.
        System.out.println("stub API server: " + TestSupport.server().getBaseUrl());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment
                && !((HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content)).wallpapers.isEmpty());
        ListView menu = activity.getSupportFragmentManager().findFragmentById(R.id.navigation).getView().findViewById(R.id.list);
        StringBuilder drawer = new StringBuilder("drawer:");
        // The fixed drawer entries are looked up by view id, and their labels come first in the
        // printout.
        for (int id : new int[]{R.id.favourite, R.id.offline, R.id.settings, R.id.rate, R.id.shareApp}) {
            drawer.append(' ').append(menu.<TextView>findViewById(id).getText()).append(',');
        }
        // Starting at the header count skips the fixed rows, so every remaining position holds a
        // Category.
        for (int i = menu.getHeaderViewsCount(); i < menu.getCount(); i++) {
            Category category = (Category) menu.getItemAtPosition(i);
            drawer.append(' ').append(category.getTitle()).append(category.isSelected() ? " (selected)" : "");
        }
        System.out.println(drawer);
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The item count includes the header row, which is why the label says so.
        System.out.println("home grid: " + home.getView().<RecyclerView>findViewById(R.id.wallpapers).getAdapter().getItemCount()
                + " rows (category header + wallpapers)");
        for (Wallpaper wallpaper : home.wallpapers) {
            System.out.println("  wallpaper " + wallpaper.getId() + " tags " + wallpaper.getTags());
        }
    }
}
