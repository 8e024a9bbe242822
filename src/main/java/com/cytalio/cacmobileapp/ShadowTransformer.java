package com.cytalio.cacmobileapp;

import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

/**
 * Raises the card that is coming into view, up to CardAdapter.MAX_ELEVATION_FACTOR times the base
 * elevation, and lowers the one leaving; with scaling enabled the raised card is also drawn
 * larger. It follows the pager's scrolling as its OnPageChangeListener.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    private static final float MAX_SCALE_ADDITION = 0.1f;

    private ViewPager mViewPager;
    private CardAdapter mAdapter;
    private boolean mScalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        mViewPager = viewPager;
        mAdapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    public void enableScaling(boolean enable) {
        mScalingEnabled = enable;
        int current = mViewPager.getCurrentItem();
        if (current < mAdapter.getCount()) {
            CardView currentCard = mAdapter.getCardViewAt(current);
            if (currentCard != null) {
                float scale = enable ? 1 + MAX_SCALE_ADDITION : 1;
                currentCard.setScaleX(scale);
                currentCard.setScaleY(scale);
            }
        }
    }

    @Override
    public void transformPage(View page, float position) {
        // The cards are raised and scaled in onPageScrolled.
    }

    /**
     * position is the page on the left of the visible area; positionOffset (0..1) is how far the
     * page on its right has come in.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            float shown;
            if (i == position) {
                shown = 1 - positionOffset;
            } else if (i == position + 1) {
                shown = positionOffset;
            } else {
                shown = 0;
            }
            raise(mAdapter.getCardViewAt(i), shown);
        }
    }

    private void raise(CardView card, float shown) {
        if (card == null) {
            return;
        }
        float baseElevation = mAdapter.getBaseElevation();
        card.setCardElevation(baseElevation
                + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * shown);
        float scale = mScalingEnabled ? 1 + MAX_SCALE_ADDITION * shown : 1;
        card.setScaleX(scale);
        card.setScaleY(scale);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
