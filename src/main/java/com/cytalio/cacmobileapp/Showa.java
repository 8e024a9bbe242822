/*
 * Shows a screen whose title comes from the "head" extra and whose body text comes from the
 * "shower" extra, and Cancel closes it.
 */
package com.cytalio.cacmobileapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Showa extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smsi);

        Intent inmySideMark=getIntent();

        String head= inmySideMark.getStringExtra("head");
        String shower= inmySideMark.getStringExtra("shower");

        TextView smsView=findViewById(R.id.sms);
        TextView titleView=findViewById(R.id.smst);

        // setText treats null as empty text, so a missing extra leaves the view blank.
        smsView.setText(shower);
        titleView.setText(head);




    }


    /**
     * Has the public single-View form that a layout's onClick attribute calls. finish returns to
     * the previous screen.
     */
    public void Cancel(View v){
        finish();
    }
}
