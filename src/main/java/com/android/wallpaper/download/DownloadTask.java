/*
 * Downloads a URL on a background thread into a Wallpaper4K folder under the public Pictures
 * directory. The file is named from the URL's hash and last path segment, so a repeat run finds
 * the existing file and skips the transfer. Progress and results go to the listener when one was
 * given; otherwise they become notifications keyed by the URL hash, on a channel the constructor
 * creates. doInBackground returns whether the file is in place. After a false result,
 * onPostExecute checks the disk again and reports either an offline completion or an error.
 */
package com.android.wallpaper.download;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.android.wallpaper.WallpaperViewerActivity;
import com.zedge.wallpaper.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private Context appContext;
    private String url;
    private final String tag = DownloadTask.class.getSimpleName();
    private NotificationManager notificationManager;
    private DownloadListener listener;

    public DownloadTask(@NonNull Context context, @NonNull String url,
                        @Nullable DownloadListener listener) {
        // The application context is kept, so a long download holds no reference to the caller's
        // Activity.
        this.appContext = context.getApplicationContext();
        this.url = url;
        if (listener != null) {
            this.listener = listener;
        }
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs before any notify call, because on Android O and later a notification needs an
        // existing channel.
        createNotificationChannel();

    }

    private void createDownloadDirectory() {
        // Must name the same folder that getFilePath builds; the result of mkdirs is not checked.
        File path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Wallpaper4K");
        if (!path.exists()) {
            path.mkdirs();
        }

    }

    private void createNotificationChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    appContext.getString(R.string.notification_channel_download_id),
                    appContext.getString(R.string.notification_channel_download_title),
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private String getFileName() {
        String fileName = null;
        int index = url.lastIndexOf("/");
        if (index >= 0) {
            fileName = url.hashCode() + "_" + url.substring(index + 1, url.length());
        }
        return fileName;
    }

    /**
     * When getFileName is null the path ends in "null", which is why doInBackground tests the name
     * first.
     */
    private String getFilePath() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                + "/Wallpaper4K/" + getFileName();
    }

    /**
     * Progress, done and error notifications share this id, so each one replaces the previous
     * notification for the same URL.
     */
    private int getNotificationId() {
        return url.hashCode();
    }


    @Override
    protected Boolean doInBackground(Void... voids) {
        Log.wtf(tag, "doInBackground " + getFileName());
        createDownloadDirectory();
        if (getFileName() == null) {
            Log.wtf(tag, "File name null");
            return false;
        } else {
            File file = new File(getFilePath());
            // An existing file counts as success without any network access.
            if (file.exists()) {
                return true;
            }

            try {
                file.createNewFile();
                URL url = new URL(this.url);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                long fileSize;
                try {
                    // A missing or non-numeric header throws here; a size of 0 then turns progress
                    // reporting off.
                    fileSize = Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception ex) {
                    fileSize = 0;
                    ex.printStackTrace();
                }

                // Both streams and the connection are closed on failure too.
                try (InputStream input = connection.getInputStream();
                     FileOutputStream output = new FileOutputStream(file)) {

                    byte[] buffer = new byte[1024];
                    int count;
                    long total = 0;
                    while ((count = input.read(buffer)) > 0) {
                        output.write(buffer, 0, count);
                        total += count;
                        if (fileSize > 0) {
                            // Multiplying before dividing in long keeps precision: 512 of 2048
                            // bytes gives 51200 / 2048 = 25.
                            publishProgress((int) (100 * total / fileSize));
                        }

                    }
                    output.flush();

                    return true;
                } finally {
                    connection.disconnect();
                }

            } catch (IOException io) {
                io.printStackTrace();
                // Removes the partly written file, so a later run's exists check does not take it
                // for a finished download.
                file.delete();
            }

            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener == null) {
            NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, appContext.getString(R.string.notification_channel_download_id))
                    .setSmallIcon(android.R.drawable.stat_sys_download)
                    .setContentTitle(getFileName())
                    .setProgress(100, values[0], false);
            notificationManager.notify(getNotificationId(), builder.build());
        } else {
            listener.onProgress(values[0]);
        }

    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            if (listener == null) {
                // Clears the progress notification before posting the completion notice, whose tap
                // opens WallpaperViewerActivity with the file path.
                notificationManager.cancel(getNotificationId());
                Intent intent = new Intent(appContext, WallpaperViewerActivity.class);
                intent.putExtra("path", getFilePath());

                NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, appContext.getString(R.string.notification_channel_download_id))
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle(getFileName())
                        .setContentText(appContext.getString(R.string.download_complete))
                        .setContentIntent(PendingIntent.getActivity(appContext, getNotificationId(), intent, 0))
                        .setAutoCancel(true);
                notificationManager.notify(getNotificationId(), builder.build());
            } else {
                listener.onComplete(getFilePath(), false);
            }
        } else {
            if (isDownloaded()) {
                // Without a listener this case shows no notification.
                if (listener != null) {
                    listener.onComplete(getFilePath(), true);
                }
            } else {
                if (listener == null) {
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, appContext.getString(R.string.notification_channel_download_id))
                            .setSmallIcon(R.drawable.ic_warning_grey_600_24dp)
                            .setContentTitle(appContext.getString(R.string.app_name))
                            .setContentText(appContext.getString(R.string.download_error));
                    notificationManager.notify(getNotificationId(), builder.build());
                } else {
                    listener.onError();
                }
            }

        }
    }

    /**
     * Checks only that the file exists, not that it is complete.
     */
    public boolean isDownloaded() {

        File file = new File(getFilePath());
        return file.exists();

    }
}
