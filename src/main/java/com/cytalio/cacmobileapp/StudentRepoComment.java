package com.cytalio.cacmobileapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * The favourite comments and messages: name holds the text and author, age the shown date.
 */
public class StudentRepoComment {

    private static final String TABLE = DBHelper.TABLE_COMMENTS;

    private final DBHelper dbHelper;

    public StudentRepoComment(Context context) {
        dbHelper = new DBHelper(context);
    }

    /**
     * Adds a row and returns its new id.
     */
    public int insert(Student student) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long studentId = db.insert(TABLE, null, toValues(student));
        db.close();
        return (int) studentId;
    }

    /**
     * Rewrites the row whose id is student.student_ID.
     */
    public void update(Student student) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(TABLE, toValues(student), Student.KEY_ID + " = ?",
                new String[]{String.valueOf(student.student_ID)});
        db.close();
    }

    private static ContentValues toValues(Student student) {
        ContentValues values = new ContentValues();
        values.put(Student.KEY_name, student.name);
        values.put(Student.KEY_age, student.age);
        values.put(Student.KEY_email, student.email);
        return values;
    }
}
