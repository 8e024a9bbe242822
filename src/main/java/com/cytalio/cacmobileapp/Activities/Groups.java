/*
 * Shows the entries of the Groups node in a RecyclerView through GroupAdapter, rebuilt from the
 * full node on every change. The listener is attached in onCreate and removed in onDestroy.
 */
package com.cytalio.cacmobileapp.Activities;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.Models.Group;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.GroupAdapter;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The discussion groups of the "Groups" node. A tap on a group goes through GroupAdapter's gate
 * (sign-in, then the group's unlock), so this screen must be a MyBaseActivity.
 */
public class Groups extends MyBaseActivity {

    /**
     * The adapter holds groupList itself, so the list is cleared and refilled in place and the
     * adapter is notified, never replaced.
     */
    private GroupAdapter groupAdapter;
    private List<Group> groupList;
    private ValueEventListener groupsListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_post);

        RecyclerView groupRecyclerView = findViewById(R.id.recyclerView);
        groupRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        groupList = new ArrayList<>();
        groupAdapter = new GroupAdapter(this, groupList);
        groupRecyclerView.setAdapter(groupAdapter);

        groupsListener = FirebaseDatabase.getInstance().getReference("Groups").addValueEventListener(new ValueEventListener() {
            @SuppressLint("NotifyDataSetChanged")
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Every callback carries the whole node, so the old entries are dropped before the
                // children are re-added in the order the database returns them.
                groupList.clear();
                for (DataSnapshot groupsnap : snapshot.getChildren()) {
                    groupList.add(groupsnap.getValue(Group.class));
                }
                groupAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A new reference to the same Groups path is enough to detach the listener, because
        // removal matches on the location and the listener object.
        FirebaseDatabase.getInstance().getReference("Groups").removeEventListener(groupsListener);
    }
}
