/*
 * Backs the home screen's card pager with three parallel lists indexed by position: items, date
 * labels and the CardView now inflated at each position. addCardItem appends to all three lists.
 * instantiateItem and destroyItem fill and clear the view slot, so getCardViewAt returns a card
 * only while its page exists. The first card inflated sets the base elevation for every card.
 */
package com.cytalio.cacmobileapp;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager of the home screen's cards (CardItem2): title, date label, text and picture on a CardView
 * that ShadowTransformer raises as it comes into view.
 */
public class CardPagerAdapterMain extends PagerAdapter implements CardAdapter {

    /**
     * These three lists always grow together through addCardItem, so one position indexes all of
     * them.
     */
    private List<CardItem2> mData;
    private List<String> mDates;
    private List<CardView> mViews;
    private float mBaseElevation;
    private MainActivity context;

    public CardPagerAdapterMain(MainActivity context) {
        mData = new ArrayList<>();
        mDates = new ArrayList<>();
        mViews = new ArrayList<>();
        this.context = context;
    }

    public void addCardItem(CardItem2 item, String date) {
        // A null slot is reserved so instantiateItem can later set() this position without an
        // index error.
        mViews.add(null);
        mData.add(item);
        mDates.add(date);
    }

    @Override
    public float getBaseElevation() {
        return mBaseElevation;
    }

    @Override
    public CardView getCardViewAt(int position) {
        return mViews.get(position);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity is the
        // match.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext())
                .inflate(R.layout.adapter_main, container, false);
        container.addView(view);
        bind(mData.get(position), mDates.get(position), view);
        CardView cardView = (CardView) view.findViewById(R.id.cardView);

        // Zero means no card has been inflated yet; the first card's layout elevation then becomes
        // the base for all cards.
        if (mBaseElevation == 0) {
            mBaseElevation = cardView.getCardElevation();
        }

        // Sets the ceiling up front, so later elevation changes stay inside the shadow space
        // CardView reserves for its maximum.
        cardView.setMaxCardElevation(mBaseElevation * MAX_ELEVATION_FACTOR);
        mViews.set(position, cardView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Clearing the slot makes getCardViewAt return null for pages that are off screen, so its
        // callers must allow null.
        mViews.set(position, null);
    }

    private void bind(CardItem2 item, String date, View view) {
        TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
        TextView dateTextView = (TextView) view.findViewById(R.id.date);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        ImageView imageView = (ImageView) view.findViewById(R.id.image);
        titleTextView.setText(item.getTitle(context));
        dateTextView.setText(date);
        contentTextView.setText(item.getText());
        imageView.setImageResource(item.getImg());
    }
}
