/*
 * Uses the same login callbacks, but decides at start-up from stored preferences alone. If user_id
 * or user_type is missing, the logo fades in and slides up, and the login form is attached once
 * that slide ends. If both are stored, LoginSuccess runs at once with the saved values, opens the
 * user or admin screen, and closes this one. LoginSuccess, ShowMessage and ShowProgress share the
 * preferences, coordinator layout and dialog set up in onCreate.
 */
package com.cytalio.cacmobileapp.activitys;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cytalio.cacmobileapp.BookActivity;
import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.fragments.LoginFragment;
import com.cytalio.cacmobileapp.interfaces.LoginInterface;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.snackbar.Snackbar;

public class LoginActivity_Base extends AppCompatActivity implements LoginInterface {
    /**
     * Same preference file as LoginActivity. Whatever LoginSuccess stores here decides which
     * branch onPostCreate takes on the next launch.
     */
    private SharedPreferences sharedPreferences;
    private CoordinatorLayout coordinatorLayout;
    private Snackbar snackbar;
    private ProgressDialog progressDialog;
    /**
     * Found in onCreate and animated in onPostCreate, which depends on that lookup having run.
     */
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
        sharedPreferences = getSharedPreferences(Cons.APP_PREFERENCE, MODE_PRIVATE);
        coordinatorLayout = findViewById(R.id.snackbarCoordinatorLayout);
        logo = findViewById(R.id.login_logo);
        // Empty listener, so start-up never waits on the ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    /**
     * Runs after onCreate, so the logo and preferences are ready. "" is the default for a key
     * never stored, and counts as logged out. For example, user_id "42" with user_type "" still
     * shows the animation and the form. user_name and phone may be "" and are passed through.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String user_name = sharedPreferences.getString(Cons.USER_NAME, "");
        String user_id = sharedPreferences.getString("user_id", "");
        String phone = sharedPreferences.getString(Cons.PHONE, "");
        String user_type = sharedPreferences.getString("user_type", "");
        if (user_id.isEmpty() || user_type.isEmpty()) {
            // The fade from 0 to 1 lasts 1000 ms, the same as the slide below, so both finish
            // together.
            AlphaAnimation a = new AlphaAnimation(0.0f, 1.0f);
            a.setDuration(1000);
            logo.startAnimation(a);
            // translationY is in pixels. The logo starts 250 px below its layout spot and rises to
            // it.
            ObjectAnimator objAnim = ObjectAnimator.ofFloat(logo, "translationY", 250f, 0f).setDuration(1000);
            // Login waits for the slide, so the form appears after the logo settles.
            // Animator.cancel() calls onAnimationCancel and then onAnimationEnd, so a cancel runs
            // Login twice. replace leaves just one fragment.
            objAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Login();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Login();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            objAnim.start();

        } else {
            // LoginSuccess calls finish(), yet the slide below still starts. It moves the logo 250
            // px down while the screen closes.
            LoginSuccess(user_name, user_id, user_type, phone);
            ObjectAnimator objAnim = ObjectAnimator.ofFloat(logo, "translationY", 0f, 250f).setDuration(1000);
            objAnim.start();
        }
    }

    /**
     * commitAllowingStateLoss lets the commit go through even if the slide ends after the state
     * was saved. The cost is that the transaction may be lost on restore. addToBackStack is never
     * called, so Back won't undo it.
     */
    private void Login() {
        LoginFragment loginFragment = new LoginFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.login_container, loginFragment).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Same storing and routing as in LoginActivity. user_type must be non-null, and only an exact
     * "USER" takes the user path.
     */
    @Override
    public void LoginSuccess(String user_name, String user_id, String user_type, String phone) {
        sharedPreferences.edit().putString("user_id", user_id).apply();
        sharedPreferences.edit().putString(Cons.USER_NAME, user_name).apply();
        sharedPreferences.edit().putString("user_type", user_type).apply();
        sharedPreferences.edit().putString(Cons.PHONE, phone).apply();
        if (user_type.equals("USER")) {
            // This is true only when a "saint" extra is present, so the equals call below never
            // sees null.
            boolean intent=getIntent()!=null & getIntent().getStringExtra("saint")!=null;
                // "bookmi" opens BookActivity; any other or missing "saint" value opens MainActivityy.
                if(intent && getIntent().getStringExtra("saint").equals("bookmi")){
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
        } else {
            // The admin screen gets the id and name, not the phone.
            startActivity(new Intent(this, AdminActivity.class).putExtra("user_id", user_id).putExtra(Cons.USER_NAME, user_name));
        }
        // Runs on every branch, including the one called straight from onPostCreate, so this
        // screen closes whenever stored credentials exist.
        finish();
    }

    /**
     * The duration and colour both follow isSuccess, which must not be null when unboxed.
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
     * The dialog is made once and reused. A hide with no visible dialog does nothing.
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
     * The ad view, if one is set, is released before super.onDestroy().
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
