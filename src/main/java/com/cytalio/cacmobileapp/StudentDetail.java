/*
 * Shows one note, loaded by the integer extra "student_Id", in two modes: editable fields and
 * read-only text views, switched by setting visibilities. An id of 0 marks a note not yet stored.
 * Save, publish and the save-on-back prompt all build a Student stamped with the current time,
 * then insert it and keep the returned id, or update the existing row. Delete asks first and then
 * opens the list screen. A search dialog turns typed words into a Google query URL and opens it in
 * OurSite.
 */
package com.cytalio.cacmobileapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The floating buttons send their clicks to onClick below. The publish and search buttons have
 * their own listeners, set in onCreate. Whether btnSave is visible tells edit mode from view mode,
 * and discarda relies on that to decide whether to prompt.
 */
public class StudentDetail extends AppCompatActivity implements View.OnClickListener {
	FloatingActionButton btnSave, btnDelete, btnShare, btnEdit;
	EditText editTextName, editTextEmail, editTextAge;
	/**
	 * These are read-only TextViews, despite their names. They show the saved copy of the note
	 * while the EditTexts are hidden.
	 */
	TextView editTextName1, editTextEmail1, editTextAge1;
	FloatingActionMenu matDes;
	HorizontalScrollView cool;
	private EditText findBox;
	private LinearLayout container;
	private Button nextButton, closeButton;
	/**
	 * Holds 0 until the first insert, then the id that insert returned. Each later save in the
	 * same activity therefore updates that row instead of inserting a duplicate.
	 */
	private int _Student_Id = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_student_detaildb);
		getSupportActionBar().hide();
		// Full screen stays on until the user enters edit mode; the btnEdit branch of onClick
		// clears this flag, and saving does not set it again.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		this.matDes=(FloatingActionMenu) findViewById(R.id.material_design_android_floating_action_menu);
		cool=(HorizontalScrollView)findViewById(R.id.cool);

		btnSave = (FloatingActionButton) findViewById(R.id.btnSave);
		btnDelete = (FloatingActionButton) findViewById(R.id.btnDelete);
		btnShare = (FloatingActionButton) findViewById(R.id.btnShare);
		btnEdit = (FloatingActionButton) findViewById(R.id.btnEdit);
		editTextName = (EditText) findViewById(R.id.editTextName);
		editTextEmail = (EditText) findViewById(R.id.editTextEmail);
		editTextAge = (EditText) findViewById(R.id.editTextAge);
		editTextName1 = (TextView) findViewById(R.id.editTextName1);
		editTextEmail1 = (TextView) findViewById(R.id.editTextEmail1);
		editTextAge1 = (TextView) findViewById(R.id.editTextAge1);

		btnSave.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnEdit.setOnClickListener(this);


		_Student_Id = 0;
		Intent intent = getIntent();
		// A missing extra gives 0, so the screen opens as a new, unsaved note.
		_Student_Id = intent.getIntExtra("student_Id", 0);
		StudentRepo repo = new StudentRepo(this);
		Student student = new Student();
		// The age field holds the "last updated" timestamp string, because every save path writes
		// the formatted current time into it.
		student = repo.getStudentById(_Student_Id);

		editTextAge.setText(student.age);
		editTextName.setText(student.name);
		editTextEmail.setText(student.email);

		// The pattern used when saving produces a two-digit day, an English three-letter month, a
		// four-digit year, two spaces, then a 12-hour time with AM or PM.
		String age = "Last Updated : " + student.age;
		editTextAge1.setText(age);
		editTextName1.setText(student.name);
		editTextEmail1.setText(student.email);

		(findViewById(R.id.btnPublish)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				editTextName = (EditText) findViewById(R.id.editTextName);
				editTextEmail = (EditText) findViewById(R.id.editTextEmail);

				// Only strictly empty fields are rejected; a field holding only spaces passes this
				// check.
				if ((editTextEmail.getText().toString().contentEquals("")) || (editTextName.getText().toString().contentEquals(""))) {
					Toast.makeText(getApplicationContext(), " Can't Publish an empty Note! Please fill the blank field(s)!", Toast.LENGTH_LONG).show();
				} else {

					// Locale.ENGLISH keeps the month abbreviation and AM/PM marker in English,
					// whatever the device language.
					Calendar c = Calendar.getInstance();
					SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
					String dateTime = sdf.format(c.getTime());

					StudentRepo repo = new StudentRepo(StudentDetail.this);
					Student student = new Student();
					student.age = dateTime;
					// The newline is added only when missing, so saving the same text repeatedly
					// does not stack newlines: "abc" becomes "abc\n", while "abc\n" stays as it
					// is.
					student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
					student.name = editTextName.getText().toString();
					student.student_ID = _Student_Id;
					String age = "Last Updated : " + dateTime;
					editTextName1.setText(student.name);
					editTextEmail1.setText(student.email);
					editTextAge1.setText(age);

					String mNameString = student.name;
					String mEmailString = student.email;

					// Switches to view mode: the edit button and read-only views appear, and the
					// editors and save button are hidden.
					findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
					findViewById(R.id.btnSave).setVisibility(View.GONE);
					findViewById(R.id.editTextName).setVisibility(View.GONE);
					findViewById(R.id.editTextEmail).setVisibility(View.GONE);
					findViewById(R.id.editTextName1).setVisibility(View.VISIBLE);
					findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);

					// The note is written before the publish question is asked, so answering NO in
					// the dialog still leaves it saved.
					if (_Student_Id == 0) {
						_Student_Id = repo.insert(student);
						Toast.makeText(StudentDetail.this, "Note saved successfully", Toast.LENGTH_SHORT).show();
					} else {
						repo.update(student);
						Toast.makeText(StudentDetail.this, "Note saved successfully", Toast.LENGTH_SHORT).show();
					}



					// Answering YES only calls why_reg, which shows a message; nothing further is
					// sent anywhere.
					new AlertDialog.Builder(StudentDetail.this, R.style.ALERT_THEME)
							.setTitle("Free Version!")
							.setIcon(R.drawable.ic_warning)
							.setMessage("Do you want to publish this note and go live?\n\nNB : Publishing this note will make it visible" +
									" to all Users of this App across the globe.")
							.setPositiveButton("YES", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlog, int whichButton) {

									why_reg();


								}
							})
							.setNegativeButton("NO", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dlog, int whichButton) {

									dlog.cancel();
								}
							})
							.create()
							.show();
				}
			}
		});

		findViewById(R.id.btnSearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDiag();

			}
		});


	}

	/**
	 * Builds a search dialog from a custom layout. Its own Cancel and Okay buttons dismiss it, and
	 * touching outside does not.
	 */
	public void showDiag() {
		//initialize alert dialog
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final View customView = getLayoutInflater().inflate(R.layout.search_dialog, null);

		final EditText txt_inputText = (EditText) customView.findViewById(R.id.txt_input);
		Button btnCancel = (Button) customView.findViewById(R.id.btn_cancel);
		Button btnOkay = (Button) customView.findViewById(R.id.btn_okay);

		builder.setView(customView);

		//create alert
		final AlertDialog alertDialog = builder.create();
		// Taps outside the dialog no longer dismiss it, so a half-typed query is not lost by an
		// accidental touch.
		alertDialog.setCanceledOnTouchOutside(false);

		//cancel button click
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		//Okay button click
		btnOkay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// After trimming, each space becomes "+", so " cats and dogs " gives
				// "cats+and+dogs". No other characters are encoded before being put into the URL.
				String stuff = txt_inputText.getText().toString().trim().replace(" ", "+");
				//Open the search results in OurSite
				Intent hey = new Intent(StudentDetail.this, OurSite.class);
				// The URL is stored under the empty-string key, so OurSite has to read the extra
				// with that same key.
				hey.putExtra("", "https://www.google.com.ng/search?q=" + stuff + "&aqs=chrome..");
				startActivity(hey);
				// Called straight after startActivity, so the slide animation applies to this
				// transition.
				overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				alertDialog.dismiss();
			}
		});
		alertDialog.show();


	}

	/**
	 * Shows a message that publishing is not available. The title is "Publish " plus the trimmed
	 * displayed name, and the dialog cannot be cancelled, so only its button closes it.
	 */
	private void why_reg() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		SpannableString ss = new SpannableString("This feature is not enabled in this current version.");

		builder.setTitle("Publish " + editTextName1.getText().toString().trim())
				.setIcon(R.drawable.ic_nott)
				.setCancelable(false);
		builder.setMessage(ss);
		builder.setPositiveButton("Ok Thanks", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();

			}
		});

		AlertDialog alert11 = builder.create();
		alert11.show();
	}

	/**
	 * Shows the cool scroll view and adds a new EditText and Close button to the layoutId
	 * container. Close hides the scroll view and removes every child of the container.
	 */
	private void seracher() {
		Toast.makeText(StudentDetail.this, "Press again to hide search box", Toast.LENGTH_LONG).show();

		cool.setVisibility(View.VISIBLE);
		//creating a new layout params object to give the height width of fields and set it to the fields objects
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		container = (LinearLayout) findViewById(R.id.layoutId);

		//creating new text box and setting its width etc
		lparam.setMargins(3, 3, 3, 3);

		findBox = new EditText(this);
		findBox.isFocusable();
		findBox.isFocusableInTouchMode();
		findBox.requestFocus();
		// Asks for the soft keyboard to be shown, so the user can type into the new box at once.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		findBox.setMinEms(30);
		findBox.setBackgroundResource(R.drawable.grey1);

		findBox.setSingleLine(true);
		findBox.setLayoutParams(lparam);
		findBox.setHint("LookUp something on Google from here...");

		// Enter on key-down runs the same query building as the search dialog, straight from the
		// box's text.
		findBox.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// If the event is a key-down event on the "enter" button
				if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					// Perform action on key press

					String stuff = findBox.getText().toString().trim().replace(" ", "+");
					//Open the search results in OurSite
					Intent hey = new Intent(StudentDetail.this, OurSite.class);
					hey.putExtra("", "https://www.google.com.ng/search?q=" + stuff + "&aqs=chrome..");
					startActivity(hey);
					overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
				}
				// Returning false leaves the key event unconsumed, so the default handling of the
				// key still runs after the search starts.
				return false;
			}
		});

		container.addView(findBox);

		closeButton = new Button(this);
		closeButton.setBackgroundColor(getResources().getColor(R.color.colorAccent));
		closeButton.setText("Close");
		closeButton.setBackgroundResource(R.drawable.grey1);
		closeButton.setTextColor(getResources().getColor(R.color.black));
		closeButton.setLayoutParams(lparam);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				v.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
						R.anim.alpha));
				cool.setVisibility(View.GONE);
				container.removeAllViews();
			}
		});
		container.addView(closeButton);
	}

	@Override
	public void onClick(View v) {
		// findViewById returns the same view instances that were registered as listeners in
		// onCreate, so comparing references identifies which button was pressed.
		if (v == findViewById(R.id.btnSave)) {

			Calendar c = Calendar.getInstance();
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
			String dateTime = sdf.format(c.getTime());


			StudentRepo repo = new StudentRepo(this);
			Student student = new Student();
			student.age = dateTime;
			// Same newline rule as in publish, so notes saved from either path store the email
			// text in the same form.
			student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
			student.name = editTextName.getText().toString();
			student.student_ID = _Student_Id;
			String age = "Last Updated : " + dateTime;
			editTextName1.setText(student.name);
			editTextEmail1.setText(student.email);
			editTextAge1.setText(age);
			findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
			findViewById(R.id.btnSave).setVisibility(View.GONE);
			findViewById(R.id.editTextName).setVisibility(View.GONE);
			findViewById(R.id.editTextEmail).setVisibility(View.GONE);
			findViewById(R.id.editTextName1).setVisibility(View.VISIBLE);
			findViewById(R.id.scrollView1).setVisibility(View.VISIBLE);

			// Same insert-or-update choice as in publish; only the toast text differs between the
			// two cases.
			if (_Student_Id == 0) {
				_Student_Id = repo.insert(student);
				Toast.makeText(this, "New Note is added successfully", Toast.LENGTH_SHORT).show();

			} else {
				repo.update(student);
				Toast.makeText(this, "Note is updated successfully", Toast.LENGTH_SHORT).show();
			}
		} else if (v == findViewById(R.id.btnDelete)) {
			new AlertDialog.Builder(this, R.style.ALERT_THEME)
					.setMessage("Delete this note?")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlog, int whichButton) {
							StudentRepo repo = new StudentRepo(StudentDetail.this);
							// Passes the current id, then opens MainActivitydb and finishes this
							// screen, so the deleted note is not left on the back stack.
							repo.delete(_Student_Id);
							Toast.makeText(StudentDetail.this, "Note Deleted successfully", Toast.LENGTH_SHORT).show();
							startActivity(new Intent(StudentDetail.this, MainActivitydb.class));
							finish();
						}
					})
					.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlog, int whichButton) {
							dlog.cancel();
						}
					})
					.create()
					.show();
		} else if (v == findViewById(R.id.btnEdit)) {
			// Leaves full screen while editing, which gives the keyboard and system bars room.
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			// This is the reverse of the switch made on save: the editors and save button become
			// visible, and the read-only views are hidden.
			findViewById(R.id.btnEdit).setVisibility(View.GONE);
			findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
			findViewById(R.id.editTextName).setVisibility(View.VISIBLE);
			findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE);
			findViewById(R.id.editTextName1).setVisibility(View.GONE);
			findViewById(R.id.scrollView1).setVisibility(View.GONE);
		} else if (v == findViewById(R.id.btnShare)) {

			editTextName = (EditText) findViewById(R.id.editTextName);
			editTextEmail = (EditText) findViewById(R.id.editTextEmail);

			// Reads the editor fields, not the read-only views, so unsaved edits are what gets
			// shared.
			if ((editTextEmail.getText().toString().contentEquals("")) || (editTextName.getText().toString().contentEquals(""))) {
				Toast.makeText(getApplicationContext(), " Can't Share an empty Note! Please fill the blank field(s)!", Toast.LENGTH_LONG).show();
			} else {
				Calendar c = Calendar.getInstance();
				SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
				String dateTime = sdf.format(c.getTime());

				StudentRepo repo = new StudentRepo(this);
				Student student = new Student();
				student.age = dateTime;
				// Nothing is saved in this branch. The share text is, in order: name, a blank
				// line, the email text with an extra newline, a blank line, the timestamp, a blank
				// line, and the app tagline.
				student.email = editTextEmail.getText().toString() + "\n";
				student.name = editTextName.getText().toString();
				String shareBody = student.name + "\n\n" + student.email + "\n\n" + dateTime + "\n\nCreated&Shared from: CAC Mobile";
				Intent sharIntent = new Intent(Intent.ACTION_SEND);
				sharIntent.setType("text/plain");
				sharIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
				// The chooser lets the user pick any app that accepts plain-text ACTION_SEND.
				startActivity(Intent.createChooser(sharIntent, "Share My Note via..."));
			}

		}
	}

	/**
	 * Handles back presses. isShown is true only while btnSave and all its ancestors are visible,
	 * which is edit mode. In that case the user is asked whether to save; otherwise the default
	 * back behaviour runs.
	 */
	public void discarda() {
		if (btnSave.isShown()) {

			new AlertDialog.Builder(this, R.style.ALERT_THEME)
					.setMessage("Do you want to save changes made to this note?")
					.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dlog, int whichButton) {

							editTextName = (EditText) findViewById(R.id.editTextName);
							editTextEmail = (EditText) findViewById(R.id.editTextEmail);

							// When a field is empty, only the toast is shown and the activity
							// stays open, so the user can fill the field and press back again.
							if ((editTextEmail.getText().toString().contentEquals("")) || (editTextName.getText().toString().contentEquals(""))) {
								Toast.makeText(getApplicationContext(), "Please fill the blank field(s)!", Toast.LENGTH_LONG).show();
							} else {
								Calendar c = Calendar.getInstance();
								SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy  hh:mm a", Locale.ENGLISH);
								String dateTime = sdf.format(c.getTime());

								StudentRepo repo = new StudentRepo(getApplicationContext());
								Student student = new Student();
								student.age = dateTime;
								student.email = editTextEmail.getText().toString().endsWith("\n") ? editTextEmail.getText().toString() : editTextEmail.getText().toString() + "\n";
								student.name = editTextName.getText().toString();
								student.student_ID = _Student_Id;
								findViewById(R.id.btnEdit).setVisibility(View.GONE);
								findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
								findViewById(R.id.editTextName).setVisibility(View.VISIBLE);
								findViewById(R.id.editTextEmail).setVisibility(View.VISIBLE);

								// Same insert-or-update rule as the other save paths, after which
								// the activity finishes.
								if (_Student_Id == 0) {
									_Student_Id = repo.insert(student);
									Toast.makeText(getApplicationContext(), "New Note is added successfully", Toast.LENGTH_SHORT).show();

								} else {
									repo.update(student);
									Toast.makeText(getApplicationContext(), "Note is updated successfully", Toast.LENGTH_SHORT).show();
								}

								finish();
							}
						}
					})

					.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							// NO closes the screen without writing the edits.
							finish();
						}
					})
					.create()
					.show();

		}

		else {
			super.onBackPressed();
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Every back press is routed through the save prompt instead of leaving the screen
		// straight away.
		discarda();


	}



}
