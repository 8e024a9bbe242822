package com.cytalio.cacmobileapp;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The favourite hymns saved through StudentRepoN, oldest first, each with the time it was added.
 * Tapping one opens it: English titles ("Hymn ...") in Hymn1, the others in Hymn4.
 */
public class News extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_main_news);

        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HashMap<String, String> hymn = (HashMap<String, String>) parent.getItemAtPosition(position);
                String title = hymn.get("name");
                Intent intent;
                if (title.startsWith("Hymn")) {
                    intent = new Intent(News.this, Hymn1.class);
                    intent.putExtra("english", title);
                } else {
                    intent = new Intent(News.this, Hymn4.class);
                    intent.putExtra("yoruba", title);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads on every return, so hymns saved on the screens opened from here show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ArrayList<HashMap<String, String>> hymnList = new StudentRepoN(this).getStudentList();
        setListAdapter(new SimpleAdapter(this, hymnList, R.layout.view_student_entrynews,
                new String[]{"id", "name", "age"}, new int[]{R.id.student_Id, R.id.student_name, R.id.student_age}));
        findViewById(R.id.empti).setVisibility(hymnList.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
