/*
 * Builds service URLs from the base address plus a path and query, and wraps each HTTP GET in a
 * lazy fromCallable Observable. Nothing goes over the network until subscription, and every
 * subscription makes its own request. The three wallpaper calls share page() for size, offset and
 * retry, then append one filter; fetchCategories adds a Gson step that turns the reply's items
 * array into categories. Callers choose the threads, as MainActivity does with subscribeOn and
 * observeOn.
 */
package com.android.wallpaper.api;

import com.android.wallpaper.model.Category;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Func1;

/**
 * The wallpaper web service. Every call returns an Observable that does the HTTP GET when it is
 * subscribed and emits the parsed reply ({"items":[...]}).
 */
public class WallpaperApi {
    private static WallpaperApi instance;

    /**
     * Creates the single shared instance lazily; the method is synchronized so that two threads
     * calling it first at the same moment still get one object.
     */
    public static synchronized WallpaperApi getInstance() {
        if (instance == null) {
            instance = new WallpaperApi();
        }
        return instance;
    }

    /**
     * The service address; the system property "wallpaper.api.url" points the app elsewhere (a
     * test or a local run).
     */
    public static String getBaseUrl() {
        return System.getProperty("wallpaper.api.url", "https://api.wallpaper-service.example/v2/");
    }

    public Observable<JsonElement> fetchWallpapers(int width, int height, String sort, int offset, int retry) {
        // sort is appended exactly as given, with no URL encoding, unlike the tag below.
        return get(page(width, height, offset, retry) + "&sort=" + sort);
    }

    public Observable<JsonElement> fetchWallpapersByCategory(int width, int height, int categoryId, String sort, int offset, int retry) {
        return get(page(width, height, offset, retry) + "&sort=" + sort + "&category=" + categoryId);
    }

    public Observable<JsonElement> getTagWallpapers(int width, int height, String tag, int offset, int retry) {
        try {
            // The tag is URL-encoded so that spaces and symbols survive in the query; for example
            // "red car" becomes "red+car".
            return get(page(width, height, offset, retry) + "&tag=" + URLEncoder.encode(tag, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this branch is not expected to run; it still reports
            // the error through the Observable instead of throwing.
            return Observable.error(e);
        }
    }

    public Observable<List<Category>> fetchCategories() {
        return get("categories").map(new Func1<JsonElement, List<Category>>() {
            @Override
            public List<Category> call(JsonElement json) {
                // Only the "items" array is parsed, and the anonymous TypeToken keeps the
                // List<Category> generic type for Gson. A reply without "items" gives null from
                // get, which Gson turns into a null list.
                return new Gson().fromJson(json.getAsJsonObject().get("items"), new TypeToken<List<Category>>() {
                }.getType());
            }
        });
    }

    /**
     * The wallpaper list's query for one page in the asked image size; callers add their filter.
     */
    private static String page(int width, int height, int offset, int retry) {
        // For example, page(1080, 1920, 40, 0) gives
        // "wallpapers?width=1080&height=1920&offset=40&retry=0".
        return "wallpapers?width=" + width + "&height=" + height + "&offset=" + offset + "&retry=" + retry;
    }

    private Observable<JsonElement> get(final String path) {
        return Observable.fromCallable(new Callable<JsonElement>() {
            @Override
            public JsonElement call() throws Exception {
                // The path is appended directly, so the base address must end with a slash, as the
                // default does.
                HttpURLConnection connection = (HttpURLConnection) new URL(getBaseUrl() + path).openConnection();
                // An error status of 400 or above makes getInputStream throw, and fromCallable
                // passes that on as onError; the body is read as UTF-8.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    return new JsonParser().parse(reader);
                } finally {
                    // disconnect runs after the reader is closed, on success and on failure alike.
                    connection.disconnect();
                }
            }
        });
    }
}
