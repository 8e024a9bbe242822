/*
 * Shows the email sign-in form, checks that both fields are filled, and looks the email up among
 * the "users" records with a one-time query. The first record whose stored password equals the
 * typed one ends the search. Its name, record key, type and phone go to the hosting activity
 * through LoginInterface; with no match, the host is told to show an error. onAttach requires the
 * host to implement LoginInterface, and onDetach clears it, so the asynchronous query callbacks
 * check mListener before use. The register button swaps this fragment for RegisterUserFragment
 * with shared-element transitions.
 */
package com.cytalio.cacmobileapp.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.interfaces.LoginInterface;
import com.cytalio.cacmobileapp.model.User;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Signs in a booklet account: the email and password are checked against the "users" records that
 * RegisterUserFragment writes.
 */
public class LoginFragment extends Fragment
{
    private EditText email,password;
    private TextInputLayout emailLayout,passwordLayout;
    private Button login,register;
    private DatabaseReference rootReference;

    /**
     * The hosting activity, set in onAttach and null after onDetach.
     */
    private LoginInterface mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the FragmentManager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Every query below starts from the database root.
        rootReference = FirebaseDatabase.getInstance().getReference();

        login = (Button) view.findViewById(R.id.login);
        register = (Button) view.findViewById(R.id.register_user);

        email = (EditText) view.findViewById(R.id.edit_text_email);
        password = (EditText) view.findViewById(R.id.edit_text_password);

        emailLayout = (TextInputLayout) view.findViewById(R.id.edit_text_layout_email);
        passwordLayout = (TextInputLayout) view.findViewById(R.id.edit_text_layout_password);
        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Old errors are cleared first, so a field that has since been filled does not
                // keep its message.
                emailLayout.setError(null);
                passwordLayout.setError(null);

                // Both values are trimmed, so a field of spaces alone counts as empty and
                // surrounding spaces are never part of what is compared.
                String emailStr = email.getText().toString().trim();
                String passwordStr = password.getText().toString().trim();

                // Email is checked before password, so only one field shows an error at a time,
                // and focus moves to that field.
                if (emailStr.equals(""))
                {
                    email.requestFocus();
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getResources().getString(R.string.required));
                }
                else if (passwordStr.equals(""))
                {
                    password.requestFocus();
                    passwordLayout.setErrorEnabled(true);
                    passwordLayout.setError(getResources().getString(R.string.required));
                }
                else
                {
                    Login(emailStr,passwordStr);
                }
            }
        });

        // The mirror of RegisterUserFragment's login button.
        register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Fragment signUp = new RegisterUserFragment();
                // Transitions are set only on API 21 and later, where the framework transition
                // classes exist. Older devices get a plain replace.
                if (Build.VERSION.SDK_INT>=21)
                {
                    setSharedElementReturnTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(R.transition.change_image_trans));
                    setExitTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.fade));
                    signUp.setSharedElementEnterTransition
                            (TransitionInflater.from(getActivity()).inflateTransition(R.transition.change_image_trans));
                    signUp.setEnterTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.fade));
                }

                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // Each view here is paired with the view in the incoming fragment's layout that
                // carries the given transition name.
                transaction.addSharedElement(emailLayout,"username");
                transaction.addSharedElement(passwordLayout,"new_password");
                transaction.addSharedElement(login,"register");
                transaction.addSharedElement(register,"sign_in");
                // The transaction is not added to the back stack, so Back does not return to this
                // form from the registration screen.
                transaction.replace(R.id.login_container,signUp);
                transaction.commit();
            }
        });

    }

    /**
     * Must run while attached, because mListener is called at once here without the null check the
     * callbacks use.
     */
    public void Login(final String emailStr, final String passwordStr)
    {
        mListener.ShowProgress(true);
        // The query returns every record whose email child equals the typed email exactly.
        // addListenerForSingleValueEvent delivers one result and then detaches.
        rootReference.child("users").orderByChild("email").equalTo(emailStr).addListenerForSingleValueEvent
                (new ValueEventListener()
                {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot)
                    {
                        // The fragment may have been detached while the query ran; in that case
                        // the result is dropped.
                        if (mListener == null) return;
                        mListener.ShowProgress(false);
                        // Several records can share an email. They are tried in the order
                        // returned, and the first with a matching password wins. With no match, or
                        // no records at all, the loop ends and the error message is shown.
                        for (DataSnapshot ds : dataSnapshot.getChildren())
                        {
                            User user = ds.getValue(User.class);
                            // equals is called on the typed text, so a record without a password
                            // field gives false instead of failing.
                            if (passwordStr.equals(user.getPassword()))
                            {
                                // type is read from the raw record because User has no type field.
                                // It goes to the host, which routes by it.
                                String type = ds.child("type").getValue(String.class);
                                // The record key is handed on as the user id that later screens
                                // put into orders.
                                mListener.LoginSuccess(user.getName(),ds.getKey(),type,user.getPhone());
                                return;
                            }
                        }
                        mListener.ShowMessage("Invalid Email or Password",false);
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError)
                    {
                        // The error goes only to standard output; the user sees a generic message.
                        System.out.println(databaseError);
                        if (mListener == null) return;
                        mListener.ShowProgress(false);
                        mListener.ShowMessage("Unable to sign in, please try again",false);
                    }
                });

    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // A host that does not implement LoginInterface fails here, at attach time, rather than on
        // first use.
        if (context instanceof LoginInterface)
        {
            mListener = (LoginInterface) context;
        }
        else
        {
            throw new RuntimeException(context.toString()+ " must implement LoginInterface");
        }
    }
    @Override
    public void onDetach()
    {
        super.onDetach();
        mListener = null;
    }
}
