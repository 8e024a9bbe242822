/*
 * Shows an animated splash screen, then routes the user once a delay has passed: a user already
 * signed in to Firebase goes to the main screen, and anyone else goes through a runtime permission
 * check before the Google sign-in screen. A java.util.Timer fires once after SPLASH_TIME_OUT on
 * its own background thread. That task first steps the progress bar and then checks the sign-in
 * state. Both the permission check and the permission result callback lead to proceedToRegister.
 * onDestroy cancels the timer so that a task still waiting to run is dropped once the activity
 * goes away.
 */
package com.cytalio.cacmobileapp.login

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.cytalio.cacmobileapp.MainActivity
import com.cytalio.cacmobileapp.R
import com.google.firebase.auth.FirebaseAuth
import java.util.Timer
import java.util.TimerTask

/**
 * Delay in milliseconds before the timer task starts. doWork then adds about 1.5 s more (10 steps
 * of 150 ms), so routing happens roughly 3.5 s after onCreate.
 */
const val SPLASH_TIME_OUT = 2000L

class SplashScreenActivity : AppCompatActivity() {
    private var timer: Thread? = null
    private var splashTimer: Timer? = null
    private lateinit var mProgress: ProgressBar
     private lateinit var imun: Animation
     private lateinit var imune: Animation
     private lateinit var imune2: Animation

    private val LOCATION1_PERMISSION_CODE = 100
    private val STORAGE_PERMISSION_CODE = 101
    /**
     * checkPermission reads indices 0 to 3 by position, so this array must keep at least four
     * entries, in this order.
     */
    var permissionsRequired = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.splashy)


        val homeIntent = Intent(this, MainActivity::class.java)
        val googleSignInAct = Intent(this, GoogleSignInActivity::class.java)
        mProgress = findViewById(R.id.splash_screen_progress_bar) as ProgressBar
        splashTimer = Timer()
        // The task runs on the Timer's thread, not the main thread, so the blocking in doWork does
        // not freeze the animations started below.
        splashTimer?.schedule(object : TimerTask() {

            override fun run() {
                doWork()
                // doWork blocks for about 1.5 s, and the user may leave during that time. This
                // guard stops the task from starting a new screen out of an activity that is
                // already finishing or destroyed.
                if (isFinishing || isDestroyed) return
                if (FirebaseAuth.getInstance().currentUser != null) {
                    startActivity(homeIntent)
                    finish()
                } else {
                    checkPermission(
                        permissionsRequired,
                        LOCATION1_PERMISSION_CODE
                    )
                }

            }
        }, SPLASH_TIME_OUT)

        //Animations
        imun = AnimationUtils.loadAnimation(this, R.anim.from_middle)
        imune = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_left)
        imune2 = AnimationUtils.loadAnimation(this, R.anim.anim_scale)
        val img = findViewById<ImageView>(R.id.imV)
        img.startAnimation(imun)
        val tv1 = findViewById<TextView>(R.id.tV1)
        tv1.startAnimation(imune)
        val tv2 = findViewById<TextView>(R.id.tV2)
        tv2.startAnimation(imune2)
    }

    override fun onDestroy() {
        splashTimer?.cancel()
        splashTimer = null
        super.onDestroy()
    }



    /**
     * Sets progress to 0, 10, …, 90, each after a 150 ms sleep, so the bar stops at 90 and the
     * loop takes about 1.5 s on the calling thread. An interrupted sleep is printed and the loop
     * carries on.
     */
    private fun doWork() {
        var progress = 0
        while (progress < 100) {
            try {
                Thread.sleep(150)
                mProgress.setProgress(progress)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            progress += 10

        }
    }

    private fun startApp() {
        startActivity(Intent(this, MainActivity::class.java))
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_to_right) //animations
    }

    /**
     * A permission counts as held when its status is anything other than PERMISSION_DENIED. Only
     * if all four pass does the flow go straight to sign-in. Otherwise the whole array is
     * requested at once under requestCode.
     */
    fun checkPermission(permission: Array<String>, requestCode: Int) {
        if (ContextCompat.checkSelfPermission(this, permission[0]) != PackageManager.PERMISSION_DENIED
            && ContextCompat.checkSelfPermission(this, permission[1]) != PackageManager.PERMISSION_DENIED
            && ContextCompat.checkSelfPermission(this, permission[2]) != PackageManager.PERMISSION_DENIED
            && ContextCompat.checkSelfPermission(this, permission[3]) != PackageManager.PERMISSION_DENIED
        )
            proceedToRegister()
        else
            ActivityCompat.requestPermissions(this, permission, requestCode)
    }
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == LOCATION1_PERMISSION_CODE) {
            // Only the first result decides, which is ACCESS_COARSE_LOCATION for the array sent
            // from checkPermission. An empty result array, as when the request is cancelled, falls
            // through to the toast.
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceedToRegister()
            } else {
                Toast.makeText(
                    this,
                    "Need LOCATION Permission for app to function properly! Please accept.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        } else if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                proceedToRegister()
            } else {
                Toast.makeText(
                    this,
                    "Need STORAGE Permission for app to function properly! Please accept.",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
    /**
     * Calling finish removes the splash from the back stack, so pressing Back on the sign-in
     * screen does not return here.
     */
    private fun proceedToRegister() {
        //Move on to sign-in
        val splitAct = Intent(this, GoogleSignInActivity::class.java)
        startActivity(splitAct)
        finish()
    }
}
