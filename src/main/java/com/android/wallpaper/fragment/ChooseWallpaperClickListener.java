/*
 * Click handler for one image type in the choose-wallpaper sheet. If the sheet has a listener, it
 * passes the sheet's wallpaper, this image type and the sheet's download-only flag to it; the
 * sheet is dismissed whether or not a listener is set.
 */
package com.android.wallpaper.fragment;

import android.view.View;

import com.android.wallpaper.model.ImageType;

class ChooseWallpaperClickListener implements View.OnClickListener {
    final ChooseWallpaperBottomSheetDialogFragment fragment;
    final ImageType imageType;

    ChooseWallpaperClickListener(ChooseWallpaperBottomSheetDialogFragment chooseWallpaperBottomSheetDialogFragment, ImageType imageType) {
        this.fragment = chooseWallpaperBottomSheetDialogFragment;
        this.imageType = imageType;
    }

    @Override
    public void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onWallpaperChosen(this.fragment.wallpaper, this.imageType, this.fragment.downloadOnly);
        }
        this.fragment.dismiss();
    }
}
