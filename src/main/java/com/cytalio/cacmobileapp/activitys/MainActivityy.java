/*
 * Hosts the signed-in user's ordering screen. Three fragments share one container, and the tab bar
 * shows one of them and hides the other two. Through MainCallback the activity receives the four
 * quantities and an extra charge and keeps them in int fields. PlaceOrder reads those fields and
 * LocationFragment's account and bank entries, builds a details text, and pushes a NEW record
 * under "orders". After the write succeeds it selects the History tab. ShowTab and PlaceOrder both
 * look fragments up by the TABS labels, so the fragments must be in the FragmentManager before
 * either runs.
 */
package com.cytalio.cacmobileapp.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.fragments.HomeFragment;
import com.cytalio.cacmobileapp.fragments.LocationFragment;
import com.cytalio.cacmobileapp.fragments.UserHistoryFragment;
import com.cytalio.cacmobileapp.interfaces.MainCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * The signed-in user's home: quantities (HomeFragment), payment details (LocationFragment) and the
 * user's orders (UserHistoryFragment), one tab each. "Place Order" writes a NEW order that
 * AdminActivity lists.
 */
public class MainActivityy extends AppCompatActivity implements MainCallback {

    /**
     * Each label is both the tab text and the tag of its fragment, and the index matters. ShowTab
     * matches by position, PlaceOrder finds LocationFragment as TABS[1], and a placed order
     * selects tab 2, "History".
     */
    private static final String[] TABS = {"Order", "Payment", "History"};

    private String user_id, name, phone;
    private DatabaseReference rootReference;
    private TabLayout tabs;
    /**
     * All start at 0 and change only through OnQuantityChanges and OnExtraCharge. Until quantities
     * are reported, PlaceOrder sees a zero sum and refuses.
     */
    private int basic_value = 0, standard_value = 0, premium_value = 0, heavy_value = 0, extra_charge = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_login);
        // user_id, name and phone come from the starting intent and go unchanged into every order
        // and into the profile intent.
        user_id = getIntent().getStringExtra("user_id");
        name = getIntent().getStringExtra(Cons.USER_NAME);
        phone = getIntent().getStringExtra(Cons.PHONE);
        getSupportActionBar().setTitle("Welcome " + name);
        rootReference = FirebaseDatabase.getInstance().getReference();

        // The three fragments stay added and are shown or hidden, so the chosen quantities survive
        // a change of tab. After a re-creation the FragmentManager restores them itself.
        if (savedInstanceState == null) {
            // commitNow runs the adds at once, so the ShowTab call later in this same onCreate can
            // find all three fragments by tag.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_container, HomeFragment.newInstance(user_id), TABS[0])
                    .add(R.id.main_container, new LocationFragment(), TABS[1])
                    .add(R.id.main_container, UserHistoryFragment.newInstance(user_id), TABS[2])
                    .commitNow();
        }

        tabs = findViewById(R.id.tabs);
        for (String tab : TABS) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        // The listener is registered after the tabs are added, so the automatic selection of the
        // first tab is not reported to it. The ShowTab call below applies that first selection by
        // hand.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                ShowTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // On a fresh start the selected position is 0, so Order is shown and Payment and History
        // are hidden.
        ShowTab(tabs.getSelectedTabPosition());

        findViewById(R.id.buy_now_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlaceOrder();
            }
        });
    }

    private void ShowTab(int position) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Every tag is visited, so exactly one fragment ends up visible. All three tags must
        // already be in the FragmentManager.
        for (int i = 0; i < TABS.length; i++) {
            Fragment fragment = fm.findFragmentByTag(TABS[i]);
            if (i == position) transaction.show(fragment);
            else transaction.hide(fragment);
        }
        // commit is asynchronous, so the visibility change is applied when the main thread next
        // runs pending transactions.
        transaction.commit();
    }

    private void PlaceOrder() {
        // Only the four quantities are summed, not extra_charge. For example, premium 3 with the
        // rest 0 gives 3 and the order goes ahead; all zeros shows the select_quantity message and
        // writes nothing.
        if (basic_value + standard_value + premium_value + heavy_value == 0) {
            Toast.makeText(this, R.string.select_quantity, Toast.LENGTH_SHORT).show();
            return;
        }
        // The account number and bank are read from the payment fragment at order time; this
        // activity does not store them.
        LocationFragment location = (LocationFragment) getSupportFragmentManager().findFragmentByTag(TABS[1]);
        // The admin screen strips "Total = N0" from the details, so an order without a charge
        // shows only its quantities and payment details there.
        String details = "Basic : " + basic_value
                + "\nStandard : " + standard_value
                + "\nPremium : " + premium_value
                + "\nHeavy : " + heavy_value
                + "\nAcc. No used : " + location.getAddress()
                + "\nBank Used : " + location.getArea()
                + "\nTotal = N" + extra_charge;

        // The keys match the Order model's fields except order_id, which readers fill from the
        // record key.
        HashMap<String, Object> order = new HashMap<>();
        order.put("user_id", user_id);
        order.put("name", name);
        order.put("details", details);
        order.put("phone", phone);
        // Stored as text in the device's locale, for example "01 Jan 2030, 10:00 AM", not as a
        // timestamp.
        order.put("date", new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(new Date()));
        order.put("status", "NEW");

        // push creates a new unique child key for each order, so repeated orders never overwrite
        // each other. The listener runs once, when the write is accepted or refused.
        rootReference.child("orders").push().setValue(order, new DatabaseReference.CompletionListener() {
            @Override
            public void onComplete(DatabaseError databaseError, DatabaseReference databaseReference) {
                if (databaseError != null) {
                    Toast.makeText(MainActivityy.this, databaseError.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(MainActivityy.this, "Order Placed", Toast.LENGTH_SHORT).show();
                // Selecting the tab fires onTabSelected, which runs ShowTab(2) and reveals the
                // History list.
                tabs.getTabAt(2).select();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    /** The one item opens this account's profile. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_profile) {
            // The profile screen receives only the account's record key as user_id.
            startActivity(new Intent(this, ProfileActivity.class).putExtra("user_id", user_id));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void OnExtraCharge(int amount) {
        // Only the latest amount is kept, and it appears only as the figure after "Total = N" in
        // the details.
        extra_charge = amount;
    }

    /**
     * HomeFragment reports the four current quantities, in the order basic, standard, premium,
     * heavy.
     */
    @Override
    public void OnQuantityChanges(int basic, int standard, int premium, int heavy) {
        basic_value = basic;
        standard_value = standard;
        premium_value = premium;
        heavy_value = heavy;
    }
}
