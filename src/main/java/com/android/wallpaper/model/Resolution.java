/*
 * Holds a pixel width and height with getters only, so the values come from deserialisation; unset
 * fields read 0.
 */
package com.android.wallpaper.model;

import java.io.Serializable;

public class Resolution implements Serializable {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
