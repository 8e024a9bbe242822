package com.cytalio.cacmobileapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The notes: name holds the title, email the body and age the last-updated text. Its subclasses keep
 * other rows of the same shape in tables of their own.
 */
public class StudentRepo {

    private final String table;

    private final DBHelper dbHelper;

    public StudentRepo(Context context) {
        this(context, Student.TABLE);
    }

    protected StudentRepo(Context context, String table) {
        dbHelper = new DBHelper(context);
        this.table = table;
    }

    /**
     * Adds a row and returns its new id.
     */
    public int insert(Student student) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        long studentId = db.insert(table, null, toValues(student));
        db.close();
        return (int) studentId;
    }

    /**
     * Rewrites the row whose id is student.student_ID.
     */
    public void update(Student student) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.update(table, toValues(student), Student.KEY_ID + " = ?",
                new String[]{String.valueOf(student.student_ID)});
        db.close();
    }

    public void delete(int studentId) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(table, Student.KEY_ID + " = ?", new String[]{String.valueOf(studentId)});
        db.close();
    }

    /**
     * One map per row, oldest first, with the keys "id", "name" and "age".
     */
    public ArrayList<HashMap<String, String>> getStudentList() {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        ArrayList<HashMap<String, String>> studentList = new ArrayList<HashMap<String, String>>();
        Cursor cursor = db.query(table,
                new String[]{Student.KEY_ID, Student.KEY_name, Student.KEY_age},
                null, null, null, null, Student.KEY_ID);
        while (cursor.moveToNext()) {
            HashMap<String, String> student = new HashMap<String, String>();
            student.put("id", cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_ID)));
            student.put("name", cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_name)));
            student.put("age", cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_age)));
            studentList.add(student);
        }
        cursor.close();
        db.close();
        return studentList;
    }

    /**
     * Never null: an id with no row (0 for a new entry) gives an empty Student.
     */
    public Student getStudentById(int id) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Student student = new Student();
        Cursor cursor = db.query(table,
                new String[]{Student.KEY_ID, Student.KEY_name, Student.KEY_email, Student.KEY_age},
                Student.KEY_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (cursor.moveToFirst()) {
            student.student_ID = cursor.getInt(cursor.getColumnIndexOrThrow(Student.KEY_ID));
            student.name = cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_name));
            student.email = cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_email));
            student.age = cursor.getString(cursor.getColumnIndexOrThrow(Student.KEY_age));
        }
        cursor.close();
        db.close();
        return student;
    }

    private static ContentValues toValues(Student student) {
        ContentValues values = new ContentValues();
        values.put(Student.KEY_name, student.name);
        values.put(Student.KEY_age, student.age);
        values.put(Student.KEY_email, student.email);
        return values;
    }
}
