/*
 * Detail screen for one wallpaper: a grid whose header shows the wallpaper with set and download
 * buttons, followed by wallpapers that share one randomly picked tag, loaded page by page. Both
 * buttons go through StoragePermissionHelper, which leads to downloadWallpaper or
 * showPermissionRationale. downloadWallpaper opens the choose sheet, and the chosen image type
 * starts a DownloadTask that reports back through onProgress, onComplete and onError. On
 * completion, a download-only request is reported to the server and saved offline, while a set
 * request opens SetWallpaperActivity, whose reset result restarts the flow.
 */
package com.android.wallpaper.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.android.wallpaper.SetWallpaperActivity;
import com.android.wallpaper.adapter.GridSpacingItemDecoration;
import com.android.wallpaper.adapter.WallpaperWithHeaderAdapter;
import com.android.wallpaper.api.WallpaperApi;
import com.android.wallpaper.database.WallpaperDatabase;
import com.android.wallpaper.download.DownloadListener;
import com.android.wallpaper.download.DownloadTask;
import com.android.wallpaper.model.ImageType;
import com.android.wallpaper.model.Wallpaper;
import com.android.wallpaper.storage.AppSettings;
import com.android.wallpaper.storage.ScreenDimensions;
import com.android.wallpaper.widget.HeaderDetailWallpaper;
import com.appsflyer.adx.ads.MonsterAdView;
import com.appsflyer.adx.commons.ApiCaller;
import com.appsflyer.adx.commons.DeviceUtils;
import com.appsflyer.adx.commons.EncryptionUtils;
import com.zedge.wallpaper.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import permissions.dispatcher.PermissionRequest;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class WallpaperFragment extends ButterKnifeFragment implements HeaderDetailWallpaper.OnClickButtonListener,
        HeaderDetailWallpaper.OnLoadThumbCompletedListener,
        ChooseWallpaperBottomSheetDialogFragment.WallpaperChoiceListener, DownloadListener {
    MonsterAdView adView;
    /**
     * imageType, downloadOnly and pendingWallpaper describe the download in progress. download
     * sets them and onComplete reads them, so a second download started before the first ends
     * replaces them.
     */
    private ImageType imageType;
    private boolean downloadOnly = false;
    WallpaperWithHeaderAdapter adapter;
    private int screenWidth;
    private int screenHeight;
    /**
     * Chosen once in onCreate; null turns off loading of related wallpapers.
     */
    private String relatedTag;
    /**
     * Created in onViewCreated and unsubscribed in onDestroyView, so related loads can only run
     * between the two.
     */
    private CompositeSubscription subscriptions;
    AlertDialog dialog;
    private Handler handler = new Handler();
    private HeaderDetailWallpaper headerDetail;
    private String keyScreen;
    /**
     * Posted by download and removed in onStop and onDestroyView.
     */
    private Runnable networkCheckRunnable;
    RecyclerView mListWallpapers;
    final String TAG = WallpaperFragment.class.getSimpleName();
    private Wallpaper pendingWallpaper;
    int scrollY = 0;
    private Wallpaper wallpaper;
    /**
     * Related wallpapers handed to the adapter; the list size is the offset of the next page
     * request.
     */
    List<Wallpaper> wallpapers = new ArrayList<>();
    boolean downloaded = false;
    private WallpaperLoadMoreListener loadMoreListener;

    /**
     * Sends a download event to wallpaper.php under the API base URL. The body is the device info
     * parameters plus action and id, encrypted together; the reply is logged and errors are
     * printed.
     */
    private void reportDownload() {
        Log.wtf(this.TAG, "updateDownloadPhotoId: ");
        Map<String, String> params = DeviceUtils.getInstance(getContext()).creatDeviceInfoParams();
        params.put("action", "download");
        params.put("id", String.valueOf(this.wallpaper.getId()));
        Log.e(this.TAG, String.valueOf(this.wallpaper.getId()));
        String postDataStringEncrypt = EncryptionUtils.getPostDataStringEncrypt(params);
        Log.e(this.TAG, postDataStringEncrypt);
        ApiCaller.requestUrlWithAction(WallpaperApi.getBaseUrl() + "wallpaper.php", postDataStringEncrypt).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new LogWtfAction(this), new PrintStackTraceAction(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 1002 is the request code used by openSetWallpaper. When the set screen asks for a reset,
        // the permission flow restarts in set mode.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK && intent.getExtras() != null && intent.getExtras().getBoolean("reset_wallpaper")) {
            StoragePermissionHelper.requestPermission(this, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            this.wallpaper = getArguments().getParcelable("wallpaper");
            this.keyScreen = getArguments().getString("key_screen");
        }
        // Screen size is read only when attached; otherwise both stay 0 for later requests.
        if (getContext() != null) {
            this.screenWidth = ScreenDimensions.getScreenWidth(getContext());
            this.screenHeight = ScreenDimensions.getScreenHeight(getContext());
        }
        // Must follow the argument read, because pickRandomTag reads the wallpaper's tags.
        this.relatedTag = pickRandomTag();
    }

    @Override
    public void onDestroyView() {
        // Cancels any open dialog and the pending network check, then drops all network
        // subscriptions so no result reaches the released views.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        if (this.handler != null && this.networkCheckRunnable != null) {
            this.handler.removeCallbacks(this.networkCheckRunnable);
        }
        this.subscriptions.unsubscribe();
        super.onDestroyView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant result to StoragePermissionHelper for this fragment.
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onStop() {
        // Unlike onDestroyView, this leaves network subscriptions running and only cancels the
        // dialog and the pending network check.
        if (this.dialog != null) {
            this.dialog.cancel();
        }
        if (this.handler != null && this.networkCheckRunnable != null) {
            this.handler.removeCallbacks(this.networkCheckRunnable);
        }
        super.onStop();
    }

    /**
     * Picks one tag uniformly at random, e.g. 3 tags gives index 0, 1 or 2. Returns null for null
     * or empty tags, which hasRelatedTag() reports.
     */
    private String pickRandomTag() {
        List<String> tags = this.wallpaper.getTags();
        if (tags == null || tags.size() <= 0) {
            return null;
        }
        return tags.get(new Random().nextInt(tags.size()));
    }

    /**
     * Builds the grid: the span lookup, a load-more listener on the same layout manager, the
     * header adapter over wallpapers, and the header view wired to this fragment's click and
     * thumbnail callbacks. It also adds spacing and a scroll-state listener. The grid and the
     * spacing read the same column resource, so they stay in step.
     */
    private void setupList() {
        GridLayoutManager.SpanSizeLookup spanSizeLookup = new WallpaperSpanSizeLookup(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.number_column_wallpaper));
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        this.mListWallpapers.setLayoutManager(gridLayoutManager);
        WallpaperLoadMoreListener wallpaperLoadMoreListener = new WallpaperLoadMoreListener(this, gridLayoutManager);
        // Kept so setLoading can reach the listener after a failed page.
        this.loadMoreListener = wallpaperLoadMoreListener;
        this.adapter = new WallpaperWithHeaderAdapter(getContext(), this.wallpapers);
        this.headerDetail = new HeaderDetailWallpaper(getContext(), this.keyScreen);
        this.headerDetail.setOnClickButton(this);
        this.headerDetail.setOnLoadThumbCompleted(this);
        this.headerDetail.setWallpaper(this.wallpaper);
        this.adapter.setHeaderView(this.headerDetail);
        this.mListWallpapers.addOnScrollListener(wallpaperLoadMoreListener);
        this.mListWallpapers.addItemDecoration(new GridSpacingItemDecoration(getResources().getInteger(R.integer.number_column_wallpaper), getResources().getDimensionPixelOffset(R.dimen.space_item_grid)));
        this.mListWallpapers.setAdapter(this.adapter);
        this.mListWallpapers.addOnScrollListener(new WallpaperScrollStateListener(this));
    }

    final boolean hasRelatedTag() {
        return this.relatedTag != null;
    }

    /**
     * A wallpaper whose price value is null counts as free.
     */
    final boolean isFree() {
        return this.wallpaper.getPriceInfo().getPrice() == null;
    }

    /**
     * Passing false means set as wallpaper, and true in onDownloadClick means download only; the
     * flag reaches the choose sheet through downloadWallpaper.
     */
    @Override
    public void onSetWallpaperClick() {
        StoragePermissionHelper.requestPermission(this, false);
    }

    @Override
    public void onDownloadClick() {
        StoragePermissionHelper.requestPermission(this, true);
    }

    /**
     * The offset is the number of related wallpapers already held, so each call asks for the next
     * page. Errors go to WallpaperLoadErrorAction with the same flag.
     */
    void loadRelatedWallpapers(boolean firstTry) {
        // The last argument is 1 on a retry and 0 on a first try; results go to
        // WallpaperListLoadAction.
        this.subscriptions.add(WallpaperApi.getInstance().getTagWallpapers(this.screenWidth, this.screenHeight, this.relatedTag, this.wallpapers.size(), !firstTry ? 1 : 0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new WallpaperListLoadAction(this), new WallpaperLoadErrorAction(this, firstTry)));
    }

    /**
     * Path inside a Wallpaper4K folder of the public Pictures directory; the same URL always gives
     * the same path, which is what isDownloaded checks.
     */
    private String getFilePath(String url) {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Wallpaper4K/" + buildFileName(url);
    }

    public static WallpaperFragment newInstance(String keyScreen, Wallpaper wallpaper) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("wallpaper", wallpaper);
        bundle.putString("key_screen", keyScreen);
        WallpaperFragment wallpaperFragment = new WallpaperFragment();
        wallpaperFragment.setArguments(bundle);
        return wallpaperFragment;
    }

    /**
     * Records what the download is for, starts the task and posts NetworkCheckRunnable with that
     * task to run after 900000 ms. If the file is not yet on disk, the list scrolls to position 1
     * and the header shows progress from 0; if it is and only a download was asked for, a toast
     * says so. The task is started in both cases.
     */
    private void download(Wallpaper wallpaper, ImageType imageType, boolean downloadOnly) {
        this.downloadOnly = downloadOnly;
        this.pendingWallpaper = wallpaper;
        this.imageType = imageType;
        // When detached, the fields above are still set but no task starts.
        if (getContext() != null) {
            DownloadTask downloadTask = new DownloadTask(getContext(), wallpaper.getImage(imageType).getUrl(), this);
            downloadTask.execute();
            this.networkCheckRunnable = new NetworkCheckRunnable(this, downloadTask);
            this.handler.postDelayed(this.networkCheckRunnable, 900000);
            if (!isDownloaded(wallpaper.getImage(imageType).getUrl())) {
                this.mListWallpapers.scrollToPosition(1);
                this.headerDetail.showProgress();
                this.headerDetail.setProgressBar(0);
            } else if (downloadOnly) {
                Toast.makeText(getContext(), getString(R.string.file_downloaded), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        super.onViewCreated(bundle);
        // Must exist before setupList and the first related load, which add to it.
        this.subscriptions = new CompositeSubscription();
        setupList();
        // The related list starts only when the wallpaper has a tag to search by.
        if (hasRelatedTag()) {
            loadRelatedWallpapers(true);
        }
    }

    /**
     * Lets the load-more listener ask for the next page again after a failed one.
     */
    final void setLoading(boolean loading) {
        this.loadMoreListener.setLoading(loading);
    }

    /**
     * Called by StoragePermissionHelper once the storage permission is held.
     */
    final void downloadWallpaper(boolean downloadOnly) {
        showChooseDialog(downloadOnly);
    }

    /**
     * Explains the storage permission; yes goes on with the request, no drops it.
     */
    final void showPermissionRationale(final PermissionRequest request) {
        // Only the yes button has a listener; the no button just closes the dialog.
        showDialog(R.drawable.ic_warning_grey_600_24dp, getString(R.string.permission_rationale_title), getString(R.string.permission_rationale_message), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                proceed(request);
            }
        }, getString(R.string.yes), null, getString(R.string.no));
    }

    public void showChooseDialog(boolean downloadOnly) {
        // The sheet gets this screen's wallpaper and reports the user's choice back to
        // onWallpaperChosen.
        ChooseWallpaperBottomSheetDialogFragment newInstance = ChooseWallpaperBottomSheetDialogFragment.newInstance(this.wallpaper, downloadOnly);
        newInstance.setListener(this);
        newInstance.show(getChildFragmentManager(), "choose_wallpaper");
    }

    public void proceed(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onWallpaperChosen(Wallpaper wallpaper, ImageType imageType, boolean downloadOnly) {
        download(wallpaper, imageType, downloadOnly);
    }

    /**
     * Only checks that a file exists at the derived path, not its size or contents.
     */
    public boolean isDownloaded(String url) {
        return new File(getFilePath(url)).exists();
    }

    private void openSetWallpaper(Wallpaper wallpaper, ImageType imageType, String filePath) {
        Intent intent = new Intent(getContext(), SetWallpaperActivity.class);
        intent.putExtra("wallpaper", wallpaper);
        // The image type travels as its ordinal, and 1002 is the code that onActivityResult
        // matches.
        intent.putExtra("type_wallpaper", imageType.ordinal());
        intent.putExtra("file_path_wallpaper", filePath);
        startActivityForResult(intent, 1002);
    }

    /**
     * Prefixes the last path segment with the URL's hash code so same-named files from different
     * URLs stay apart; for example, a URL ending in /a/img.jpg gives its hash code, an underscore,
     * then img.jpg, and the hash may be negative. Returns null when the URL has no slash.
     */
    private String buildFileName(String url) {
        int lastIndexOf = url.lastIndexOf("/");
        if (lastIndexOf >= 0) {
            return url.hashCode() + "_" + url.substring(lastIndexOf + 1, url.length());
        }
        return null;
    }

    /**
     * Shows an alert only when attached and the host activity is not finishing, and keeps it so
     * onStop and onDestroyView can cancel it. The context is cast to AppCompatActivity, and any
     * exception here is printed rather than thrown.
     */
    final void showDialog(int iconRes, String title, String message, DialogInterface.OnClickListener positiveListener, String positiveText, DialogInterface.OnClickListener negativeListener, String negativeText) {
        if (getContext() != null) {
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle(title);
                builder.setIcon(ContextCompat.getDrawable(getContext(), iconRes));
                builder.setMessage(message);
                builder.setPositiveButton(positiveText, positiveListener);
                builder.setNegativeButton(negativeText, negativeListener);
                if (!((AppCompatActivity) getContext()).isFinishing()) {
                    this.dialog = builder.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadThumbCompleted(Bitmap bitmap) {
    }

    @Override
    public void onProgress(int progress) {
        this.headerDetail.setProgressBar(progress);
    }

    @Override
    public void onComplete(String filePath, boolean cached) {
        this.downloaded = true;
        this.headerDetail.showDownloadCompleted();
        // Scrolls back to the header so the completed state is visible.
        this.mListWallpapers.scrollToPosition(0);
        // An original-size download uses up one download point when any remain, so the count never
        // goes below 0 here.
        if (this.imageType == ImageType.ORIGINAL && AppSettings.getInstance(getContext()).getPointDownloadWallpaper() > 0) {
            AppSettings.getInstance(getContext()).setPointDownloadWallpaper(AppSettings.getInstance(getContext()).getPointDownloadWallpaper() - 1);
        }
        if (getContext() != null) {
            // Download-only files are reported and saved offline; otherwise the file opens in the
            // set screen with the stored image type.
            if (this.downloadOnly) {
                reportDownload();
                WallpaperDatabase.getInstance(getContext()).addOffline(this.pendingWallpaper);
            } else {
                openSetWallpaper(this.pendingWallpaper, this.imageType, filePath);
            }
        }
    }

    @Override
    public void onError() {
        this.headerDetail.showDownloadError();
        Toast.makeText(getContext(), getString(R.string.download_error), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }
}
