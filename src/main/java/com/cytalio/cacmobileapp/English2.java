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
 * The home screen: the tabs Home (the BookAudioListAudioFB feed), English (the English hymns of
 * colorList, with a search box, each opening in Hymn1), Yorùbá (FrenchHymn) and Videos. Each child
 * fragment is added the first time its tab is picked.
 */
public class English2 extends Fragment implements AdapterView.OnItemClickListener {

    private AutoCompleteTextView autoComplete;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_english_hymn, container, false);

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

        TabLayout tabs = v.findViewById(R.id.tabs);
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
     * The home screen opens on its feed; the drawer's "Hymn List" (tag "hymns") on the English hymns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if ("hymns".equals(getTag())) {
            ((TabLayout) view.findViewById(R.id.tabs)).getTabAt(1).select();
        } else {
            showBook(0);
        }
    }

    /**
     * Shows the part of the picked tab and hides the others. Hiding a child fragment (rather than
     * removing it) keeps it alive and takes its items out of the options menu while it is hidden.
     */
    private void showBook(int position) {
        int[] parts = {R.id.feedi, R.id.engl, R.id.yori, R.id.video};
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < parts.length; i++) {
            Fragment part = getChildFragmentManager().findFragmentById(parts[i]);
            if (i == position && part == null && i != 1) {
                transaction.add(parts[i], i == 0 ? new BookAudioListAudioFB() : i == 2 ? new FrenchHymn() : new Videos());
            } else if (part != null) {
                if (i == position) {
                    transaction.show(part);
                } else {
                    transaction.hide(part);
                }
            }
            getView().findViewById(parts[i]).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
        transaction.commit();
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
