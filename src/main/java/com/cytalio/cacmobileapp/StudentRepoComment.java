package com.cytalio.cacmobileapp;

import android.content.Context;

/**
 * The favourite comments and messages: name holds the text and author, age the shown date.
 */
public class StudentRepoComment extends StudentRepo {

    public StudentRepoComment(Context context) {
        super(context, DBHelper.TABLE_COMMENTS);
    }
}
