/*
 * Dialog button handler that starts the storage permission flow for the owner's fragment, always
 * with downloadOnly set to true.
 */
package com.android.wallpaper.fragment;

import android.content.DialogInterface;

class GrantStoragePermissionListener implements DialogInterface.OnClickListener {

    final NetworkCheckRunnable owner;

    GrantStoragePermissionListener(NetworkCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StoragePermissionHelper.requestPermission(this.owner.fragment, true);
    }
}
