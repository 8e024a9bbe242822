/*
 * Turns the fixed name and description pairs into one map per row and binds them to a two-line row
 * layout through SimpleAdapter. The rows are built once, in onCreate, in the order of the array.
 */
package com.cytalio.cacmobileapp;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the church departments, one row each with its name and what it does.
 */
public class Depts extends ListActivity {

    /**
     * Each entry must hold exactly two strings, the name first and the description second, because
     * onCreate reads index 0 and index 1 of every row.
     */
    private String[][] departments = {
            { "Youth Fellowship", "Brings the young people of the parish together for Bible study, prayer, sports and outreach." },
            { "Good Women", "Women who serve the parish in prayer, welfare and care for families and the sick." },
            { "Sunday School", "Teaches the Bible to every age group before the Sunday service, with a lesson booklet for each quarter." },
            { "Children", "Children's church, lessons and songs for the little ones of the parish." },
            { "Evangelism", "Takes the gospel to the streets, markets, hospitals and new towns, and follows up new believers." },
            { "Choir", "Leads the singing of hymns and songs in every service." },
            { "Prayer Band", "Keeps watch in prayer for the church, its members and those who ask for prayer." },
            { "Welfare", "Visits members in need and organises help for them." },
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A ListActivity with its own layout needs a ListView with the id android.R.id.list in
        // that layout for setListAdapter to show the rows.
        setContentView(R.layout.lister);
        ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        for (String[] department : departments) {
            HashMap<String, String> item = new HashMap<String, String>();
            // The keys "line1" and "line2" must match the from array passed to SimpleAdapter, or
            // the rows show empty text.
            item.put("line1", department[0]);
            item.put("line2", department[1]);
            list.add(item);
        }
        // The from keys and the to view ids pair up by position: "line1" fills line_a and "line2"
        // fills line_b.
        setListAdapter(new SimpleAdapter(this, list, R.layout.my_two_lines,
                new String[] { "line1", "line2" }, new int[] { R.id.line_a, R.id.line_b }));
    }
}
