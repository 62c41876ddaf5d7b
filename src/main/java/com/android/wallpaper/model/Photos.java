/*
 * Holds the portrait, landscape and original crops of one wallpaper; it has getters only, so its
 * fields are filled by deserialisation, and it is Serializable so Wallpaper can write it into a
 * Parcel.
 */
package com.android.wallpaper.model;

import java.io.Serializable;

/**
 * The crops of one wallpaper; a crop the API doesn't offer is null.
 */
public class Photos implements Serializable {
    private Photo portrait;
    private Photo landscape;
    private Photo original;

    public Photo getPortrait() {
        return portrait;
    }

    public Photo getLandscape() {
        return landscape;
    }

    public Photo getOriginal() {
        return original;
    }
}
