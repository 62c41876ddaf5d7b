package android.app.wallpaper;

/**
 * Stands in for the SDK 36 class that Robolectric's ShadowWallpaperManager names in its method
 * signatures; without it WallpaperManager can't load on SDK 35.
 */
public final class WallpaperDescription {
}
