/*
 * Makes wallpaper downloads wait for the write-external-storage permission. requestPermission
 * downloads at once when the permission is held. Otherwise it saves a PermissionCallback in a
 * static field and either shows the fragment's rationale or requests the permission with code 2.
 * onRequestPermissionsResult runs the saved callback's grant only when the results verify, and
 * clears the callback after any code-2 result.
 */
package com.android.wallpaper.fragment;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionUtils;

final class StoragePermissionHelper {

    private static final String[] permissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE"
    };

    /**
     * One slot shared by all callers, so a new request replaces any callback still waiting.
     */
    private static permissions.dispatcher.GrantableRequest pendingCallback;

    private static final class PermissionCallback implements permissions.dispatcher.GrantableRequest {

        /**
         * Held weakly so a pending request does not keep the fragment alive; grant and proceed do
         * nothing once the fragment has been collected.
         */
        private final WeakReference<WallpaperFragment> fragmentRef;
        private final boolean downloadOnly;

        @Override
        public void grant() {
            WallpaperFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            fragment.downloadWallpaper(downloadOnly);
        }

        @Override
        public void proceed() {
            WallpaperFragment fragment = fragmentRef.get();

            if (fragment == null) {
                return;
            }

            // Re-issues the system request with code 2, the same code that
            // onRequestPermissionsResult checks.
            fragment.requestPermissions(permissions, 2);
        }

        private PermissionCallback(WallpaperFragment fragment, boolean downloadOnly) {
            this.fragmentRef = new WeakReference<>(fragment);
            this.downloadOnly = downloadOnly;
        }
    }

    static void requestPermission(WallpaperFragment fragment, boolean downloadOnly) {
        if (PermissionUtils.hasSelfPermissions(fragment.getActivity(), permissions)) {
            fragment.downloadWallpaper(downloadOnly);
        } else {
            pendingCallback = new PermissionCallback(fragment, downloadOnly);
            if (PermissionUtils.shouldShowRequestPermissionRationale(fragment, permissions)) {
                fragment.showPermissionRationale(pendingCallback);
            } else {
                fragment.requestPermissions(permissions, 2);
            }
        }
    }

    static void onRequestPermissionsResult(WallpaperFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode == 2) {
            if (PermissionUtils.verifyPermissions(grantResults) &&
                    (pendingCallback != null)) {
                pendingCallback.grant();
            }
            pendingCallback = null;
        }
    }
}
