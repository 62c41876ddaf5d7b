/*
 * Bottom sheet that offers a wallpaper's portrait, landscape and original versions as rows.
 * newInstance stores the wallpaper and a download-only flag in the arguments, and onCreate reads
 * them back. onCreateView binds the three row views, then fills each row from the matching photo
 * or hides it when that photo is absent. Taps on a row go to a ChooseWallpaperClickListener built
 * with this fragment and the row's image type, and the listener field is set from outside through
 * setListener.
 */
package com.android.wallpaper.fragment;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.wallpaper.model.ImageType;
import com.android.wallpaper.model.Photo;
import com.android.wallpaper.model.Resolution;
import com.android.wallpaper.model.Wallpaper;
import com.zedge.wallpaper.R;

public class ChooseWallpaperBottomSheetDialogFragment extends BottomSheetDialogFragment {

    /**
     * Set by setListener; stays null unless a caller sets it.
     */
    WallpaperChoiceListener listener;

    View mPortrait;

    View mLandscape;

    View mOriginal;

    Wallpaper wallpaper;
    boolean downloadOnly;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The arguments are populated only when the fragment is built through newInstance, and
        // these keys must match the ones written there.
        wallpaper = this.getArguments().getParcelable("wallpaper");
        downloadOnly = this.getArguments().getBoolean("download_only");
    }

    private void bindLandscape() {
        final Photo photo = wallpaper.getPhotos().getLandscape();
        bindPhotoOption(mLandscape, photo, getString(R.string.landscape), R.drawable.ic_crop_landscape_grey_500_24dp, ImageType.LANDSCAPE);
    }

    private void bindPortrait() {
        final Photo photo = wallpaper.getPhotos().getPortrait();
        bindPhotoOption(mPortrait, photo, getString(R.string.portrait), R.drawable.ic_crop_portrait_grey_500_24dp, ImageType.PORTRAIT);
    }

    private void bindOriginal() {
        final Photo photo = wallpaper.getPhotos().getOriginal();
        bindPhotoOption(mOriginal, photo, getString(R.string.original), R.drawable.ic_crop_original_grey_500_24dp, ImageType.ORIGINAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bottom_sheet_choose_wallpaper, container, false);
        // ButterKnife.bind fills mPortrait, mLandscape and mOriginal, which the three bind calls
        // below dereference, so it must come first.
        ButterKnife.bind(this, view);

        bindPortrait();
        bindLandscape();
        bindOriginal();

        return view;
    }

    public static ChooseWallpaperBottomSheetDialogFragment newInstance(Wallpaper wallpaper, boolean downloadOnly) {
        Bundle args = new Bundle();
        args.putParcelable("wallpaper", wallpaper);
        args.putBoolean("download_only", downloadOnly);

        ChooseWallpaperBottomSheetDialogFragment fragment = new ChooseWallpaperBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(WallpaperChoiceListener listener) {
        this.listener = listener;
    }

    /**
     * A null photo hides the whole row and attaches no click listener, so that size cannot be
     * picked; otherwise the row shows an icon, a label and the pixel size.
     */
    private void bindPhotoOption(View view, final Photo photo, String text, int resImageId, final ImageType imageType) {
        if (photo != null) {
            view.setOnClickListener(new ChooseWallpaperClickListener(this, imageType));
            ImageView imageView = view.findViewById(R.id.photo);
            TextView textLabel = view.findViewById(R.id.label);
            TextView textResolution = view.findViewById(R.id.resolution);

            imageView.setImageResource(resImageId);
            textLabel.setText(text);
            Resolution resolution = photo.getResolution();
            // A 1080 by 1920 resolution is shown as 1080x1920px.
            textResolution.setText(resolution.getWidth() + "x" + resolution.getHeight() + "px");
        } else {
            view.setVisibility(View.GONE);
        }
    }

    public interface WallpaperChoiceListener {
        void onWallpaperChosen(Wallpaper wallpaper, ImageType imageType, boolean downloadOnly);
    }
}
