/*
 * Three fixed crop kinds, with no data of their own.
 */
package com.android.wallpaper.model;

/**
 * The crops a wallpaper comes in; each matches one of the photos of {@link Photos}.
 */
public enum ImageType {
    PORTRAIT, LANDSCAPE, ORIGINAL
}
