/*
 * Assigns the portrait, landscape and original row views of the bottom sheet from an inflated
 * layout and clears them on unbind. Each lookup uses findRequiredView, and the field-name string
 * labels the error if an id is missing.
 */
package com.android.wallpaper.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zedge.wallpaper.R;

public class ChooseWallpaperBottomSheetDialogFragment_ViewBinding implements Unbinder {
    private ChooseWallpaperBottomSheetDialogFragment target;

    public ChooseWallpaperBottomSheetDialogFragment_ViewBinding(ChooseWallpaperBottomSheetDialogFragment target, View source) {
        this.target = target;

        target.mPortrait = Utils.findRequiredView(source, R.id.portrait,
                "field 'mPortrait'");
        target.mLandscape = Utils.findRequiredView(source, R.id.landscape,
                "field 'mLandscape'");
        target.mOriginal = Utils.findRequiredView(source, R.id.original,
                "field 'mOriginal'");
    }

    @Override
    public void unbind() {
        // Throws on a second unbind because the first one nulled target.
        ChooseWallpaperBottomSheetDialogFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPortrait = null;
        target.mLandscape = null;
        target.mOriginal = null;
    }
}
