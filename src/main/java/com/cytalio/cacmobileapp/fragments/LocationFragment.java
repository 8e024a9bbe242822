/*
 * Shows two saved strings, each kept in its own SharedPreferences file, and lets the user edit
 * either one through a dialog holding a text box. onCreate opens both preference files, and
 * onViewCreated fills the two text views from them and wires the two cards. PROCEED copies the box
 * into the text view and saves it only when it is non-empty. getAddress and getArea return
 * whatever the text views currently show, so they need onViewCreated to have run.
 */
package com.cytalio.cacmobileapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;

public class LocationFragment extends Fragment {


    private Spinner area_spinner;

    /**
     * Holds the first value under Cons.ADDRESS; sharedPreferencesA holds the second under
     * Cons.ADDRESSA in a separate file.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences sharedPreferencesA;
    private TextView edit_text_address;
    private TextView edit_text_bank;


    public LocationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getContext() is usable here because onCreate runs after the fragment is attached.
        sharedPreferences = getContext().getSharedPreferences(Cons.APP_PREFERENCE, Context.MODE_PRIVATE);
        sharedPreferencesA = getContext().getSharedPreferences(Cons.APP_PREFERENCEA, Context.MODE_PRIVATE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_location, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        area_spinner = view.findViewById(R.id.area_spinner);

        edit_text_address = view.findViewById(R.id.edit_text_address);
        // Shows an empty string when nothing has been saved yet.
        edit_text_address.setText(sharedPreferences.getString(Cons.ADDRESS, ""));
        edit_text_bank = view.findViewById(R.id.edit_text_bank);
        edit_text_bank.setText(sharedPreferencesA.getString(Cons.ADDRESSA, ""));

        view.findViewById(R.id.address_card).setOnClickListener(new View.OnClickListener() {
            Spinner spinny; EditText editText;
            @Override
            public void onClick(View v) {
                // A new EditText for each click, kept in the listener's field so the PROCEED
                // handler can read it.
                editText = new EditText(getActivity());
                spinny = new Spinner(getActivity());
                // The box is prefilled from the screen, falling back to the saved value when the
                // screen is blank; e.g. after PROCEED with an empty box, the label is blank but
                // the old saved value remains and reappears here.
                if (edit_text_address.getText().toString().isEmpty())
                    editText.setText(sharedPreferences.getString(Cons.ADDRESS, ""));
                else
                    editText.setText(edit_text_address.getText());

                new AlertDialog.Builder(getContext(), R.style.ALERT_THEME)
                        .setTitle("Acc. No used")
                        .setView(editText)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // The label is updated even with an empty entry, but the stored
                                // value is overwritten only by a non-empty one, so clearing the
                                // box blanks the screen without erasing the saved string.
                                edit_text_address.setText(editText.getText().toString());
                                if (!editText.getText().toString().isEmpty())
                                    sharedPreferences.edit().putString(Cons.ADDRESS, editText.getText().toString()).apply();
                            }
                        })
                        .setNegativeButton("CANCEL", null)
                        .create().show();
            }
        });

        view.findViewById(R.id.address_cardb).setOnClickListener(new View.OnClickListener() {
            EditText editTextb; Spinner spinny;
            @Override
            public void onClick(View v) {
                editTextb = new EditText(getActivity());
                spinny = new Spinner(getActivity());
                // Same fallback as the first card, read from the second preference file.
                if (edit_text_bank.getText().toString().isEmpty()) {
                    editTextb.setText(sharedPreferencesA.getString(Cons.ADDRESSA, ""));
                } else
                    editTextb.setText(edit_text_bank.getText());

                new AlertDialog.Builder(getContext(), R.style.ALERT_THEME)
                        .setTitle("Bank Used : ")
                        .setView(editTextb)
                        .setPositiveButton("PROCEED", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                edit_text_bank.setText(editTextb.getText().toString());
                                // apply() writes in the background, and an empty entry leaves the
                                // saved second value untouched.
                                if (!editTextb.getText().toString().isEmpty())
                                    sharedPreferencesA.edit().putString(Cons.ADDRESSA, editTextb.getText().toString()).apply();

                            }
                        })
                        .setNegativeButton("CANCEL", null)
                        .create().show();
            }
        });
    }

    /**
     * Returns the on-screen text, which may be blank even while a value is still saved.
     */
    public String getAddress () {
        return edit_text_address.getText().toString();
    }

    /**
     * Returns the text of the second (bank) view, not anything read from area_spinner.
     */
    public String getArea() {
        return edit_text_bank.getText().toString();
    }
}
