/*
 * Crops an image file to the screen size and applies it to the home screen, the lock screen or
 * both. The work runs on a new thread and is observed on the main thread. setWallpaper wraps a
 * SetTask in an Observable that emits START before decoding and END after the wallpaper is set,
 * then completes; any failure ends the stream with onError instead. The screen size and the
 * WallpaperManager are captured when the task is built. Nothing runs until the Observable is
 * subscribed.
 */
package com.android.wallpaper.download;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;

import com.android.wallpaper.SetWallpaperActivity;
import com.android.wallpaper.storage.ScreenDimensions;

import rx.Observable;
import rx.Subscriber;

import java.io.IOException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WallpaperSetter {

    public enum Phase {
        START, END
    }

    /**
     * horOffset is the left edge of the crop, in pixels of the scaled image. Each subscription
     * runs the task again, since Observable.create calls the OnSubscribe once per subscriber.
     */
    public static Observable<Phase> setWallpaper(Context context, String path, int horOffset,
                                        SetWallpaperActivity.WallpaperTarget target) {
        return Observable.create(new SetTask(context, path, horOffset, target))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    static class SetTask implements Observable.OnSubscribe<Phase> {

        private Context context;
        private String path;
        private int offset;
        private int screenWidth;
        private int screenHeight;
        private SetWallpaperActivity.WallpaperTarget target;

        private WallpaperManager wallpaperManager;

        public SetTask(Context context, String path, int offset,
                       SetWallpaperActivity.WallpaperTarget target) {
            this.context = context.getApplicationContext();
            this.path = path;
            this.offset = offset;
            this.target = target;
            // The dimensions are read through the context that was passed in, not the stored
            // application context.
            this.screenWidth = ScreenDimensions.getScreenWidth(context);
            this.screenHeight = ScreenDimensions.getScreenHeight(context);
            wallpaperManager = WallpaperManager.getInstance(this.context);
        }

        @Override
        public void call(Subscriber<? super Phase> subscriber) {
            // The permission is checked at subscription time, not when the Observable is built.
            int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            // Without the permission only an error is emitted.
            if (permission == PackageManager.PERMISSION_GRANTED) {
                try {
                    // START is sent before the slow decode, so the caller can show progress while
                    // it runs.
                    subscriber.onNext(Phase.START);

                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    // RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888 and drops
                    // alpha; dithering softens the banding this causes.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inDither = true;

                    // decodeFile returns null for an unreadable file; getWidth then throws, and
                    // the generic catch passes the error to the subscriber.
                    Bitmap decoded = BitmapFactory.decodeFile(path, options);
                    int originalWidth = decoded.getWidth();
                    int originalHeight = decoded.getHeight();
                    int resizeWidth;
                    int resizeHeight;

                    // Multiplying by 1f forces float division; with integers, any image larger
                    // than the screen would give a ratio of 0.
                    float widthRatio = screenWidth / (originalWidth * 1f);
                    float heightRatio = screenHeight / (originalHeight * 1f);

                    // The larger ratio makes the scaled image cover both screen dimensions. For
                    // example, a 1080x1920 screen and a 2000x2000 image give ratios 0.54 and 0.96,
                    // so the image becomes 1920x1920 and leaves 840 px of width for the offset.
                    // Rounded, so float error cannot leave the side that fits one pixel short.
                    if (widthRatio >= heightRatio) {
                        resizeWidth = Math.round(originalWidth * widthRatio);
                        resizeHeight = Math.round(originalHeight * widthRatio);
                    } else {
                        resizeWidth = Math.round(originalWidth * heightRatio);
                        resizeHeight = Math.round(originalHeight * heightRatio);
                    }

                    // With filter set to false the scaling uses no bilinear filtering.
                    Bitmap bitmapResize = Bitmap.createScaledBitmap(decoded, resizeWidth,
                            resizeHeight, false);
                    // offset must keep offset + screenWidth within the scaled width. Otherwise
                    // createBitmap throws and the error goes to the subscriber.
                    Bitmap bitmap = Bitmap.createBitmap(bitmapResize, offset, 0,
                            screenWidth, screenHeight);

                    if (target == SetWallpaperActivity.WallpaperTarget.HOME || target == SetWallpaperActivity.WallpaperTarget.BOTH) {
                        // setBitmap(bitmap) alone would set the lock screen too (both flags).
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    }

                    if (target == SetWallpaperActivity.WallpaperTarget.LOCK_SCREEN || target == SetWallpaperActivity.WallpaperTarget.BOTH) {
                        wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    }

                    // The bitmaps are recycled only after both setBitmap calls; if an exception is
                    // thrown this step is skipped.
                    decoded.recycle();
                    bitmapResize.recycle();
                    bitmap.recycle();

                    subscriber.onNext(Phase.END);
                    subscriber.onCompleted();
                } catch (IOException io) {
                    io.printStackTrace();
                    subscriber.onError(io);
                } catch (OutOfMemoryError oo) {
                    oo.printStackTrace();
                    subscriber.onError(oo);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            } else {
                // The permission name becomes the exception message.
                subscriber.onError(new SecurityException(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }
    }
}
