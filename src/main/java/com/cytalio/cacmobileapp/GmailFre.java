/*
 * A single-screen feedback form that reads five text fields (name, email, phone, address,
 * suggestion) and marks the first empty one as required. Once every field has text and a network
 * is available, it shows a progress dialog. A background thread then dismisses that dialog and
 * opens an email chooser with the fields composed into the subject and body. The activity finishes
 * as soon as that thread starts. Each creation also shows an informational alert with a single
 * dismiss button.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.SpannableString;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.textfield.TextInputLayout;

public class GmailFre extends AppCompatActivity {

	/**
	 * Both keys hold the same string, so an extra stored under either name is read back under the
	 * other.
	 */
	public static final String EXTRA_MESSAGE = "com.cytalio.cacmobileapp.MESSAGE";
    public static final String EXTRA_MESSAGEE = "com.cytalio.cacmobileapp.MESSAGE";

	/**
	 * Written by the click handler and read later by the background thread when it builds the
	 * email, so the thread uses whatever values were captured at the last tap.
	 */
	String name;
	String address;
	String email;
	String mobile;
	String sugg;

	private	TextInputLayout userNameLayout;
	private	TextInputLayout emailLayout;
	private	TextInputLayout phoneLayout;
	private	TextInputLayout addrLayout;
	private	TextInputLayout suggLayout;
	/**
	 * Shared between the click handler, the background thread's dismissal and onDestroy, which
	 * closes it if it is still on screen.
	 */
	private	ProgressDialog progressDialog ;
	RelativeLayout wrapperLayout;
	EditText nameInput;
	EditText emailInput;
	EditText phoneInput;
	EditText addressInput;
	EditText suggInput;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This only logs disk and network access on the main thread; with penaltyLog and no
		// penaltyDeath, nothing is blocked or crashed. It is set before super.onCreate so it
		// already applies during inflation.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().detectDiskWrites().detectNetwork()
				.penaltyLog().build();
		StrictMode.setThreadPolicy(policy);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gmail_fre);

		userNameLayout = (TextInputLayout) findViewById(R.id.username_TextInputLayout);
		emailLayout = (TextInputLayout) findViewById(R.id.user_email_TextInputLayout);
		phoneLayout = (TextInputLayout) findViewById(R.id.user_phone_TextInputLayout);
		addrLayout = (TextInputLayout) findViewById(R.id.user_add_TextInputLayout);
		suggLayout = (TextInputLayout) findViewById(R.id.user_sugg_TextInputLayout);

		androidx.appcompat.app.ActionBar bar;
		bar = getSupportActionBar() ;
		// Html.fromHtml turns the font tag into styled text, so the title shows small white text
		// rather than the raw markup.
		bar.setTitle(Html
				.fromHtml("<font color='#ffffff'><small>Atejise Ayelukara</small></font>"));

		// The alert is shown before the inputs and the button are bound, on every creation of the
		// activity, including after a rotation.
		umustpay();

		nameInput = (EditText) findViewById(R.id.name);
		emailInput = (EditText) findViewById(R.id.email);
		phoneInput = (EditText) findViewById(R.id.phone);
		addressInput = (EditText) findViewById(R.id.address);
		suggInput = (EditText) findViewById(R.id.sugg);

		Button sendButt = (Button) findViewById(R.id.sen);

		sendButt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Animation animAlpha = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.alpha);
				v.startAnimation(animAlpha);

				name = nameInput.getText().toString();
				address = addressInput.getText().toString();
				email = emailInput.getText().toString();
				mobile = phoneInput.getText().toString();
				sugg = suggInput.getText().toString();

				// Clearing every error first means a field flagged on an earlier tap loses its
				// message once it has been filled in.
				userNameLayout.setError(null);
				emailLayout.setError(null);
				phoneLayout.setError(null);
				addrLayout.setError(null);
				suggLayout.setError(null);

				// Fields are checked in a fixed order, and only the first empty one gets focus and
				// an error. For example, if both name and phone are empty, only the name field is
				// flagged.
				if (name.equals("")) {
					nameInput.requestFocus();
					userNameLayout.setErrorEnabled(true);
					userNameLayout.setError(getResources().getString(
							R.string.required));
				} else if (email.equals("")) {
					emailInput.requestFocus();
					emailLayout.setErrorEnabled(true);
					emailLayout.setError(getResources().getString(
							R.string.required));

				} else if (mobile.equals("")) {
					phoneInput.requestFocus();
					phoneLayout.setErrorEnabled(true);
					phoneLayout.setError(getResources().getString(
							R.string.required));
				}  else if (address.equals("")) {
					addressInput.requestFocus();
					addrLayout.setErrorEnabled(true);
					addrLayout.setError(getResources().getString(
							R.string.required));
				}  else if (sugg.equals("")) {
					suggInput.requestFocus();
					suggLayout.setErrorEnabled(true);
					suggLayout.setError(getResources().getString(
							R.string.required));
					Toast.makeText(GmailFre.this,
							"Please Fill in the details",
							Toast.LENGTH_LONG).show();
					// Only this branch returns early. For an earlier empty field, flow falls
					// through to the combined check below, which shows the toast and stops there.
					return;
				}
				name = nameInput.getText().toString();
				address = addressInput.getText().toString();
				email = emailInput.getText().toString();
				mobile = phoneInput.getText().toString();
				sugg = suggInput.getText().toString();

				// contentEquals("") is true only for zero-length text, so a field holding just
				// spaces counts as filled and passes.
				if (name.contentEquals("") || email.contentEquals("")
						|| mobile.contentEquals("") || address.contentEquals("")
						|| sugg.contentEquals("")) {
					Toast.makeText(GmailFre.this,
							"Please Fill in the details",
							Toast.LENGTH_LONG).show();

				} else {

					if (isOnline(GmailFre.this)) {

						// The dialog is kept in the field so it can be dismissed from the thread
						// or from onDestroy.
						progressDialog = ProgressDialog.show(GmailFre.this, "\u00ccf\u00edr\u00e1n\u015be nt\u00e8 s\u00edw\u00e1j\u00fa",
								"Nf\u00ed f\u00edr\u00e1n\u015be lowo....jowo nisuur\u00fa");

						// The finally block runs whether or not the try body throws, so the dialog
						// dismissal and the email chooser happen on both paths.
						Thread t = new Thread(new Runnable() {
							public void run() {
								try {
									runOnUiThread(new Runnable() {
										public void run() {

										}
									});

								} catch (Exception e) {
									Log.e("log_tag",
											"Error in http connection!!"
													+ e.toString());

									runOnUiThread(new Runnable() {
										public void run() {

											Toast.makeText(
													GmailFre.this,
													"Please fill fields correctly",
													Toast.LENGTH_LONG).show();
										}
									});
								}finally{

                                        // Dialogs must be touched on the UI thread, so the
                                        // dismissal is posted there instead of called from this
                                        // worker thread.
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                progressDialog.dismiss();
                                            }
                                        });

                                        // With name "Ada" and phone "080", the subject becomes "My
                                        // name is Ada" and the body starts with "Phone no : 080",
                                        // followed by the address, the email and the message,
                                        // separated by blank lines.
                                        Intent i = new Intent(Intent.ACTION_SEND);
                                        i.putExtra(Intent.EXTRA_EMAIL,
                                                new String[] { "feedback@mail.example" });
                                        i.putExtra(Intent.EXTRA_SUBJECT, "My name is " + name);
                                        i.putExtra(Intent.EXTRA_TEXT, "Phone no : " + mobile
                                                + "\n\nFrom : " + address + "\n\nE-mail : " + email + "\n\n\n\t\t\tMESSAGE BODY :\n\n"+ sugg);
                                        // The message/rfc822 type makes the chooser offer apps
                                        // that handle email messages.
                                        i.setType("message/rfc822");
                                        startActivity(Intent.createChooser(i, "Select Region Client"));
                                }

							}

						});

						t.start();
						// This is called right after start(), so the form closes while the thread
						// is still running.
						finish();

					} else {

						Toast.makeText(
								GmailFre.this,
								"kosí ásopo lárín èro yí pèlú áyélukará! jowo, tán data álagbéka áyelukará èro yí. ",
								Toast.LENGTH_LONG).show();
					}

				}

			}
		});

	}

	/**
	 * Returns false when there is no active network, because getActiveNetworkInfo gives null then.
	 * It returns true when the active network is connected or still connecting.
	 */
	private boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}

	@Override
	public void onDestroy() {

		// Dismissing a dialog that is still showing keeps it from outliving the activity's window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onDestroy();
		System.gc();
		finish();
	}

	/**
	 * Builds and shows a message dialog whose only button, labelled "Dara", just cancels it.
	 * Nothing else depends on how it is closed.
	 */
	private void umustpay() {

		android.app.AlertDialog.Builder dialog;
		dialog = new android.app.AlertDialog.Builder(this);
		SpannableString show = new SpannableString("F\u00ed \u00e0b\u00e1 r\u00e9 r\u00e1n\u015be s\u00ed wa. \u00c9 \u015be! ");
		dialog.setMessage(show);
		dialog.setPositiveButton("Dara",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {

						dialog.cancel();

					}
				});
		android.app.AlertDialog alert = dialog.create();
		alert.show();
	}

	/**
	 * Defers entirely to the default behaviour, which finishes the activity.
	 */
	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}
}
