/*
 * Holds a wallpaper's price; Wallpaper.getPriceInfo returns a fresh empty instance, whose price is
 * null, when the reply had none.
 */
package com.android.wallpaper.model;

import java.io.Serializable;

public class PriceInfo implements Serializable {
    private Integer price;

    /**
     * Null means the wallpaper is free.
     */
    public Integer getPrice() {
        return price;
    }
}
