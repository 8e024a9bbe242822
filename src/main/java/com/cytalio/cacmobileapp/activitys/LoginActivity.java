/*
 * Sends the login screen's user on by Firebase sign-in state, and handles the results reported
 * through LoginInterface. onCreate loads the layout, the private preferences and the views, and
 * starts the Mobile Ads SDK. onPostCreate then checks FirebaseAuth. A signed-in user gets
 * BookActivity, and LoginFragment is also put in this screen's container; anyone else is sent to
 * SplashScreenActivity and this screen closes. LoginSuccess stores the user's details and opens
 * the screen for the user's type. It depends on onCreate having set the preferences field.
 */
package com.cytalio.cacmobileapp.activitys;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cytalio.cacmobileapp.BookActivity;
import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.fragments.LoginFragment;
import com.cytalio.cacmobileapp.interfaces.LoginInterface;
import com.cytalio.cacmobileapp.login.SplashScreenActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class LoginActivity extends AppCompatActivity implements LoginInterface {
    /**
     * Set in onCreate. Every preference read and write in this class goes through it.
     */
    private SharedPreferences sharedPreferences;
    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;
    /**
     * Built on the first ShowProgress(true) and reused after that.
     */
    private ProgressDialog progressDialog;
    private ImageView logo;
    private AdView mAdView;

    static {
        // for using vector in older version
        // this will use the support library for vector image;
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // This is the same file LoginActivity_Base opens, so values either class stores can be
        // read by the other.
        sharedPreferences = getSharedPreferences(Cons.APP_PREFERENCE, MODE_PRIVATE);
        // This is the anchor for every Snackbar in ShowMessage, so it must be found before any
        // message is shown.
        coordinatorLayout = findViewById(R.id.snackbarCoordinatorLayout);
        logo = findViewById(R.id.login_logo);
        // The completion listener is empty, so nothing here waits for the ads SDK to finish
        // starting.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String user_name = sharedPreferences.getString(Cons.USER_NAME, "");
        String user_id = sharedPreferences.getString("user_id", "");
        String phone = sharedPreferences.getString(Cons.PHONE, "");
        String user_type = sharedPreferences.getString("user_type", "");
        // getCurrentUser() returns null when no Firebase user is signed in, and that picks the
        // branch below.
        FirebaseUser us = FirebaseAuth.getInstance().getCurrentUser();
        // A signed-in user goes to BookActivity with the Firebase uid as "user_id". This activity
        // is not finished, so it stays on the back stack with the login form. Phone comes from
        // preferences and is "" if it was never stored.
        if (us != null) {
            startActivity(new Intent(this, BookActivity.class).putExtra("user_id",us.getUid()).
                    putExtra(Cons.USER_NAME,us.getDisplayName()).putExtra(Cons.PHONE,phone));
            // Login runs right after BookActivity is started. The fragment goes into this
            // activity's container, not into BookActivity.
            Login();
        } else {
            startActivity(new Intent(this, SplashScreenActivity.class));
            // Finishing takes this screen off the back stack, so Back from the splash screen won't
            // return here.
            finish();
        }
    }

    /**
     * replace swaps out any fragment already in login_container, so repeated calls leave one
     * LoginFragment. disallowAddToBackStack means Back won't undo it. A plain commit() needs the
     * state not yet saved, and onPostCreate calls it before that point.
     */
    private void Login() {
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.login_container, loginFragment)
                .disallowAddToBackStack().commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * The four values are saved for later launches. Then user_type picks the next screen. Only an
     * exact, case-sensitive "USER" takes the user path; "user", "" or any other value opens
     * AdminActivity. user_type must be non-null because equals is called on it.
     */
    @Override
    public void LoginSuccess(String user_name, String user_id, String user_type, String phone) {
        // Each key gets its own editor and apply(). apply() updates memory at once and writes to
        // disk in the background.
        sharedPreferences.edit().putString("user_id", user_id).apply();
        sharedPreferences.edit().putString(Cons.USER_NAME, user_name).apply();
        sharedPreferences.edit().putString("user_type", user_type).apply();
        sharedPreferences.edit().putString(Cons.PHONE, phone).apply();
        if (user_type.equals("USER")) {
            // If getIntent() is null, a USER is shown no next screen, but finish() below still
            // closes this one.
            boolean intent=getIntent()!=null;
            if(intent){
                // "bookmi" opens BookActivity; any other "saint" value, or none (the unlock screens'
                // Request button and the admin logout pass none), opens MainActivityy.
                if("bookmi".equals(getIntent().getStringExtra("saint"))){
                    startActivity(new Intent(this, BookActivity.class).
                            putExtra("user_id", user_id).
                            putExtra(Cons.USER_NAME, user_name).
                            putExtra(Cons.PHONE, phone));

                }
                else{
                    startActivity(new Intent(this, MainActivityy.class).
                            putExtra("user_id", user_id).
                            putExtra(Cons.USER_NAME, user_name).
                            putExtra(Cons.PHONE, phone));
                }
            }
        } else {
            // The admin screen gets only the id and name. The phone is stored but not passed on.
            startActivity(new Intent(this, AdminActivity.class).
                    putExtra("user_id", user_id).
                    putExtra(Cons.USER_NAME, user_name));
        }
        // Reached on every branch, so the login screen leaves the back stack whichever screen
        // opens.
        finish();
    }

    /**
     * Success gives a short green bar and failure a long red one. isSuccess is unboxed by the
     * ternary, so it must not be null.
     */
    @Override
    public void ShowMessage(String message, Boolean isSuccess) {

        snackbar = Snackbar.make(coordinatorLayout, message,
                isSuccess ? Snackbar.LENGTH_SHORT : Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundColor
                (Color.parseColor(isSuccess ? "#4CAF50" : "#F44336"));
        snackbar.show();
    }

    /**
     * ShowProgress(false) does nothing when no dialog exists or it is already hidden, so show and
     * hide calls need not be balanced.
     */
    @Override
    public void ShowProgress(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this, R.style.ALERT_THEME);
                progressDialog.setMessage("Please Wait...");
            }
            progressDialog.show();
        } else {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        }
    }

    /**
     * Ad lifecycle calls are passed on only when an ad view is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    /**
     * The ad view is destroyed before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
        System.gc();
        finish();
    }
}
