package com.cytalio.cacmobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.tabs.TabLayout;

/**
 * The hymn book: the English hymns of colorList, with a search box, each opening in Hymn1. Its
 * second tab shows the Yoruba hymn book (FrenchHymn), added as a child fragment the first time
 * that tab is picked.
 */
public class English2 extends Fragment implements AdapterView.OnItemClickListener {

    private AutoCompleteTextView autoComplete;
    private View englishPart;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_english_hymn, container, false);
        englishPart = v.findViewById(R.id.engl);

        String[] titles = getResources().getStringArray(R.array.colorList);

        autoComplete = v.findViewById(R.id.search);
        autoComplete.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        autoComplete.setThreshold(1);
        // Picking a suggestion calls onItemClick below.
        autoComplete.setOnItemClickListener(this);

        ListView list = v.findViewById(R.id.list);
        list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openHymn((String) parent.getItemAtPosition(position));
            }
        });

        TabLayout tabs = v.findViewById(R.id.tab_layout);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showBook(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return v;
    }

    /**
     * 0 shows the English list; 1 the Yoruba one. Hiding FrenchHymn (rather than removing it) keeps
     * it alive and takes its search item out of the options menu while English shows.
     */
    private void showBook(int position) {
        Fragment yoruba = getChildFragmentManager().findFragmentById(R.id.yori);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (position == 1) {
            if (yoruba == null) {
                transaction.add(R.id.yori, new FrenchHymn());
            } else {
                transaction.show(yoruba);
            }
        } else if (yoruba != null) {
            transaction.hide(yoruba);
        }
        transaction.commit();
        englishPart.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        getView().findViewById(R.id.yori).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Called when a search suggestion is picked; the box then holds the chosen title.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        openHymn(autoComplete.getText().toString());
    }

    private void openHymn(String title) {
        Intent intent = new Intent(getActivity(), Hymn1.class);
        intent.putExtra("english", title);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
