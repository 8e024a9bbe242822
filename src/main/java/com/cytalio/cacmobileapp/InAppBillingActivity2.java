package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cytalio.billing.BillingService;
import com.cytalio.cacmobileapp.Activities.IdNobles;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Purchase screen for one booklet (extras "pref" and "name"). The charge goes to the payment
 * service; a paid answer registers the booklet as HymnMpES does on a valid key, any other answer
 * leaves it locked and says so.
 */
public class InAppBillingActivity2 extends AppCompatActivity {

    private String sharedpref = "", nameClass = "";
    TextView paymentStatus;
    Button buyNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.in_app);

        // Get the preference key and booklet name from the intent
        sharedpref = getIntent().getStringExtra("pref");
        nameClass = getIntent().getStringExtra("name");

        TextView bookName = findViewById(R.id.bookn);
        bookName.setText(nameClass);
        paymentStatus = findViewById(R.id.paymentStatus);
        buyNow = findViewById(R.id.buy_now_button);

        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BillingService.charge(sharedpref, new BillingService.ChargeListener() {
                    @Override
                    public void onChargeAnswered(boolean paid, String message) {
                        if (paid) {
                            paymentStatus.setText(message);
                            String currentUser = FirebaseAuth.getInstance().getCurrentUser().getUid();
                            IdNobles.getInstance(InAppBillingActivity2.this)
                                    .regPreferenceAndOpen(sharedpref, nameClass + "- Admin", currentUser);
                        } else {
                            paymentStatus.setText(message + "\n\n" + nameClass + " stays locked.");
                        }
                    }
                });
            }
        });
    }
}
