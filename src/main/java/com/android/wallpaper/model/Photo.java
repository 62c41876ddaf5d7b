/*
 * One image variant holding a URL and a Resolution, readable only through getters.
 */
package com.android.wallpaper.model;

import java.io.Serializable;

public class Photo implements Serializable {
    private String url;
    private Resolution resolution;

    public String getUrl() {
        return url;
    }

    public Resolution getResolution() {
        return resolution;
    }
}
