/*
 * Checks WallpaperDatabase's favourites and offline lists, using an instance built after reset()
 * has nulled the singleton. The wallpapers come from minimal JSON, and the list comparisons depend
 * on Wallpaper's equals.
 */
package com.android.wallpaper.database;

import com.android.wallpaper.TestSupport;
import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDatabaseTest {
    private final Wallpaper first = wallpaper(1);
    private final Wallpaper second = wallpaper(2);
    private WallpaperDatabase database;

    @Before
    public void setUp() {
        TestSupport.reset();
        database = WallpaperDatabase.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Wallpaper wallpaper(int id) {
        // Only the id and a one-element tags list are set; the JSON has no price info.
        return new Gson().fromJson("{\"id\":" + id + ",\"tags\":[\"sky\"]}", Wallpaper.class);
    }

    @Test
    public void favouritesAreAddedAndRemoved() {
        database.addFavourite(first);
        database.addFavourite(second);
        // Favourites come back with the one added last first.
        assertEquals(Arrays.asList(second, first), database.getFavourites());
        database.removeFavourite(first);
        assertFalse(database.isFavourite(first));
        assertTrue(database.isFavourite(second));
    }

    @Test
    public void offlineListIsNewestFirstWithoutDuplicates() {
        database.addOffline(first);
        database.addOffline(second);
        // Adding first a second time moves it to the front instead of storing a duplicate.
        database.addOffline(first);
        assertEquals(Arrays.asList(first, second), database.getOffline());
        Wallpaper stored = database.getOffline().get(0);
        assertEquals(Arrays.asList("sky"), stored.getTags());
        // getPriceInfo must not be null even though the JSON had no price info; only the price
        // inside it is null.
        assertNull(stored.getPriceInfo().getPrice());
    }
}
