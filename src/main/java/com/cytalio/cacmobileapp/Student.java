package com.cytalio.cacmobileapp;

/**
 * Holds one row of the Student table: the constants name the table and its columns, and the public
 * fields carry the values.
 */
public class Student {
    public static final String TABLE = "Student";

    // Table column names
    public static final String KEY_ID = "id";
    public static final String KEY_name = "name";
    public static final String KEY_age = "age";
    public static final String KEY_email = "email";


    public int student_ID;
    public String name;
    public String age;
    public String email;

    public Student() {

    }

}
