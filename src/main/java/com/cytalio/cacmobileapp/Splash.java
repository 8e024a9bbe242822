/*
 * Shows a splash screen that slides the image up with a property animator while three view
 * animations run. A worker thread then advances the progress bar, launches MainActivity with a
 * custom transition and finishes this activity. The back key is ignored, so the sequence cannot be
 * cut short.
 */
package com.cytalio.cacmobileapp;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDelegate;

public class Splash extends Activity {

    Intent intent;
    Intent appIntent;
    Thread timer;
    private ProgressBar mProgress;


    static {
        // Runs once when the class loads, before onCreate inflates the layout, so AppCompat can
        // load vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Splash() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

     setContentView(R.layout.splashy);
     intent = new Intent(Splash.this,MainActivity.class);
     appIntent = new Intent(Splash.this,MainActivity.class);
        // Moves the image from 250 pixels below its laid-out position back to 0 over 1000 ms.
        ObjectAnimator animate = ObjectAnimator.ofFloat((ImageView) findViewById(R.id.imV) , "translationY",250, 0f);
        animate.setDuration(1000);
        animate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            // MainActivity is opened once, by the worker thread below once the progress ends.
            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animate.start();

        mProgress = (ProgressBar) findViewById(R.id.splash_screen_progress_bar);

 Animation from_middle,leftAnim,scalePft;
        from_middle = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.from_middle);
        leftAnim = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_in_from_left);
        scalePft = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.anim_scale);

        View v1 = Splash.this.findViewById(R.id.imV);
        View v2 = Splash.this.findViewById(R.id.tV1);
        View v3 = Splash.this.findViewById(R.id.tV2);
        v1.startAnimation(from_middle);
        v2.startAnimation(leftAnim);
        v3.startAnimation(scalePft);

// Simulate a long loading process on application startup.
        new Thread(new Runnable() {
            // Runs off the UI thread so the sleeps in doWork don't block drawing; finish() comes
            // after startActivity, so MainActivity is already requested when the splash closes.
            public void run() {
                doWork();
                startApp();
                finish();
            }
        }).start();

    }


    private void doWork() {
        // Ten steps of 150 ms take about 1.5 s; the bar is set to 0, 10, … 90, so the last value
        // written is 90. If a sleep throws, that step's setProgress is skipped and the loop moves
        // on.
        for (int progress = 0; progress < 100; progress += 10) {
            try {
                Thread.sleep(150);
                mProgress.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startApp() {
        startActivity(intent);
    // Must follow startActivity so the slide animations apply to that launch instead of the
    // default transition.
    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        //do nothing
    }
}
