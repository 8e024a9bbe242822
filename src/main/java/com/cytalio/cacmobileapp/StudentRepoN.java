package com.cytalio.cacmobileapp;

import android.content.Context;

/**
 * The favourite hymns: name holds the hymn title, age the time it was added.
 */
public class StudentRepoN extends StudentRepo {

    public StudentRepoN(Context context) {
        super(context, DBHelper.TABLE_HYMNS);
    }
}
