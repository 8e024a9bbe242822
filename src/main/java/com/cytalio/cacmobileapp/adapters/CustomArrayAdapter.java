/*
 * An ArrayAdapter of strings whose visible items come from filteredList rather than the base
 * class's own storage, narrowed by a case-insensitive substring filter. The constructor makes two
 * separate list copies of the array; getFilter lazily creates one CustomFilter, which always
 * searches originalList and swaps its result into filteredList on publish.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CustomArrayAdapter extends ArrayAdapter<String> implements Filterable {

    private List<String> originalList;
    private List<String> filteredList;
    private Filter filter;

    public CustomArrayAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        originalList = new ArrayList<>(Arrays.asList(objects));
        filteredList = new ArrayList<>(Arrays.asList(objects));
    }

    @Override
    public int getCount() {
        // getCount and getItem read filteredList, so after a filter runs the widget sees only
        // matching items and positions index into that narrowed list.
        return filteredList.size();
    }

    @Override
    public String getItem(int position) {
        return filteredList.get(position);
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new CustomFilter();
        }
        return filter;
    }

    public void setFilter(Filter filter) {

    }



    private class CustomFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            List<String> filteredList = new ArrayList<>();

            // A null constraint gives an empty result, so no items show; an empty string matches
            // every item because contains("") is true, and "AB" matches "cab" since both sides are
            // lower-cased.
            if (constraint != null) {
                for (String item : originalList) {
                    if (item.toLowerCase().contains(constraint.toString().toLowerCase())) {
                        filteredList.add(item);
                    }
                }
            }

            results.values = filteredList;
            results.count = filteredList.size();
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Android runs performFiltering on a worker thread and publishResults on the UI
            // thread, so the list swap and notify happen here.
            filteredList = (List<String>) results.values;
            notifyDataSetChanged();
        }
    }
}
