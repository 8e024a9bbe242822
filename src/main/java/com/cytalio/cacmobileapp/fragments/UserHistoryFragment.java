/*
 * Shows the orders of one user, given by id, in a pull-to-refresh list fed live from the orders
 * node of the Firebase Realtime Database. newInstance stores the id in the arguments, onCreate
 * reads it, onViewCreated builds the RecyclerView and the refresh control, and onActivityCreated
 * starts the first load through GetOrders. GetOrders attaches a child listener that adds each
 * matching order to the adapter as it arrives. It also adds a one-shot value listener on the same
 * query that stops the spinner once the first data has arrived. The child listener is kept in a
 * field so that a refresh or onDestroyView can detach it.
 */
package com.cytalio.cacmobileapp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.adapters.UserOrdersAdapter;
import com.cytalio.cacmobileapp.model.Order;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class UserHistoryFragment extends Fragment
{
    /**
     * newInstance stores the user id in the arguments under this key, and onCreate reads it back.
     */
    private static final String USER_ID = "user_id";

    private String user_id;
    private DatabaseReference rootReference;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UserOrdersAdapter adapter;
    /**
     * Holds the live child listener from the latest GetOrders call. It is removed before a new one
     * is added and when the view is destroyed.
     */
    private ChildEventListener ordersListener;

    /**
     * Passing the id through the arguments lets it survive when the system recreates the fragment.
     */
    public static UserHistoryFragment newInstance(String user_id)
    {
        UserHistoryFragment fragment = new UserHistoryFragment();
        Bundle args = new Bundle();
        args.putString(USER_ID, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            user_id = getArguments().getString(USER_ID);
        }
        rootReference = FirebaseDatabase.getInstance().getReference();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_user_history, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        RecyclerView orders = (RecyclerView) view.findViewById(R.id.orders_recycler_view);
        orders.setHasFixedSize(true);
        orders.setLayoutManager(new LinearLayoutManager(getContext()));
        // A new adapter is made each time the view is created, so orders from an earlier view are
        // not carried over.
        adapter = new UserOrdersAdapter(getContext());

        orders.setAdapter(adapter);

        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_to_refresh);
        swipeRefreshLayout.setColorSchemeResources
                (R.color.orange_900,R.color.blue_900,R.color.blue_grey_900,R.color.green_900,R.color.orange_900,R.color.teal_900);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            { 
                // The list is emptied before reloading, because the new child listener delivers
                // every matching order again through onChildAdded.
                adapter.RemoveAll();
                GetOrders();
            }
        });
        // The control starts without the spinner, and GetOrders turns it on when loading begins.
        swipeRefreshLayout.setRefreshing(false);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Loading starts here, after onViewCreated, because GetOrders needs swipeRefreshLayout and
        // adapter to exist already.
        GetOrders();
    }

    @Override
    public void onDestroyView()
    {
        // The listener is removed together with the view, so its callbacks stop updating the
        // destroyed list and refresh control.
        if (ordersListener != null) rootReference.child("orders").removeEventListener(ordersListener);
        ordersListener = null;
        super.onDestroyView();
    }

    private void GetOrders()
    {
        // The spinner is cleared by the first onChildAdded or by the single-value listener below,
        // whichever fires first.
        swipeRefreshLayout.setRefreshing(true);
        // A refresh replaces the earlier listener, so an order placed later is listed once.
        if (ordersListener != null) rootReference.child("orders").removeEventListener(ordersListener);
        // The query matches orders whose user_id child equals this fragment's user id.
        // onChildAdded fires once for each existing match and then again for each order added
        // later.
        ordersListener = rootReference.child("orders").orderByChild("user_id").equalTo(user_id).addChildEventListener(new ChildEventListener()
        {
            @Override
            public void onChildAdded(@NonNull DataSnapshot dataSnapshot, @Nullable String s)
            {
                if (swipeRefreshLayout.isRefreshing()) { swipeRefreshLayout.setRefreshing(false); }
                String key = dataSnapshot.getKey();
                // getValue maps the snapshot fields onto an Order. The database key is not part of
                // the stored value, so the next line copies it in.
                Order order = dataSnapshot.getValue(Order.class);
                order.setOrder_id(key);

                adapter.AddOrder(order);

            }

            @Override
            public void onChildChanged(@NonNull DataSnapshot dataSnapshot, @Nullable String s)
            {
                // Changed, removed or moved orders are not reflected in the list until the next
                // refresh.
                System.out.println("onChildChanged");
            }

            @Override
            public void onChildRemoved(@NonNull DataSnapshot dataSnapshot)
            {

            }

            @Override
            public void onChildMoved(@NonNull DataSnapshot dataSnapshot, @Nullable String s)
            {

            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                swipeRefreshLayout.setRefreshing(false);
                // The error toast is skipped when the fragment is no longer attached, because
                // there is then no context to show it in.
                if (getContext() != null)
                {
                    Toast.makeText(getContext(), databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // This one-shot read of the same query stops the spinner when the user has no orders,
        // since onChildAdded never fires in that case.
        rootReference.child("orders").orderByChild("user_id").equalTo(user_id).addListenerForSingleValueEvent(new ValueEventListener()
        {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot)
            {
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError)
            {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }
}
