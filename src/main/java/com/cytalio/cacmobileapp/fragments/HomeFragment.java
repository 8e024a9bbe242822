/*
 * Lets the user pick a quantity from 0 to 50 for each of four types through a dialog, keeps the
 * chosen numbers in fields and reports all four to the host activity after every confirmed choice.
 * Each button opens ShowNumberPicker with its type; the picker starts at that type's stored value,
 * and OK passes the picked value to UpdateValues, which stores it, relabels the matching button
 * and calls the MainCallback. onAttach requires the host to implement MainCallback, and
 * onViewCreated looks up the buttons, so both must have run before a dialog is confirmed.
 */
package com.cytalio.cacmobileapp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.interfaces.MainCallback;

public class HomeFragment extends Fragment {

    /**
     * Selects which of the four counters and buttons a dialog reads from and writes to.
     */
    private enum Type {
        BASIC,
        STANDARD,
        PREMIUM,
        HEAVY
    }

    /**
     * Replaced with a new picker each time a dialog opens; the OK handler reads this field rather
     * than a local, so it sees the picker of the most recently opened dialog.
     */
    private NumberPicker numberPicker;

    private static final String ARG_PARAM1 = "user_id";

    private String user_id;
    private MainCallback mListener;

    private Button basic, standard, premium, heavy;
    /**
     * Current quantities, all starting at zero; they live only in this fragment instance and are
     * what each picker starts from.
     */
    private int basic_value = 0, standard_value = 0, premium_value = 0, heavy_value = 0;

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the id in the arguments bundle so onCreate can read it back into user_id, including
     * when the system recreates the fragment.
     */
    public static HomeFragment newInstance(String user_id) {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, user_id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user_id = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        basic = view.findViewById(R.id.quantity_basic);
        standard = view.findViewById(R.id.quantity_standard);
        premium = view.findViewById(R.id.quantity_premium);
        heavy = view.findViewById(R.id.quantity_heavy);

        basic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNumberPicker(Type.BASIC);
            }
        });
        standard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNumberPicker(Type.STANDARD);
            }
        });
        premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNumberPicker(Type.PREMIUM);
            }
        });
        heavy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowNumberPicker(Type.HEAVY);
            }
        });
    }

    private void ShowNumberPicker (Type type) {
        numberPicker = new NumberPicker(getContext());
        numberPicker.setMinValue(0);
        numberPicker.setMaxValue(50);
        // The nested choice picks the stored value for the type, and any type other than BASIC,
        // STANDARD or PREMIUM falls through to heavy_value. Example: after HEAVY was set to 7,
        // reopening HEAVY starts the picker at 7.
        numberPicker.setValue(type == Type.BASIC ? basic_value
                : type == Type.STANDARD ? standard_value
                : type == Type.PREMIUM ? premium_value : heavy_value);
        new AlertDialog.Builder(getContext(), R.style.ALERT_THEME)
                .setTitle(R.string.select_quantity)
                .setView(numberPicker)
                .setPositiveButton(R.string.okay, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UpdateValues(numberPicker.getValue(), type);
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .create()
                .show();
    }

    private void UpdateValues(int value, Type type) {
        switch (type) {
            case BASIC : basic_value = value;
                basic.setText("Quantity : " + value);
                break;
            case STANDARD: standard_value = value;
                standard.setText("Quantity : " + value);
                break;
            case PREMIUM: premium_value = value;
                premium.setText("Quantity : " + value);
                break;
            case HEAVY: heavy_value = value;
                heavy.setText("Quantity : " + value);
                break;
        }
        // All four counts are sent every time, not only the changed one; e.g. with basic 2 and
        // heavy 7 already set, picking 3 for standard reports (2, 3, 0, 7).
        mListener.OnQuantityChanges(basic_value, standard_value, premium_value, heavy_value);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive quantity updates, because UpdateValues
        // relies on mListener.
        if (context instanceof MainCallback) {
            mListener = (MainCallback) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement MainCallback");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to the detached host.
        mListener = null;
    }
}
