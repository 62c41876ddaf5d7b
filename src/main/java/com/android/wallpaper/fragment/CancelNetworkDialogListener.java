/*
 * Dialog button handler that cancels the fragment's dialog, reached through the owning
 * NetworkCheckRunnable's fragment field.
 */
package com.android.wallpaper.fragment;

import android.content.DialogInterface;

class CancelNetworkDialogListener implements DialogInterface.OnClickListener {

    final NetworkCheckRunnable owner;

    CancelNetworkDialogListener(NetworkCheckRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.fragment.dialog.cancel();
    }
}
