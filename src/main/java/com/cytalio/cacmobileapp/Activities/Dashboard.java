/*
 * Lists the signed-in user's chat partners and opens MessageActivity for the tapped one. The
 * bottom navigation either starts Groups or shows and hides a ProfileFragment over the list. A
 * value listener on Chatlist/<uid> fires on every change; each time, one read of the whole
 * Users_Chat node turns each partner id into a display name. userIds and the adapter are filled
 * side by side, so a row position indexes its id. The listener is removed in onDestroy.
 */
package com.cytalio.cacmobileapp.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cytalio.cacmobileapp.Fragmentas.ProfileFragment;
import com.cytalio.cacmobileapp.Models.User;
import com.cytalio.cacmobileapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat hub: the people I chat with (Chatlist/<me>) open MessageActivity, the bottom bar
 * opens the group list or shows ProfileFragment.
 */
public class Dashboard extends AppCompatActivity {

    private FirebaseUser fuser;
    private final List<String> userIds = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    private DatabaseReference chatlistRef;
    private ValueEventListener chatlistListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fuser = FirebaseAuth.getInstance().getCurrentUser();
        // Without a signed-in user the screen goes to login and finishes before any view or
        // listener is set up, which leaves chatlistRef null.
        if (fuser == null) {
            startActivity(new Intent(this, LoginActivity.class).putExtra("type", "start"));
            finish();
            return;
        }
        setContentView(R.layout.dashboard);

        ListView list = findViewById(R.id.list);
        list.setEmptyView(findViewById(R.id.nolist));
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid in userIds because each refresh clears and refills userIds
                // and the adapter together, in the same order.
                startActivity(new Intent(Dashboard.this, MessageActivity.class).putExtra("userid", userIds.get(position)));
            }
        });

        BottomNavigationView navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                if (item.getItemId() == R.id.navigation_group) {
                    startActivity(new Intent(Dashboard.this, Groups.class));
                    // Returning false keeps the group item from becoming the selected tab, since
                    // it leaves this screen instead of changing its content.
                    return false;
                }
                // The profile lies over the chat list while it is shown.
                Fragment profile = getSupportFragmentManager().findFragmentById(R.id.container);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The fragment is added once and after that only shown or hidden, so it keeps its
                // state; any other tab hides it and reveals the chat list.
                if (item.getItemId() == R.id.profile) {
                    if (profile == null) {
                        transaction.add(R.id.container, new ProfileFragment());
                    } else {
                        transaction.show(profile);
                    }
                } else if (profile != null) {
                    transaction.hide(profile);
                }
                transaction.commit();
                return true;
            }
        });

        chatlistRef = FirebaseDatabase.getInstance().getReference("Chatlist").child(fuser.getUid());
        chatlistListener = chatlistRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull final DataSnapshot chatlist) {
                // Each change in the chat list starts a fresh single read of every user, so the
                // names follow the current Users_Chat data.
                FirebaseDatabase.getInstance().getReference("Users_Chat").addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot users) {
                        userIds.clear();
                        adapter.clear();
                        for (DataSnapshot ds : chatlist.getChildren()) {
                            User user = users.child(ds.getKey()).getValue(User.class);
                            userIds.add(ds.getKey());
                            // A partner with no Users_Chat entry or no username shows its raw id;
                            // for example, keys A and B where only A has username "Ann" give the
                            // rows "Ann" and "B".
                            adapter.add(user != null && user.getUsername() != null ? user.getUsername() : ds.getKey());
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {
                    }
                });
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Covers the early return in onCreate, where no listener was attached.
        if (chatlistRef != null) {
            chatlistRef.removeEventListener(chatlistListener);
        }
    }
}
