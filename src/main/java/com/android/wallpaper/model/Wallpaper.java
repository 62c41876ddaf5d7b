/*
 * Carries one wallpaper from the API reply to the screens. Gson fills its fields, and the Parcel
 * constructor and writeToParcel copy them field by field in one fixed order. getImage picks one
 * crop out of photos. PriceInfo and Photos travel inside the Parcel as Java-serialised objects.
 * Equality and hash both rest on id alone, so lists and sets compare and deduplicate wallpapers by
 * id.
 */
package com.android.wallpaper.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A wallpaper as the API sends it, Parcelable for Bundles, Intents and the Paper cache; two
 * wallpapers with the same id are equal.
 */
public class Wallpaper implements Parcelable {
    /**
     * Android rebuilds instances from a Parcel through this field, and newArray serves typed array
     * creation.
     */
    public static final Creator<Wallpaper> CREATOR = new Creator<Wallpaper>() {
        @Override
        public Wallpaper createFromParcel(Parcel in) {
            return new Wallpaper(in);
        }

        @Override
        public Wallpaper[] newArray(int size) {
            return new Wallpaper[size];
        }
    };

    private int id;
    private String thumbUrl;
    private List<String> tags;
    private PriceInfo priceInfo;
    private Photos photos;

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later field.
     */
    protected Wallpaper(Parcel in) {
        id = in.readInt();
        thumbUrl = in.readString();
        tags = in.createStringArrayList();
        // readSerializable returns null for a null that writeSerializable wrote, so a missing
        // price or photo set survives the round trip as null.
        priceInfo = (PriceInfo) in.readSerializable();
        photos = (Photos) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(thumbUrl);
        dest.writeStringList(tags);
        dest.writeSerializable(priceInfo);
        dest.writeSerializable(photos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getId() {
        return id;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public List<String> getTags() {
        return tags;
    }

    public PriceInfo getPriceInfo() {
        // A reply without price info is a free wallpaper.
        return priceInfo == null ? new PriceInfo() : priceInfo;
    }

    public Photos getPhotos() {
        return photos;
    }

    /**
     * Any type other than PORTRAIT and LANDSCAPE falls to the original crop.
     */
    public Photo getImage(ImageType type) {
        switch (type) {
            case PORTRAIT:
                return photos.getPortrait();
            case LANDSCAPE:
                return photos.getLandscape();
            default:
                return photos.getOriginal();
        }
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Wallpaper && ((Wallpaper) o).id == id;
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with the id-only equals.
        return id;
    }
}
