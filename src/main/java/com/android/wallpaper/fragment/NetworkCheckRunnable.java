/*
 * Runnable that acts only when the fragment has not finished downloading and isFree() returns
 * false. It then cancels the download task and shows a yes/no dialog: yes requests storage
 * permission, and no cancels the dialog.
 */
package com.android.wallpaper.fragment;

import com.android.wallpaper.download.DownloadTask;
import com.zedge.wallpaper.R;

class NetworkCheckRunnable implements Runnable {

    final WallpaperFragment fragment;
    final DownloadTask task;

    NetworkCheckRunnable(WallpaperFragment f, DownloadTask t) {
        this.fragment = f;
        this.task = t;
    }

    @Override
    public void run() {
        if (!fragment.downloaded && !fragment.isFree()) {
            this.task.cancel(true);
            this.fragment.showDialog(R.drawable.ic_warning_grey_600_24dp, this.fragment.getString(R.string.network_alert_title), this.fragment.getString(R.string.network_alert_content), new GrantStoragePermissionListener(this), this.fragment.getString(R.string.yes), new CancelNetworkDialogListener(this), this.fragment.getString(R.string.no));
        }
    }
}
