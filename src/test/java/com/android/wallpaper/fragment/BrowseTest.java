/*
 * Drives MainActivity and WallpaperByCatActivity end to end against the stub server and compares
 * what the screens load with what WallpaperApi returns for the same request. Every test resets the
 * singletons and starts the server first. start() builds the activity and waits until the home
 * fragment has wallpapers. The helpers read the content and navigation fragments, the drawer list
 * and the DATE tab of a category screen. Failure cases point the API url at DEAD_API and then wait
 * for the refresh spinner to stop, so they pass only if the error is handled without leaving the
 * UI refreshing.
 */
package com.android.wallpaper.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.android.wallpaper.MainActivity;
import com.android.wallpaper.SettingsActivity;
import com.android.wallpaper.TestSupport;
import com.android.wallpaper.WallpaperByCatActivity;
import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.model.WallpaperSortOrder;
import com.android.wallpaper.storage.WallpaperCache;
import com.google.gson.JsonElement;
import com.zedge.wallpaper.R;

import io.paperdb.Paper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /**
     * Requests to this address are expected to fail; tests set it as the API url to exercise error
     * handling.
     */
    private static final String DEAD_API = "http://127.0.0.1:1/v2/";
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        TestSupport.server();
    }

    private HomeFragment start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup() returns before the background load finishes, so waiting for a non-empty list
        // stops the assertions from seeing an empty grid.
        TestSupport.await(() -> content() instanceof HomeFragment && ((HomeFragment) content()).wallpapers.size() > 0);
        return (HomeFragment) content();
    }

    private Fragment content() {
        // The main pane, which navigation replaces.
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private ListView menu() {
        // The drawer list inside the navigation fragment; this throws if that fragment has no view
        // yet.
        return activity.getSupportFragmentManager().findFragmentById(R.id.navigation).getView().findViewById(R.id.list);
    }

    private CategoryWallpaperListFragment dateTab() {
        // The category screen adds its three tabs asynchronously, and the DATE tab is chosen by
        // its sort_type argument rather than by its position.
        TestSupport.await(() -> content().getChildFragmentManager().getFragments().size() == 3);
        return (CategoryWallpaperListFragment) content().getChildFragmentManager().getFragments().stream()
                .filter(tab -> tab.getArguments().getInt("sort_type") == WallpaperSortOrder.DATE.ordinal()).findFirst().get();
    }

    private static List<Integer> ids(List<Wallpaper> wallpapers) {
        return wallpapers.stream().map(Wallpaper::getId).collect(Collectors.toList());
    }

    /**
     * Reads the ids straight from the raw reply's items array, without building Wallpaper objects.
     */
    private static List<Integer> ids(JsonElement reply) {
        List<Integer> ids = new ArrayList<>();
        reply.getAsJsonObject().getAsJsonArray("items").forEach(item -> ids.add(item.getAsJsonObject().get("id").getAsInt()));
        return ids;
    }

    @Test
    public void startShowsServerCategoriesAndHomeFirstPage() {
        HomeFragment home = start();
        List<Category> categories = WallpaperApi.getInstance().fetchCategories().toBlocking().first();
        ListView menu = menu();
        // The drawer holds two entries besides the server's categories: All at position 1, and the
        // categories from position 2 on, in server order.
        assertEquals(categories.size() + 2, menu.getCount());
        assertEquals("All", ((Category) menu.getItemAtPosition(1)).getTitle());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getName(), ((Category) menu.getItemAtPosition(i + 2)).getTitle());
        }
        // Home's first page must match category 18 sorted by DATE.
        assertEquals(ids(WallpaperApi.getInstance().fetchWallpapersByCategory(0, 0, 18, "DATE", 0, 0).toBlocking().first()),
                ids(home.wallpapers));
        RecyclerView grid = activity.findViewById(R.id.wallpapers);
        // The adapter has one more item than the list, for the category header row at the top of
        // the grid.
        assertEquals(home.wallpapers.size() + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void startGoesOnWithCachedCategoriesWhenFetchFails() {
        Category cached = new Category();
        cached.setName("Cached");
        // Categories are cached before launch and the API is made unreachable, so the drawer can
        // only get its entries from WallpaperCache.
        WallpaperCache.saveCategories(new ArrayList<>(Collections.singletonList(cached)));
        System.setProperty("wallpaper.api.url", DEAD_API);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits only for the navigation fragment, because with a dead API home never gets
        // wallpapers to wait for.
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.navigation) != null);
        assertEquals("Cached", ((Category) menu().getItemAtPosition(2)).getTitle());
    }

    @Test
    public void scrollingHomeLoadsNextPage() {
        HomeFragment home = start();
        int first = home.wallpapers.size();
        RecyclerView grid = activity.findViewById(R.id.wallpapers);
        // Scrolling far past the end of the grid triggers the load of the next page.
        grid.scrollBy(0, 100000);
        TestSupport.await(() -> home.wallpapers.size() > first);
        // After the first load the "isFirstRun" flag switches paging to the latest feed.
        assertEquals(ids(WallpaperApi.getInstance().fetchWallpapers(0, 0, "DATE", first, 0).toBlocking().first()),
                ids(home.wallpapers.subList(first, home.wallpapers.size())));
        // The header row plus every loaded wallpaper, so the adapter grew along with the list.
        assertEquals(home.wallpapers.size() + 1, grid.getAdapter().getItemCount());
    }

    @Test
    public void categoryShowsThreeSortedTabs() {
        start();
        // Builds the row view for drawer position 2, the first server category, and clicks it
        // directly.
        menu().getAdapter().getView(2, null, menu()).performClick();
        TestSupport.await(() -> content() instanceof WallpaperByCatFrament);
        Category category = (Category) menu().getItemAtPosition(2);
        List<Fragment> tabs = content().getChildFragmentManager().getFragments();
        assertEquals(3, tabs.size());
        List<List<Integer>> expected = new ArrayList<>();
        for (Fragment tab : tabs) {
            CategoryWallpaperListFragment list = (CategoryWallpaperListFragment) tab;
            String sort = WallpaperSortOrder.values()[list.getArguments().getInt("sort_type")].toString();
            // The sort name comes from the tab's sort_type ordinal, so each tab is checked against
            // its own server order.
            List<Integer> ids = ids(WallpaperApi.getInstance().fetchWallpapersByCategory(0, 0, category.getId(), sort, 0, 0).toBlocking().first());
            // Tabs load independently, so each one is waited on until its list reaches the
            // server's count before the order is compared.
            TestSupport.await(() -> list.wallpapers.size() == ids.size());
            assertEquals(ids, ids(list.wallpapers));
            expected.add(ids);
        }
        // Neighbouring tabs must differ, which shows that each tab sent its own sort with the
        // request.
        assertNotEquals(expected.get(0), expected.get(1));
        assertNotEquals(expected.get(1), expected.get(2));
    }

    @Test
    public void categoryTabStartsAtFirstPageWithStaleCacheOrNoCategory() {
        // The first five home wallpapers act as an outdated cached list for Nature's DATE tab.
        List<Wallpaper> stale = new ArrayList<>(start().wallpapers.subList(0, 5));
        Category nature = (Category) menu().getItemAtPosition(2);
        WallpaperCache.saveWallpapers(stale, "DATE_" + nature.getName());
        // A time of 0 under the cache's time key makes the cached list as old as possible, and the
        // tab is then expected to show the server's full first page, not the five cached items.
        Paper.book().write("timewallpapersDATE_" + nature.getName(), 0L);
        List<Integer> natureIds = ids(WallpaperApi.getInstance().fetchWallpapersByCategory(0, 0, nature.getId(), "DATE", 0, 0).toBlocking().first());
        List<Integer> allIds = ids(WallpaperApi.getInstance().fetchWallpapers(0, 0, "DATE", 0, 0).toBlocking().first());
        // null means no category, and the DATE tab must then show the unfiltered feed.
        for (Category category : Arrays.asList(nature, null)) {
            activity.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content, WallpaperByCatFrament.newInstance(category)).commitNow();
            CategoryWallpaperListFragment tab = dateTab();
            List<Integer> expected = category == null ? allIds : natureIds;
            TestSupport.await(() -> ids(tab.wallpapers).equals(expected));
        }

        System.setProperty("wallpaper.api.url", DEAD_API);
        // This is the tab of the null-category screen left by the loop's last pass.
        CategoryWallpaperListFragment tab = dateTab();
        tab.setRefreshing(true);
        tab.onRefresh();
        // With the API dead, a refresh started by hand must end with the spinner stopped;
        // otherwise await fails after 15 seconds.
        TestSupport.await(() -> !tab.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void homeHeaderThumbOpensTheCategory() {
        start();
        // Child 0 of the home grid is the header, itself a RecyclerView of category thumbs, and
        // its first thumb is Nature.
        RecyclerView header = (RecyclerView) ((RecyclerView) activity.findViewById(R.id.wallpapers)).getChildAt(0);
        header.getChildAt(0).performClick();
        // Under Robolectric the click only records the intent, so the test builds
        // WallpaperByCatActivity from that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        WallpaperByCatActivity byCat = Robolectric.buildActivity(WallpaperByCatActivity.class, intent).setup().get();
        assertEquals("Nature", byCat.getTitle().toString());
        assertTrue(byCat.getSupportFragmentManager().findFragmentById(R.id.content) instanceof WallpaperByCatFrament);
    }

    @Test
    public void tagListShowsWallpapersWithTheTag() {
        // A tag extra makes WallpaperByCatActivity show a TagWallpaperFragment titled with the
        // tag.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpaperByCatActivity.class).putExtra("tag", "dark");
        WallpaperByCatActivity byTag = Robolectric.buildActivity(WallpaperByCatActivity.class, intent).setup().get();
        TagWallpaperFragment fragment = (TagWallpaperFragment) byTag.getSupportFragmentManager().findFragmentById(R.id.content);
        TestSupport.await(() -> fragment.wallpapers.size() > 0);
        assertEquals("dark", byTag.getTitle().toString());
        // The server holds four wallpapers tagged dark.
        assertEquals(4, fragment.wallpapers.size());
        fragment.wallpapers.forEach(wallpaper -> assertTrue(wallpaper.getTags().contains("dark")));

        System.setProperty("wallpaper.api.url", DEAD_API);
        fragment.onRefresh();
        // onRefresh sets the refreshing state at once, and the failed load must then clear it.
        assertTrue(fragment.mSwipeRefreshLayout.isRefreshing());
        TestSupport.await(() -> !fragment.mSwipeRefreshLayout.isRefreshing());
    }

    @Test
    public void favouritesAndOfflineListFromTheDatabase() {
        HomeFragment home = start();
        WallpaperDatabase database = WallpaperDatabase.getInstance(activity);
        // Written straight to the database after start, so the favourites screen has to read the
        // database when it opens.
        database.addFavourite(home.wallpapers.get(0));
        activity.findViewById(R.id.favourite).performClick();
        TestSupport.await(() -> content() instanceof SavedWallpaperListFragment && content().getView() != null);
        assertEquals(1, ((SavedWallpaperListFragment) content()).mList.getAdapter().getItemCount());

        activity.findViewById(R.id.offline).performClick();
        TestSupport.await(() -> content() instanceof OfflineWallpaperListFragment && content().getView() != null);
        OfflineWallpaperListFragment offline = (OfflineWallpaperListFragment) content();
        // With nothing stored offline, the list is hidden and the ads view is shown in its place.
        assertEquals(View.VISIBLE, offline.adsView.getVisibility());
        assertEquals(View.GONE, offline.mList.getVisibility());

        database.addOffline(home.wallpapers.get(1));
        // Clicking offline again creates a new fragment, and that one now reads the single stored
        // wallpaper.
        activity.findViewById(R.id.offline).performClick();
        TestSupport.await(() -> content() != offline && content().getView() != null);
        assertEquals(View.VISIBLE, ((OfflineWallpaperListFragment) content()).mList.getVisibility());
        assertEquals(1, ((OfflineWallpaperListFragment) content()).mList.getAdapter().getItemCount());
    }

    @Test
    public void rateSettingsAndShareStartTheirIntents() {
        start();
        activity.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the market details page for this app's package.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        activity.findViewById(R.id.settings).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.shareApp).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text must end with a link carrying this package's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + activity.getPackageName()));
    }
}
