/*
 * Shows the final score and the high score handed over by the quiz screen, and restarts the
 * true/false quiz. onCreate reads both numbers from intent extras, which default to 0 when absent,
 * and formats them into the two labels. onClick handles only the restart button. It starts the
 * quiz again with a zeroed score, a zeroed question index and a "restartQuiz" flag, which the quiz
 * screen checks in its onCreate.
 */
package com.zenrero.PureTrivia;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrero.PureTrivia.Utils.Prefs;
import com.zenrero.PureTrivia.Utils.SharedPref;

import java.text.MessageFormat;

public class QuizResultsActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mHighScoreTextView;
    private TextView mScoreTextView;
    private Button mRestart;
    private Prefs prefs;
    private ConstraintLayout quizResultView;

    private int mHighScore;
    private int mScore;
    private int mQuestionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_results);
        SharedPref.getPreferences(this);

        prefs = new Prefs(this);

        mHighScoreTextView = findViewById(R.id.highScore);
        mScoreTextView = findViewById(R.id.userScore);
        mRestart = findViewById(R.id.btnRestart);
        quizResultView = findViewById(R.id.ResultActivityView);

        mRestart.setOnClickListener(this);

        // Extract data from our intent that is passed from the TrueFalseQuizActivity
        mHighScore = getIntent().getIntExtra("highScore", 0);
        // "finalScore" and "highScore" are the keys TrueFalseQuizActivity.updateUI puts when the
        // last question has been answered.
        mScore = getIntent().getIntExtra("finalScore", 0);

        mHighScoreTextView.setText(MessageFormat.format(" High Score: {0}", String.valueOf(mHighScore)));
        mScoreTextView.setText(MessageFormat.format(" Score: {0}", String.valueOf(mScore)));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.btnRestart) {
            // Both values are reset here only so they can be sent as the restart extras; the quiz
            // reads them back in its restartQuiz method.
            mScore = 0;
            mQuestionNumber = 0;

            Intent restartQuizIntent = new Intent(QuizResultsActivity.this, TrueFalseQuizActivity.class);
            restartQuizIntent.putExtra("restartScore", mScore);
            restartQuizIntent.putExtra("restartQuestionNo", mQuestionNumber);
            // Without this flag the quiz's onCreate ignores the two values above and starts from
            // its own fresh-start defaults.
            restartQuizIntent.putExtra("restartQuiz", true);


            // Start the quiz again
            finish();
            // finish only marks this screen to close, so the new quiz activity still starts and
            // this screen does not stay on the back stack.
            startActivity(restartQuizIntent);
        }
    }
}
