/*
 * Robolectric tests of the wallpaper detail screen, run against a local test server. setUp resets
 * shared state, fetches the first page of wallpapers and caches it under "temp". open passes that
 * key and a pager position to DetailWallpaperActivity. The helpers wait for fragment views, drive
 * the crop chooser, work out where a download should land and catch the set-wallpaper screen,
 * which the activity starts for a result. Each test then checks what a user action leaves behind:
 * files, server counts, database rows, points, toasts, wallpapers and notifications.
 */
package com.android.wallpaper;

import android.Manifest;
import android.app.Application;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.download.DownloadTask;
import com.android.wallpaper.model.ImageType;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.AppSettings;
import com.android.wallpaper.storage.ScreenDimensions;
import com.android.wallpaper.storage.WallpaperCache;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zedge.wallpaper.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

import server.WallpaperStubServer;

import static com.android.wallpaper.TestSupport.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DetailWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private WallpaperStubServer server;
    private List<Wallpaper> list;
    private DetailWallpaperActivity activity;

    @Before
    public void setUp() {
        // reset runs first so that every test starts from the same stored state.
        TestSupport.reset();
        server = TestSupport.server();
        // The list is fetched through the app's own API client and Gson, so tests compare against
        // what the screen itself parses.
        list = new Gson().fromJson(WallpaperApi.getInstance().fetchWallpapers(320, 470, "DATE", 0, 0)
                .toBlocking().first().getAsJsonObject().get("items"), new TypeToken<List<Wallpaper>>() {
        }.getType());
        // DetailWallpaperActivity reads the list back under this key, which open passes as the
        // "wallpapers" extra.
        WallpaperCache.saveWallpapers(list, "temp");
    }

    /**
     * setup drives the activity through create, start and resume, and then the adapter is asked
     * for the fragment of the given page.
     */
    private Fragment open(int position) {
        Intent intent = new Intent(app, DetailWallpaperActivity.class).putExtra("wallpapers", "temp")
                .putExtra("position", position);
        activity = Robolectric.buildActivity(DetailWallpaperActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.pager);
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    /**
     * A fragment's view can appear after setup returns, so the helper polls with await before the
     * lookup.
     */
    private static View view(Fragment fragment, int id) {
        await(() -> fragment.getView().findViewById(id) != null);
        return fragment.getView().findViewById(id);
    }

    private static Fragment chooser(Fragment fragment) {
        return fragment.getChildFragmentManager().findFragmentByTag("choose_wallpaper");
    }

    /** Clicks a header button, then a crop in the chooser it opens. */
    private static void choose(Fragment fragment, int button, int crop) {
        view(fragment, button).performClick();
        // Waits for both the chooser fragment and its view, because the click below needs the
        // inflated crop buttons.
        await(() -> chooser(fragment) != null && chooser(fragment).getView() != null);
        chooser(fragment).getView().findViewById(crop).performClick();
    }

    /**
     * Robolectric reports the permission as denied until it is granted, so tests that save files
     * call this first.
     */
    private void grant() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * The expected download location: the url's hashCode, an underscore and the last path segment
     * under Pictures/Wallpaper4K, so a url ending "/x.jpg" gives hashCode + "_x.jpg".
     */
    private static File file(String url) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Wallpaper4K/" + url.hashCode() + "_" + url.substring(url.lastIndexOf('/') + 1));
    }

    private ShadowActivity.IntentForResult startedSetScreen() {
        // peek checks without removing the intent, so the get that follows returns the same one.
        await(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    @Test
    public void opensAtPositionAndLoadsRelated() {
        Fragment fragment = open(2);
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        TextView firstTag = (TextView) ((ViewGroup) view(fragment, R.id.tags)).getChildAt(0);
        assertEquals("#" + list.get(2).getTags().get(0), firstTag.getText().toString());
        RecyclerView related = (RecyclerView) view(fragment, R.id.wallpapers);
        // The related list fills after an asynchronous load, so the test polls until it holds more
        // than one item.
        await(() -> related.getAdapter().getItemCount() > 1);
    }

    @Test
    public void downloadSavesReportsAndSpendsPoint() {
        grant();
        // Starting from 2 points, one download should leave 1, which the last assertion checks.
        AppSettings.getInstance(app).setPointDownloadWallpaper(2);
        Wallpaper wallpaper = list.get(0);
        // Reading the server's count first makes the check relative to downloads from earlier
        // tests.
        int before = server.getDownloads(wallpaper.getId());
        choose(open(0), R.id.download, R.id.original);
        await(() -> server.getDownloads(wallpaper.getId()) == before + 1);
        assertTrue(file(wallpaper.getImage(ImageType.ORIGINAL).getUrl()).exists());
        // Equality by id lets the parsed wallpaper match the copy stored offline.
        assertEquals(Collections.singletonList(wallpaper), WallpaperDatabase.getInstance(app).getOffline());
        assertEquals(1, AppSettings.getInstance(app).getPointDownloadWallpaper());
    }

    @Test
    public void existingFileGivesToast() throws Exception {
        grant();
        // Creating the target file first means the download finds it already present.
        File file = file(list.get(1).getImage(ImageType.PORTRAIT).getUrl());
        file.getParentFile().mkdirs();
        file.createNewFile();
        choose(open(1), R.id.download, R.id.portrait);
        // The toast is read straight after the click, with no waiting, so this path shows it
        // synchronously.
        assertEquals(app.getString(R.string.file_downloaded), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadShowsError() {
        grant();
        Gson gson = new Gson();
        // A round trip through JSON points every URL of the first wallpaper at port 1 on the
        // loopback address, where nothing is expected to listen.
        Wallpaper bad = gson.fromJson(gson.toJson(list.get(0)).replace(server.getBaseUrl(), "http://127.0.0.1:1/"),
                Wallpaper.class);
        // Overwrites the "temp" list from setUp, so open(0) shows only the broken wallpaper.
        WallpaperCache.saveWallpapers(Collections.singletonList(bad), "temp");
        Fragment fragment = open(0);
        TextView status = (TextView) view(fragment, R.id.status);
        choose(fragment, R.id.download, R.id.portrait);
        String error = app.getString(R.string.download_error);
        // The error appears both as a toast and in the header's status text.
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(error, status.getText().toString());
    }

    @Test
    public void permissionRequestedThenGrantResumes() {
        Fragment fragment = open(0);
        // Without the permission, the click asks for it instead of opening the chooser.
        view(fragment, R.id.download).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        grant();
        // Robolectric shows no dialog, so the grant is fed back by hand; the chooser then opens as
        // if the click had gone through.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> chooser(fragment) != null);
    }

    @Test
    public void setsHomeLockScreenAndBoth() {
        grant();
        // The landscape crop is wider than the screen, which lets the set screen scroll sideways
        // below.
        choose(open(0), R.id.set_wallpaper, R.id.landscape);
        Intent intent = startedSetScreen().intent;
        int[] buttons = {R.id.set_home, R.id.set_lock_screen, R.id.set_both};
        WallpaperManager manager = WallpaperManager.getInstance(app);
        for (SetWallpaperActivity.WallpaperTarget target : SetWallpaperActivity.WallpaperTarget.values()) {
            // Clears stored bitmaps so that each target sees only its own result.
            ShadowWallpaperManager.reset();
            SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get();
            View scroll = screen.findViewById(R.id.scroll);
            // The farthest offset still crops a whole screen.
            scroll.scrollTo(100000, 0);
            assertTrue(scroll.getScrollX() > 0);
            // The buttons are listed in the same order as WallpaperTarget, so the ordinal picks
            // the matching button.
            screen.findViewById(buttons[target.ordinal()]).performClick();
            await(screen::isFinishing);
            // HOME and BOTH set the system wallpaper; LOCK_SCREEN and BOTH set the lock one.
            assertEquals(target != SetWallpaperActivity.WallpaperTarget.LOCK_SCREEN,
                    shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
            assertEquals(target != SetWallpaperActivity.WallpaperTarget.HOME,
                    shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK) != null);
        }
        // The last target in the loop is BOTH, whose lock bitmap is as wide as the screen, so only
        // the scrolled, screen-wide part was saved.
        assertEquals(ScreenDimensions.getScreenWidth(app), shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK).getWidth());

        // With the permission withdrawn, setting fails and reports wallpaper_set_error in a toast.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(SetWallpaperActivity.class, intent).setup().get().findViewById(R.id.set_home).performClick();
        String error = app.getString(R.string.wallpaper_set_error);
        await(() -> error.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetReturnsToChooser() {
        grant();
        Fragment fragment = open(0);
        choose(fragment, R.id.set_wallpaper, R.id.portrait);
        ShadowActivity.IntentForResult started = startedSetScreen();
        SetWallpaperActivity screen = Robolectric.buildActivity(SetWallpaperActivity.class, started.intent).setup().get();
        // Robolectric doesn't pass results between separately built activities, so receiveResult
        // below hands the set screen's result back by hand.
        screen.findViewById(R.id.choose_size).performClick();
        await(() -> chooser(fragment) == null);
        shadowOf(activity).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        await(() -> chooser(fragment) != null);
        // The reopened chooser came from Set, so it is not a download-only chooser.
        assertFalse(chooser(fragment).getArguments().getBoolean("download_only"));
    }

    @Test
    public void notificationDownloadOpensViewer() {
        String url = list.get(0).getImage(ImageType.PORTRAIT).getUrl();
        // Starts a download directly, with no detail screen open.
        new DownloadTask(app, url, null).execute();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Waits for both the notification and its content intent, which may be attached after the
        // notification first appears.
        await(() -> shadowOf(manager).size() == 1 && shadowOf(manager).getAllNotifications().get(0).contentIntent != null);
        Intent intent = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(WallpaperViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The viewer receives the saved file's path, the same location that file(url) computes.
        assertEquals(file(url).getPath(), intent.getStringExtra("path"));
        WallpaperViewerActivity viewer = Robolectric.buildActivity(WallpaperViewerActivity.class, intent).setup().get();
        // A drawable on the image shows that the viewer loaded the file from that path.
        await(() -> ((ImageView) viewer.findViewById(R.id.image)).getDrawable() != null);
    }

    @Test
    public void favouriteToggleAddsAndRemoves() {
        View favourite = view(open(0), R.id.favourite);
        // performClick toggles the box before the listener runs, so the first click adds the
        // wallpaper and the second removes it.
        favourite.performClick();
        assertEquals(Collections.singletonList(list.get(0)), WallpaperDatabase.getInstance(app).getFavourites());
        favourite.performClick();
        assertTrue(WallpaperDatabase.getInstance(app).getFavourites().isEmpty());
    }
}
