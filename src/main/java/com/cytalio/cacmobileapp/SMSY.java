/*
 * A confirmation screen where both buttons animate the tapped view and close it; Proceed first
 * shows a fixed confirmation toast.
 */
package com.cytalio.cacmobileapp;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class SMSY extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsy);
    }

    public void Cancel(View view){
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
        view.startAnimation(animation);
        SMSY.this.finish();



    }

    /** Shows a confirmation toast and closes the screen */
    public void Proceed(View view){
        String Type = getIntent().getStringExtra("com.id.ccchpad.MESSAGE");
        Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);
        view.startAnimation(animation);
        // If showing the toast throws, a failure toast is shown instead; the screen closes either
        // way.
        try {
            Toast.makeText(getApplicationContext(), "Atejise naa ti lo!\n\nOlukede : CAC e-Pad SmsManager",
                    Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(),"SMS Sending failed, please try again later!",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }


        SMSY.this.finish();

    }


}
