/*
 * Keeps favourite FM stations in a SQLite table, one row per insert, found by title. A caller
 * builds an adapter and calls open() to get the writable database, then counts, inserts or deletes
 * rows by title. The database handle is static, so insert works without an instance once any
 * adapter has been opened.
 */
package com.alraro.bengalinews;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The favourite FM stations, one row each with title, image and stream.
 */
public class DatabaseAdapter {

    private static final String DATABASE_NAME = "favourites.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_FAVOURITE = "favourite";

    /**
     * Shared by every adapter and by the static insert. It stays null until open() runs, so each
     * query needs open() called first.
     */
    private static SQLiteDatabase db;
    private final DatabaseHelper helper;

    public DatabaseAdapter(Context context) {
        helper = new DatabaseHelper(context);
    }

    public DatabaseAdapter open() throws SQLException {
        db = helper.getWritableDatabase();
        return this;
    }

    /**
     * How many favourites have this title.
     */
    public int fav_total_idbased(String title) {
        // COUNT(*) yields one row, so the 0 fallback applies only to an empty cursor. Insert does
        // not check titles, so a title can count more than 1, and delete removes every row with
        // it.
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_FAVOURITE + " WHERE title = ?", new String[]{title})) {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        }
    }

    public static long insert(String image, String stream, String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("image", image);
        values.put("stream", stream);
        return db.insert(TABLE_FAVOURITE, null, values);
    }

    public int delete(String title) {
        return db.delete(TABLE_FAVOURITE, "title = ?", new String[]{title});
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE_FAVOURITE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, image TEXT, stream TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
