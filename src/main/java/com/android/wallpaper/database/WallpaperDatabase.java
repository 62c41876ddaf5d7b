/*
 * Two identical tables hold favourites and offline wallpapers. add and list do the work for both,
 * keyed by table name, and the public methods only pick the table. One instance over the
 * application context is shared by all callers. Each row stores the whole wallpaper as Gson JSON,
 * and only id is kept as its own column for lookups.
 */
package com.android.wallpaper.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.wallpaper.model.Wallpaper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Favourite and offline (downloaded) wallpapers, each kept as Gson JSON under its id. Adding a
 * wallpaper again replaces its row, so lists hold no duplicates and come back newest first.
 */
public class WallpaperDatabase extends SQLiteOpenHelper {
    private static final String FAVOURITE = "favourite";
    private static final String OFFLINE = "offline";
    private static WallpaperDatabase instance;
    private final Gson gson = new Gson();

    private WallpaperDatabase(Context context) {
        // Version 1 with no upgrade steps: the schema is created only by onCreate, on first open.
        super(context, "wallpapers.db", null, 1);
    }

    public static synchronized WallpaperDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new WallpaperDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id grows with every insert and orders the lists; id is the wallpaper's.
        for (String table : new String[]{FAVOURITE, OFFLINE}) {
            db.execSQL("CREATE TABLE " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, id INTEGER UNIQUE, json TEXT)");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<Wallpaper> getFavourites() {
        return list(FAVOURITE);
    }

    public List<Wallpaper> getOffline() {
        return list(OFFLINE);
    }

    public void addOffline(Wallpaper wallpaper) {
        add(OFFLINE, wallpaper);
    }

    public void addFavourite(Wallpaper wallpaper) {
        add(FAVOURITE, wallpaper);
    }

    public void removeFavourite(Wallpaper wallpaper) {
        // Matches by wallpaper id, not by the stored JSON; removing an id that is not present does
        // nothing.
        getWritableDatabase().delete(FAVOURITE, "id = ?", new String[]{String.valueOf(wallpaper.getId())});
    }

    public boolean isFavourite(Wallpaper wallpaper) {
        // Counts rows with this id; the UNIQUE column keeps the count at 0 or 1.
        return DatabaseUtils.queryNumEntries(getReadableDatabase(), FAVOURITE, "id = ?", new String[]{String.valueOf(wallpaper.getId())}) > 0;
    }

    private void add(String table, Wallpaper wallpaper) {
        ContentValues values = new ContentValues();
        values.put("id", wallpaper.getId());
        values.put("json", gson.toJson(wallpaper));
        // CONFLICT_REPLACE deletes the old row with the same id and inserts a new one with a new,
        // larger _id, so adding a wallpaper again moves it to the top of its list.
        getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    private List<Wallpaper> list(String table) {
        List<Wallpaper> wallpapers = new ArrayList<>();
        // Sorting by _id descending puts the latest insert first; try-with-resources closes the
        // cursor.
        try (Cursor cursor = getReadableDatabase().query(table, new String[]{"json"}, null, null, null, null, "_id DESC")) {
            while (cursor.moveToNext()) {
                // Each row is rebuilt from its JSON; a field missing from the stored text comes
                // back as its Java default (0, null or false).
                wallpapers.add(gson.fromJson(cursor.getString(0), Wallpaper.class));
            }
        }
        return wallpapers;
    }
}
