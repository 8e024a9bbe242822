/*
 * Holds title, text and image resource ids for one card; the constructor stores them and the
 * getters return them unchanged.
 */
package com.cytalio.cacmobileapp;

public class CardItem3 {

    private int mTitleResource;
    private int mTextResource;
    private int mImgResource;


    public CardItem3(int title, int text,int img_id) {
        mTitleResource = title;
        mTextResource = text;
        mImgResource = img_id;

    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
    public int getImg() {
        return mImgResource;
    }
}
