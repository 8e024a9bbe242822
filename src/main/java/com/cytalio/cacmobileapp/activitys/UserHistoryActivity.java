/*
 * Shows the orders whose user_id child equals the id passed in the launching intent, in a
 * RecyclerView backed by UserOrdersAdapter, with pull-to-refresh. GetOrders keeps one live child
 * listener on that query in the ordersQuery and ordersListener fields, detaching the previous one
 * before attaching a new one, and onDestroy detaches it. A second one-shot value read on the same
 * query stops the refresh spinner once the initial load answers. onChildChanged only prints a line
 * and removal and move events do nothing, so the list shows orders as they were added until the
 * next refresh.
 */
package com.cytalio.cacmobileapp.activitys;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.UserOrdersAdapter;
import com.cytalio.cacmobileapp.model.Order;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

public class UserHistoryActivity extends AppCompatActivity {
    private String user_id, name;
    private DatabaseReference rootReference;
    private UserOrdersAdapter adapter;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Together with ordersListener, the handle needed to detach the live listener; both are null
     * until the first GetOrders call.
     */
    private Query ordersQuery;
    private ChildEventListener ordersListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin);
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra(Cons.USER_NAME);
        getSupportActionBar().setTitle("Welcome " + name);
        rootReference = FirebaseDatabase.getInstance().getReference();

        recyclerView = (RecyclerView) findViewById(R.id.orders_recycler_view);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new UserOrdersAdapter(this);
        recyclerView.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_to_refresh);
        //setting an color scheme for our view
        swipeRefreshLayout.setColorSchemeResources(R.color.orange_900, R.color.blue_900, R.color.blue_grey_900,
                R.color.green_900, R.color.orange_900, R.color.teal_900);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is emptied first because the new listener delivers every matching order
                // again through onChildAdded; without this each refresh would duplicate all rows.
                adapter.RemoveAll();
                GetOrders();
            }
        });
        swipeRefreshLayout.setRefreshing(false);
        GetOrders();
    }

    private void GetOrders() {
        //Show the refresh icon
        swipeRefreshLayout.setRefreshing(true);

        // Detaching the old listener first keeps a single live listener; otherwise each refresh
        // would add another and every new order would be added once per listener.
        if (ordersQuery != null && ordersListener != null) {
            ordersQuery.removeEventListener(ordersListener);
        }
        // orderByChild with equalTo selects only orders whose user_id child matches the id
        // exactly.
        ordersQuery = rootReference.child("orders").orderByChild("user_id").equalTo(user_id);
        ordersListener = ordersQuery
                .addChildEventListener(new ChildEventListener() {
                    @Override
                    public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                        // The first delivered order stops the spinner.
                        if (swipeRefreshLayout.isRefreshing()) swipeRefreshLayout.setRefreshing(false);
                        String key = dataSnapshot.getKey();
                        Order order = dataSnapshot.getValue(Order.class);
                        // The key is the node name rather than part of the mapped fields, so it is
                        // set on the Order separately.
                        order.setOrder_id(key);
                        adapter.AddOrder(order);
                    }

                    @Override
                    public void onChildChanged(DataSnapshot dataSnapshot, String s) {
                        System.out.println("onChildChanged");
                    }

                    @Override
                    public void onChildRemoved(DataSnapshot dataSnapshot) {

                    }

                    @Override
                    public void onChildMoved(DataSnapshot dataSnapshot, String s) {

                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        swipeRefreshLayout.setRefreshing(false);
                        Toast.makeText(UserHistoryActivity.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                });

        // A one-shot value read on the same query also answers when no orders match, where
        // onChildAdded never runs, so the spinner stops in that case too.
        ordersQuery.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Detaches the live listener so its callbacks stop reaching the adapter and views of a
        // destroyed activity.
        if (ordersQuery != null && ordersListener != null) {
            ordersQuery.removeEventListener(ordersListener);
        }
        super.onDestroy();
    }

}
