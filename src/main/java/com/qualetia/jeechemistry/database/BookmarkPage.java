/*
 * Stores bookmarks in one SQLite table, each row a caller-given id, a chapter number and a 0-based
 * page, keyed by its own autoincrement _id. insert adds rows without checking for duplicates; view
 * returns the rows that match one chapter and page, and getdata returns one chapter's rows sorted
 * by page.
 */
package com.qualetia.jeechemistry.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Keeps the bookmarked pages of every chapter. A page is a position within its chapter's range.
 */
public class BookmarkPage extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bookmarkpage.db";
    private static final String TABLE_NAME = "bookmark_page";

    public BookmarkPage(Context context) {
        super(context, DATABASE_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_NAME + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + " id INTEGER, chapterno INTEGER, pageno INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(int id, int chapterno, int pageno) {
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("chapterno", chapterno);
        values.put("pageno", pageno);
        getWritableDatabase().insert(TABLE_NAME, null, values);
    }

    /** The chapter's rows for this page: columns _id, id, chapterno, pageno. */
    public Cursor view(int chapterno, int pageno) {
        // The numbers are bound as text; the INTEGER columns' affinity turns them back into
        // numbers for the comparison.
        return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE chapterno = ? AND pageno = ?",
                new String[]{String.valueOf(chapterno), String.valueOf(pageno)});
    }

    /** The chapter's bookmarks in page order: columns id, chapterno, pageno. */
    public Cursor getdata(int chapterno) {
        // Sorted ascending by page whatever the insert order, so pages 4 then 1 come back as 1, 4.
        // The caller closes the cursor.
        return getReadableDatabase().rawQuery("SELECT id, chapterno, pageno FROM " + TABLE_NAME
                + " WHERE chapterno = ? ORDER BY pageno", new String[]{String.valueOf(chapterno)});
    }
}
