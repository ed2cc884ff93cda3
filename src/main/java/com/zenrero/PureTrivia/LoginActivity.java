/*
 * Reads an email and password from two fields and, when the button is tapped, starts a Firebase
 * email sign-in. Success opens TrueFalseQuizActivity and closes this screen, and failure shows a
 * toast. A signing-in flag kept in QuizActivityViewModel stops a second tap from sending another
 * request while one is pending. Both listeners clear that flag before doing anything else.
 */
package com.zenrero.PureTrivia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zenrero.PureTrivia.viewmodel.QuizActivityViewModel;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Signs the user in with email and password, then opens the quiz.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private EditText mEmailEditText;
    private EditText mPasswordEditText;
    private FirebaseAuth mFirebaseAuth;
    private QuizActivityViewModel mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        mFirebaseAuth = FirebaseAuth.getInstance();
        // NewInstanceFactory builds the view model with its no-argument constructor. Because the
        // view model belongs to this activity, its flag survives a rotation that happens during a
        // pending sign-in.
        mViewModel = new ViewModelProvider(this, new ViewModelProvider.NewInstanceFactory())
                .get(QuizActivityViewModel.class);

        mEmailEditText = findViewById(R.id.email);
        mPasswordEditText = findViewById(R.id.password);
        findViewById(R.id.sign_in_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A sign-in already under way is not started again.
        if (mViewModel.isSigningIn()) {
            return;
        }
        // The email is trimmed and the password is not, so spaces around the password count as
        // part of it.
        String email = mEmailEditText.getText().toString().trim();
        String password = mPasswordEditText.getText().toString();
        // When either field is empty (the email after trimming), a toast is shown and the method
        // returns before the flag is set, so no request is sent.
        if (email.isEmpty() || password.isEmpty()) {
            Toast.makeText(this, R.string.empty_fields, Toast.LENGTH_SHORT).show();
            return;
        }

        // The flag is set before the call, so any tap that arrives while the task is pending
        // returns early.
        mViewModel.setSigningIn(true);
        mFirebaseAuth.signInWithEmailAndPassword(email, password)
                .addOnSuccessListener(this, new OnSuccessListener<AuthResult>() {
                    @Override
                    public void onSuccess(AuthResult authResult) {
                        mViewModel.setSigningIn(false);
                        startActivity(new Intent(LoginActivity.this, TrueFalseQuizActivity.class));
                        // Finishing removes the login screen from the back stack, so Back from the
                        // quiz does not return here.
                        finish();
                    }
                }).addOnFailureListener(this, new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                mViewModel.setSigningIn(false);
                Toast.makeText(LoginActivity.this, R.string.sign_in_failed, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
