/*
 * Calls WallpaperApi against the stub server and checks the JSON replies for date and rating
 * order, tag filtering, paging, category thumbnails and the error path. Each reply is taken
 * synchronously, and the items helper turns the reply's items array into Wallpaper objects with
 * Gson. setUp calls server() before every test, which also puts back the working url after
 * failedRequestIsAnError has changed it.
 */
package com.android.wallpaper.api;

import com.android.wallpaper.TestSupport;
import com.android.wallpaper.model.Category;
import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WallpaperApiTest {
    private final WallpaperApi api = WallpaperApi.getInstance();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    private static List<Wallpaper> items(Observable<JsonElement> reply) {
        // single() needs exactly one emitted value, and an error emitted by the request is
        // rethrown here as an exception.
        return new Gson().fromJson(reply.toBlocking().single().getAsJsonObject().get("items"), new TypeToken<List<Wallpaper>>() {
        }.getType());
    }

    private static List<Integer> ids(List<Wallpaper> wallpapers) {
        List<Integer> ids = new ArrayList<>();
        for (Wallpaper wallpaper : wallpapers) {
            ids.add(wallpaper.getId());
        }
        return ids;
    }

    @Test
    public void categoryGivesItsWallpapersNewestFirstInTheAskedSize() {
        // Category 18 sorted by DATE must give these ten ids, highest first.
        List<Wallpaper> wallpapers = items(api.fetchWallpapersByCategory(320, 470, 18, "DATE", 0, 0));
        assertEquals(Arrays.asList(30, 29, 28, 23, 18, 13, 11, 7, 2, 1), ids(wallpapers));
        // Index 5 is wallpaper 13, expected to carry a price of 2, while index 0 has no price.
        Wallpaper paid = wallpapers.get(5);
        assertEquals(Integer.valueOf(2), paid.getPriceInfo().getPrice());
        assertNull(wallpapers.get(0).getPriceInfo().getPrice());
        // The landscape photo's width equals the requested 470, while the original keeps its own
        // width of 3840.
        assertEquals(470, paid.getPhotos().getLandscape().getResolution().getWidth());
        assertEquals(3840, paid.getPhotos().getOriginal().getResolution().getWidth());
    }

    @Test
    public void tagFiltersAndRatingSorts() {
        for (Wallpaper wallpaper : items(api.getTagWallpapers(320, 470, "sky", 0, 0))) {
            assertTrue(wallpaper.getTags().contains("sky"));
        }
        // Category 11 sorted by RATING must give these five ids in rating order, which is not id
        // order.
        assertEquals(Arrays.asList(21, 5, 26, 10, 16), ids(items(api.fetchWallpapersByCategory(320, 470, 11, "RATING", 0, 0))));
    }

    @Test
    public void offsetGivesTheNextPage() {
        // Offsets count items: the first DATE page starts at 30, offset 12 gives twelve items
        // starting at 18, and offset 24 leaves only 6, so the feed holds 30 wallpapers.
        assertEquals(30, (int) ids(items(api.fetchWallpapers(320, 470, "DATE", 0, 0))).get(0));
        List<Integer> second = ids(items(api.fetchWallpapers(320, 470, "DATE", 12, 1)));
        assertEquals(12, second.size());
        assertEquals(18, (int) second.get(0));
        assertEquals(6, items(api.fetchWallpapers(320, 470, "DATE", 24, 1)).size());
    }

    @Test
    public void categoriesHaveThumbs() {
        // The first category must be Nature, with id 18, and its thumb url must lie under the API
        // base url.
        Category nature = api.fetchCategories().toBlocking().single().get(0);
        assertEquals(18, nature.getId());
        assertEquals("Nature", nature.getTitle());
        assertTrue(nature.getThumbUrl().startsWith(WallpaperApi.getBaseUrl()));
    }

    @Test(expected = RuntimeException.class)
    public void failedRequestIsAnError() {
        // Appending a path the server does not serve makes the request fail, and the error comes
        // out of single() as a RuntimeException.
        System.setProperty("wallpaper.api.url", WallpaperApi.getBaseUrl() + "missing/");
        api.fetchCategories().toBlocking().single();
    }
}
