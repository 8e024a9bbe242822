/*
 * Opens or creates the local SQLite file and builds three tables of the same shape, each from
 * createTable. onCreate runs only when the file is first made, and onUpgrade drops all three
 * tables and builds them again, so raising the version erases every stored note and favourite.
 */
package com.cytalio.cacmobileapp;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database. It holds three tables with the columns of Student: the notes
 * (Student.TABLE), the favourite hymns (TABLE_HYMNS) and the favourite comments and messages
 * (TABLE_COMMENTS).
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open call onUpgrade, which deletes all stored rows.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "cacmobile.db";

    public static final String TABLE_HYMNS = "StudentN";
    public static final String TABLE_COMMENTS = "StudentComment";

    public DBHelper(Context context) {
        // The helper is handed the application context, so it keeps no activity alive whatever
        // context the caller gives.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createTable(Student.TABLE));
        db.execSQL(createTable(TABLE_HYMNS));
        db.execSQL(createTable(TABLE_COMMENTS));
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + Student.TABLE);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HYMNS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_COMMENTS);
        onCreate(db);
    }

    /**
     * Every table gets the same four columns: an autoincrement integer id, then three TEXT
     * columns, so one Student shape can be read from or written to any of them.
     */
    private static String createTable(String table) {
        return "CREATE TABLE " + table + "("
                + Student.KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + Student.KEY_name + " TEXT, "
                + Student.KEY_age + " TEXT, "
                + Student.KEY_email + " TEXT)";
    }
}
