/*
 * Shows the resume-game layout; it keeps no state and handles no input of its own.
 */
package com.zenrero.PureTrivia;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ResumeGameActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resume_game);
    }
}
