/*
 * Collects a new user's name, email, phone and password, checks them on the device, and then
 * creates a user record under the users node of the Firebase Realtime Database. onViewCreated
 * finds the views and wires two buttons. The register button runs the field checks and, when they
 * pass, calls Register with the saved FCM token. The login button swaps this fragment for a
 * LoginFragment with shared-element transitions. Register first queries users by email and writes
 * a new pushed record only if there is no match. Progress, errors and success go to the host
 * activity through LoginInterface, which onAttach requires and onDetach clears.
 */
package com.cytalio.cacmobileapp.fragments;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.cytalio.cacmobileapp.Cons;
import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.interfaces.LoginInterface;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.HashMap;

public class RegisterUserFragment extends Fragment
{
    /**
     * Each register click reads these EditText fields, and the matching TextInputLayout fields
     * show the error text for each field.
     */
    private EditText userName,email,phone,newPassword,confirmPassword;
    private TextInputLayout userNameLayout,emailLayout,phoneLayout,newPasswordLayout,confirmPasswordLayout;
    private Button login,register;
    /**
     * rootReference is the database root, set in onViewCreated. ref holds the location of the
     * record pushed by the latest Register call, so its completion callback can read the generated
     * key.
     */
    private DatabaseReference rootReference,ref;

    /**
     * The host activity's callback is set in onAttach and cleared in onDetach. The asynchronous
     * database callbacks check it for null because they can return after the fragment has been
     * detached.
     */
    private LoginInterface mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_register_user, container, false);
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // The root is set here rather than in onCreate, so Register can reach the database only
        // after the view has been created.
        rootReference = FirebaseDatabase.getInstance().getReference();

        login = (Button) view.findViewById(R.id.button_login);
        register = (Button) view.findViewById(R.id.button_register);


        userName = (EditText) view.findViewById(R.id.username_EditText);
        email = (EditText) view.findViewById(R.id.user_email_EditText);
        phone = (EditText) view.findViewById(R.id.user_phone_EditText);
        newPassword = (EditText) view.findViewById(R.id.new_password_EditText);
        confirmPassword = (EditText) view.findViewById(R.id.confirm_password_EditText);

        userNameLayout = (TextInputLayout) view.findViewById(R.id.username_TextInputLayout);
        emailLayout = (TextInputLayout) view.findViewById(R.id.user_email_TextInputLayout);
        phoneLayout = (TextInputLayout) view.findViewById(R.id.user_phone_TextInputLayout);
        newPasswordLayout = (TextInputLayout) view.findViewById(R.id.new_password_TextInputLayout);
        confirmPasswordLayout = (TextInputLayout) view.findViewById(R.id.confirm_password_TextInputLayout);
        register.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every earlier error is cleared first, so after this click at most one field
                // shows a message.
                userNameLayout.setError(null);
                emailLayout.setError(null);
                phoneLayout.setError(null);
                newPasswordLayout.setError(null);
                confirmPasswordLayout.setError(null);

                // Values are trimmed, so input made only of spaces counts as empty. Both passwords
                // are also trimmed before they are compared and stored.
                String userNameStr = userName.getText().toString().trim();
                String emailStr = email.getText().toString().trim();
                String phoneStr = phone.getText().toString().trim();
                String newPasswordStr = newPassword.getText().toString().trim();
                String confirmPasswordStr = confirmPassword.getText().toString().trim();

                // The checks run in field order and stop at the first empty field. For example, if
                // both email and phone are empty, only email gets the error and the focus.
                if (userNameStr.equals(""))
                {
                    userName.requestFocus();
                    userNameLayout.setErrorEnabled(true);
                    userNameLayout.setError(getResources().getString(R.string.required));
                }
                else if (emailStr.equals(""))
                {
                    email.requestFocus();
                    emailLayout.setErrorEnabled(true);
                    emailLayout.setError(getResources().getString(R.string.required));
                }
                else if (phoneStr.equals(""))
                {
                    phone.requestFocus();
                    phoneLayout.setErrorEnabled(true);
                    phoneLayout.setError(getResources().getString(R.string.required));
                }
                else if (newPasswordStr.equals(""))
                {
                    newPassword.requestFocus();
                    newPasswordLayout.setErrorEnabled(true);
                    newPasswordLayout.setError(getResources().getString(R.string.required));
                }
                else if (confirmPasswordStr.equals(""))
                {
                    confirmPassword.requestFocus();
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError(getResources().getString(R.string.required));
                }
                else if (newPasswordStr.equals(confirmPasswordStr))
                {
                    // All five fields are filled and the passwords match. The FCM token is read
                    // from the app's private preferences, and it defaults to an empty string when
                    // none is stored; Register saves that value as it is.
                    SharedPreferences preferences = getContext().getSharedPreferences(Cons.APP_PREFERENCE,Context.MODE_PRIVATE);
                    String token = preferences.getString(Cons.FCM_TOKEN,"");
                    Register(userNameStr,emailStr,phoneStr,newPasswordStr,token);
                }
                else
                {
                    // When the passwords differ, only the confirmation field is cleared, and the
                    // first password typed stays in place.
                    confirmPassword.requestFocus();
                    confirmPassword.setText("");
                    confirmPasswordLayout.setErrorEnabled(true);
                    confirmPasswordLayout.setError("Should match with Password");
                }
            }
        });

        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // On API 21 and above, this fragment fades out and the LoginFragment fades in,
                // while the shared elements use the app's change_image_trans transition in both
                // directions.
                Fragment signIn = new LoginFragment();
                if (Build.VERSION.SDK_INT>=21)
                {
                    setSharedElementReturnTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(R.transition.change_image_trans));
                    setExitTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.fade));
                    signIn.setSharedElementEnterTransition
                            (TransitionInflater.from(getActivity()).inflateTransition(R.transition.change_image_trans));
                    signIn.setEnterTransition(TransitionInflater.from(getActivity())
                            .inflateTransition(android.R.transition.fade));
                }

                // addSharedElement maps each view here to the view that carries the same
                // transition name in the new fragment's layout. Renaming a name on only one side
                // drops that view from the shared animation.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.addSharedElement(userNameLayout,"email");
                transaction.addSharedElement(newPasswordLayout,"password");
                transaction.addSharedElement(register,"login");
                transaction.addSharedElement(login,"register_user");
                // replace removes this fragment from login_container. The transaction is not added
                // to the back stack, so the back button does not return here.
                transaction.replace(R.id.login_container,signIn);
                transaction.commit();


            }
        });

    }

    /**
     * Checks whether the email is taken by querying users ordered by their email child and equal
     * to emailStr. Only when the query returns nothing does it push a new record with the given
     * fields. The progress indicator is switched on first and switched off on each outcome while
     * mListener is still set.
     */
    public void Register(final String userNameStr, final String emailStr, final String phoneStr,
                         final String newPasswordStr,final String fcmTokenStr)
    {
        mListener.ShowProgress(true);
        rootReference.child("users").orderByChild("email").equalTo(emailStr).addListenerForSingleValueEvent
                (new ValueEventListener()
                {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot)
                    {
                        // A non-null value means at least one stored user already has exactly this
                        // email string, so nothing is written.
                        if (dataSnapshot.getValue() != null)
                        {
                            if (mListener == null) return;
                            mListener.ShowMessage("Email Already Registered",false);
                            mListener.ShowProgress(false);
                        }
                        else
                        {
                            // Every account made here is stored with type USER, and the same type
                            // is passed on to LoginSuccess.
                            HashMap<String, Object> User = new HashMap<>();
                            User.put("name", userNameStr);
                            User.put("email", emailStr);
                            User.put("phone", phoneStr);
                            User.put("fcm", fcmTokenStr);
                            User.put("type","USER");
                            User.put("password", newPasswordStr);

                            // push() creates a new child under users with a generated unique key,
                            // and that key becomes the user's id.
                            ref = rootReference.child("users").push();
                            ref.setValue(User, new DatabaseReference.CompletionListener()
                            {
                                @Override
                                public void onComplete(@Nullable DatabaseError databaseError,
                                                       @NonNull DatabaseReference databaseReference)
                                {
                                    // If the fragment is already detached, the callback returns
                                    // here and also skips hiding progress, because there is no
                                    // listener to tell.
                                    if (mListener == null) return;
                                    if (databaseError != null)
                                    {
                                        mListener.ShowMessage(databaseError.getMessage(),false);
                                        mListener.ShowProgress(false);
                                        return;
                                    }
                                    // The key is read from the ref field, which push() set just
                                    // before the write.
                                    String key = ref.getKey();

                                    // On success the host receives the name, the generated key,
                                    // the type and the phone. The email and password are not
                                    // passed on.
                                    mListener.LoginSuccess(userNameStr,key,"USER",phoneStr);
                                    mListener.ShowProgress(false);
                                }
                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError)
                    {
                        // A cancelled query is only printed and no message reaches the user. Only
                        // the progress indicator is hidden.
                        System.out.println(databaseError);
                        if (mListener == null) return;
                        mListener.ShowProgress(false);
                    }
                });

    }

    @Override
    public void onAttach(@NonNull Context context)
    {
        super.onAttach(context);
        // The hosting activity must implement LoginInterface. Any other host fails at attach time
        // with a RuntimeException.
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
