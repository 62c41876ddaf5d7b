/*
 * Data holder for a category, filled by Gson from the service reply and passed between screens as
 * a Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, with the two flags stored as single bytes, so changing one side without the other would
 * misread every field after the change.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A wallpaper category, Parcelable for Bundles, Intents and the Paper cache.
 */
public class Category implements Parcelable {
    /**
     * CREATOR is the field Android looks up to rebuild a category from a parcel, as
     * getParcelableExtra does.
     */
    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    private int id;
    private String name;
    private String thumbUrl;
    private boolean selected;
    private boolean isDefault;

    /**
     * Leaves every field at its default; Gson uses this constructor when it parses categories.
     */
    public Category() {
    }

    protected Category(Parcel in) {
        id = in.readInt();
        name = in.readString();
        thumbUrl = in.readString();
        // A byte of 0 reads as false and any other value as true.
        selected = in.readByte() != 0;
        isDefault = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(thumbUrl);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    /**
     * The title is the name itself; there is no separate field.
     */
    public String getTitle() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
