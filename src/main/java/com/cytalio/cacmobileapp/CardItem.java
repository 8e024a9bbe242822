/*
 * Holds a card's title and text string resource ids, which its getters return unchanged.
 */
package com.cytalio.cacmobileapp;

public class CardItem {

    private int mTitleResource;
    private int mTextResource;

    public CardItem(int title, int text) {
        mTitleResource = title;
        mTextResource = text;
    }

    public int getText() {
        return mTextResource;
    }

    public int getTitle() {
        return mTitleResource;
    }
}
