/*
 * Inflates one card layout and raises its maximum elevation to eight times its current elevation,
 * e.g. 2 px becomes 16 px. getCardView returns null until the view is created.
 */
package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

public class CardFragment extends Fragment {

  private CardView mCardView;

  public CardFragment() {
    // Required empty public constructor
  }

  @Nullable @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    View view = inflater.inflate(R.layout.fragment_adapter, container, false);

    mCardView = (CardView) view.findViewById(R.id.cardView);
    mCardView.setMaxCardElevation(mCardView.getCardElevation() * CardAdapter.MAX_ELEVATION_FACTOR);

    return view;
  }

  public CardView getCardView() {
    return mCardView;
  }
}
