/*
 * Shows the signed-in Firebase user's email in a text view.
 */
package com.zenrero.PureTrivia;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Account settings: shows the signed-in user's email.
 */
public class UserAccountActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_account);

        TextView emailTextView = findViewById(R.id.user_email);
        // A user must be signed in: getCurrentUser gives null when nobody is, and getEmail would
        // then be called on null.
        emailTextView.setText(FirebaseAuth.getInstance().getCurrentUser().getEmail());
    }
}
