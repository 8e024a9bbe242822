/*
 * Holds title, text and image resource ids for one card. The title is built from the title
 * resource used as a format string with the "(Jan-Dec)" label as its argument, prefixed by the
 * current year in the default locale.
 */
package com.cytalio.cacmobileapp;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CardItem2 {

    private int mTitleResource;
    private int mTextResource;
    private int mImgResource;


    public CardItem2(int title, int text,int img_id) {
        mTitleResource = title;
        mTextResource = text;
        mImgResource = img_id;

    }

    public int getText() {
        return mTextResource;
    }

    public String getTitle(Context context) {
        String msg = context.getString(mTitleResource);
        final String finalString = getCurrentDateFormatted();
        return getYear() + " " + String.format(msg,finalString);
    }
    public int getImg() {
        return mImgResource;
    }

    public static String getCurrentDateFormatted() {
        Calendar.getInstance().get(Calendar.MONTH);
        // Always returns the fixed label "(Jan-Dec)", whatever the current month.
        String msgchkc = "(Jan-Dec)";
        return msgchkc;
    }

    public static String getYear() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        String year = sdf.format(date);
        return year;
    }
}
