/*
 * Contract for pager adapters that expose card views, their count and a base elevation.
 */
package com.cytalio.cacmobileapp;

import androidx.cardview.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
