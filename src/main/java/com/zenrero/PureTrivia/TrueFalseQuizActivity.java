/*
 * Runs a true/false quiz for a signed-in user. It loads every question of one category from the
 * Firestore "tfQuestions" collection, then shows them one at a time through updateUI, which also
 * caches the current question's id and answer. A tap records the choice and scores it: plus 100 if
 * right, minus 100 if wrong, never below zero. It then plays a green fade or a red shake on the
 * card, and only the end of that animation calls goNext to advance. Once the index passes the last
 * question, updateUI closes this screen and opens the results screen. mAnswering blocks taps while
 * an answer animates. Score and index survive recreation through the saved-state bundle.
 */
package com.zenrero.PureTrivia;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.zenrero.PureTrivia.Utils.Prefs;
import com.zenrero.PureTrivia.model.Question;
import com.zenrero.PureTrivia.model.UserAnswer;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class TrueFalseQuizActivity extends AppCompatActivity implements View.OnClickListener {


    private static final String TAG = "TrueFalseQuizActivity";

    // Constants for AdMob
    private static final boolean SHOW_BANNER_AD = true;
    private static final boolean SHOW_INTERSTITIAL_AD = false;

    // Request code constant for this activity
    public static final int TFQUIZ_REQUEST_CODE = 2;

    // instance variables to hold question and answers
    private List<Question> mQuizBook;
    /**
     * One entry is appended per answered tap, in tap order; nothing in this class clears it.
     */
    private List<UserAnswer> mUserAnswers;

    /**
     * Holds the id of the question on screen, set by updateUI and passed to recordAnswer; on a
     * fresh start it is "" until the first question loads.
     */
    private String mQuestionId;

    private boolean mAnswer; // true or false
    private boolean mAnswering; // an answer is animating, and taps are ignored until it ends

    private int mQuestionsPlayed;
    /**
     * Read from Prefs once in onCreate and passed as-is to the results screen; answering never
     * changes it here.
     */
    private int mHighScore;
    private int mScore;
    private int mCorrectAnswerCount;
    /**
     * A zero-based index into mQuizBook. When it equals mQuestionCount the quiz is over, and
     * updateUI opens the results screen.
     */
    private int mCurrentQuestionNo;

    // instance variables associated with the view
    private TextView mQuestionTextView;
    private TextView mCounterTextView;
    private TextView mScoreTextView;
    private TextView mHighScoreTextView;
    private TextView mQuestionIdTextView;
    private TextView mQuestionTitleTextView;
    private Button mTrueButton;
    private Button mFalseButton;
    private Toolbar mToolbar;

    // instance variables associated with admob advertising
    private AdView mAdView;
    private InterstitialAd interstitialAds;
    private boolean isPurchased = false;

    // instance variables associated with Firebase Analytics and Authentication
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseAuth mFirebaseAuth;
    private FirebaseAuth.AuthStateListener mAuthStateListener;
    private FirebaseUser mUser;

    /**
     * The one-based number shown to the user, e.g. index 0 shows as question 1.
     */
    private int mDisplayQuestionNumber = 0;
    /**
     * Stays 0 until the Firestore query returns at least one question. While it is 0, onClick
     * ignores every tap.
     */
    private int mQuestionCount = 0;
    /**
     * The lowest index goPrev will step back to.
     */
    private int mArrayLowerBound = 0;
    /**
     * Field initializers run when the activity is constructed, before onCreate.
     */
    private FirebaseFirestore mFirestore = FirebaseFirestore.getInstance();
    private CollectionReference collectionReference = mFirestore.collection("tfQuestions");

    private Prefs prefs;
    /**
     * The running total that addPoints and deductPoints change. Every place that sets mScore also
     * copies it to or from this field, so the next answer builds on the right total.
     */
    private int scoreCounter = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truefalse_quiz);


        // initializing analytics and auth
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAuth = FirebaseAuth.getInstance();
        mUser = mFirebaseAuth.getCurrentUser();

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Initialize variables for the lists
        mQuizBook = new ArrayList<>();
        mUserAnswers = new ArrayList<>();

        // Initialize variables
        mCorrectAnswerCount = 0;
        mQuestionsPlayed = 0;
        prefs = new Prefs(TrueFalseQuizActivity.this);

        //reference views, buttons, and textviews
        mScoreTextView = findViewById(R.id.score);
        mHighScoreTextView = findViewById(R.id.highest_score);
        mQuestionTitleTextView = findViewById(R.id.question_title_textView);
        mCounterTextView = findViewById(R.id.counter_text);
        mQuestionTextView = findViewById(R.id.question_textview);
        mQuestionIdTextView = findViewById(R.id.questionId);

        mTrueButton = findViewById(R.id.true_button);
        mFalseButton = findViewById(R.id.false_button);

        // Set on-click listeners on the buttons
        mTrueButton.setOnClickListener(this);
        mFalseButton.setOnClickListener(this);

        // The label shows the stored high score right away, before any question loads.
        mHighScore = prefs.getHighScore();
        mHighScoreTextView.setText(MessageFormat.format(" High Score: {0}", String.valueOf(mHighScore)));


        // Check for signal from results activity to restart the quiz
        boolean restartQuiz = getIntent().getBooleanExtra("restartQuiz", false);
        if (restartQuiz) {
            restartQuiz();
        }

        // Retrieve Data from saveInstanceState is not null
        if (savedInstanceState != null) {
            mScore = savedInstanceState.getInt("ScoreKey");
            mCurrentQuestionNo = savedInstanceState.getInt("IndexKey");
            scoreCounter = mScore;
            // Without this copy, the next correct answer would start from 0 again instead of from
            // the restored score.
            mScoreTextView.setText("Score: " + mScore);
        } else if (!restartQuiz) {
            mScore = 0;
            mCurrentQuestionNo = 0;
            mQuestionId = "";
        }

        // Fetch Questions & Answers from Firestore database and load it into the List
        if (mFirebaseAuth.getCurrentUser() != null) {
            String category = getString(R.string.query_categroy);
            collectionReference
                    .whereEqualTo("category", category)
                    .get()
                    .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                        @Override
                        public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
                            // An empty result leaves mQuestionCount at 0 and never calls updateUI.
                            // No question is shown, and every tap is ignored.
                            if (!queryDocumentSnapshots.isEmpty()) {
                                for (QueryDocumentSnapshot snapshot : queryDocumentSnapshots) {

                                    Question question = snapshot.toObject(Question.class);

                                    mQuizBook.add(question);
                                }
                                // This runs after the query completes, which is after onCreate has
                                // returned. A restored index is then shown directly: with 10
                                // questions and a restored index of 3, the counter reads
                                // "Question: 4 / 10".
                                mQuestionCount = mQuizBook.size();
                                updateUI();
                            }
                        }
                    }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure mQuizBook stays empty, so the screen behaves like the
                    // empty-result case.
                    Toast.makeText(TrueFalseQuizActivity.this, R.string.questions_failed, Toast.LENGTH_SHORT).show();
                }
            });

        } else {
            startActivity(new Intent(TrueFalseQuizActivity.this, LoginActivity.class));
            finish();
        }


        // Admob Advertising initialization
        mAdView = findViewById(R.id.adView);
        // Ads are set up only while isPurchased is false. Here MobileAds is initialised with
        // admob_app_id, and showBannerAd may initialise it again with ads_app_id.
        if (!isPurchased) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.admob_app_id));
            showBannerAd();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_account_settings:
                onAccountSettings();
                break;
            case R.id.menu_help:
                goToSupportSite();
                break;
            // Signing out opens LoginActivity but does not finish this screen, so it stays on the
            // back stack.
            case R.id.menu_sign_out:
                FirebaseAuth.getInstance().signOut();
                startActivity(new Intent(TrueFalseQuizActivity.this, LoginActivity.class));
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every tap runs recordAnswer, then checkAnswer, then updateUI. Moving to the next question is
     * left to the animation listener set up in checkAnswer.
     */
    @Override
    public void onClick(View v) {
        // Taps count only while a question is shown and the last answer has finished animating.
        if (mAnswering || mCurrentQuestionNo >= mQuestionCount) {
            return;
        }
        // Set before anything else, so a second tap during the animation returns early; goNext
        // clears it.
        mAnswering = true;
        int id = v.getId();
        switch (id) {
            case R.id.false_button:
                // The answer is recorded before scoring so it is tied to mQuestionId, the question
                // still on screen.
                recordAnswer(false, mQuestionId);
                checkAnswer(false); // user clicked on false button is answerTrue = false

                // The index has not changed yet, so this redraws the same question; the advance
                // happens later in goNext.
                updateUI();

                break;
            case R.id.true_button:
                recordAnswer(true, mQuestionId);
                checkAnswer(true); // User clicked on true button

                updateUI();

                break;
            default:
                break;
        }
    }

    /**
     * Compares the tap with mAnswer, which updateUI cached for the question on screen. Each branch
     * starts an animation whose end calls goNext.
     */
    private void checkAnswer(boolean userChoice) {
        int toastMessageId = 0;
        if (userChoice == mAnswer) {
            fadeView();
            addPoints();
            toastMessageId = R.string.correct_answer;
        } else {
            shakeAnimation();
            deductPoints();
            toastMessageId = R.string.wrong_answer;
        }

        Toast.makeText(this, toastMessageId, Toast.LENGTH_SHORT).show();

    }

    /**
     * Appends the choice and the question id to mUserAnswers and logs the list size.
     */
    private void recordAnswer(boolean userChoice, String questionId) {

        UserAnswer userAnswer = new UserAnswer(userChoice, questionId);
        mUserAnswers.add(userAnswer);

        Log.d("RECORDANSWER", "The size of the answer array: " + String.valueOf(mUserAnswers.size()));
        Log.d("RECORDANSWER", "User choice for questionId: " + questionId + " is: " + userChoice);

    }

    private void updateUI() {

        Log.d("UPDATE UI", "The size of the answer array: " + String.valueOf(mUserAnswers.size()));
        Log.d("UPDATE UI", "The mCurrentQuestionNo: " + mCurrentQuestionNo);
        Log.d("UPDATE UI", "The size of the quizBook array: " + String.valueOf(mQuizBook.size()));

        // With the index in range, the question is drawn; otherwise the quiz is over. With 5
        // questions, index 4 shows "Question: 5 / 5", and index 5 opens the results screen.
        if (mCurrentQuestionNo < mQuestionCount) {

            mQuestionTextView.setText(mQuizBook.get(mCurrentQuestionNo).getQuestion());
            mDisplayQuestionNumber = mCurrentQuestionNo + 1;
            mCounterTextView.setText(MessageFormat.format("Question: {0} / {1}", mDisplayQuestionNumber, mQuizBook.size()));
            // The id and answer are cached here because recordAnswer and checkAnswer read these
            // fields rather than the list.
            mQuestionId = mQuizBook.get(mCurrentQuestionNo).getQuestionId();
            mAnswer = mQuizBook.get(mCurrentQuestionNo).isAnswerTrue();

        } else {
            // The extra keys "finalScore" and "highScore" must match what QuizResultsActivity
            // reads.
            Intent getResultIntent = new Intent(this, QuizResultsActivity.class);
            getResultIntent.putExtra("finalScore", mScore);
            getResultIntent.putExtra("highScore", mHighScore);

            // Show the results screen
            finish();
            startActivity(getResultIntent);

        }
    }

    /**
     * Button clicked to exit the quiz activity
     * @param v the clicked view
     */
    public void clickExit(View v) {askToClose();}

    /**
     * Button clicked on the back arrow at the top or bottom of the device
     * depending on your phone type.
     */
    @Override
    public void onBackPressed() {
        askToClose();
    }

    /**
     * Ok closes the quiz. Cancel, or tapping outside the dialog because it is cancelable, leaves
     * the quiz running.
     */
    private void askToClose() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(TrueFalseQuizActivity.this);
        alertDialog.setMessage("Are you sure you want to quit?");
        alertDialog.setCancelable(true);
        alertDialog.setPositiveButton(
                "Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }
        );

        alertDialog.setNegativeButton(
                "Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                }
        );
        alertDialog.create().show();
    }

    // adding 100pts to score when user answers correctly
    private void addPoints() {
        scoreCounter += 100;
        // mScore is the value that is shown and saved, so it is updated together with the counter.
        mScore = scoreCounter;
        mScoreTextView.setText(MessageFormat.format("Score: {0}", String.valueOf(mScore)));

    }

    // reducing 100 pts from score when user answers wrong, never below zero
    private void deductPoints() {
        scoreCounter -= 100;
        // Example: at 100, a wrong answer gives 0 and takes the else branch; at 0, it gives -100,
        // which is clamped back to 0. Both branches refresh the label.
        if (scoreCounter > 0) {
            mScore = scoreCounter;
            mScoreTextView.setText(MessageFormat.format("Score: {0}", String.valueOf(mScore)));

        } else {
            scoreCounter = 0;
            mScore = scoreCounter;
            mScoreTextView.setText(MessageFormat.format("Score: {0}", String.valueOf(mScore)));
        }
    }

    //fading view
    private void fadeView() {

        // The alpha goes from 1 to 0 over 350 ms, then one REVERSE repeat brings it back to 1.
        // That is about 700 ms in all, and onAnimationEnd fires once, after the reverse.
        final CardView card = findViewById(R.id.cardView);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(350);
        alphaAnimation.setRepeatCount(1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // setAnimation only schedules the animation, so it starts when the card is next drawn.
        card.setAnimation(alphaAnimation);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // fade view to green
                card.setCardBackgroundColor(Color.GREEN);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card.setCardBackgroundColor(Color.WHITE);
                // Moving on here, and not in onClick, keeps the coloured feedback on the current
                // question until it ends.
                goNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Same flow as fadeView, with the shake animation resource and a red card. The card turns
     * white again and goNext runs when the shake ends.
     */
    private void shakeAnimation() {
        Animation shakeAnimation = AnimationUtils.loadAnimation(TrueFalseQuizActivity.this, R.anim.shake_animation);
        final CardView card = findViewById(R.id.cardView);
        card.setAnimation(shakeAnimation);

        shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                card.setCardBackgroundColor(Color.RED);

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                card.setCardBackgroundColor(Color.WHITE);
                goNext();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    //for going back previous question button
    private void goPrev() {
        // Steps back one question and redraws it. At the lower bound it only shows a toast.
        if (mCurrentQuestionNo > mArrayLowerBound) {
            --mCurrentQuestionNo;
            updateUI();
        } else {
            Toast.makeText(this, R.string.beggining_question, Toast.LENGTH_SHORT).show();
            return;
        }
    }

    private void goNext() {
        // Cleared first so taps work again even when the index is already at the end.
        mAnswering = false;
        // The guard stops the index at mQuestionCount. Reaching it makes updateUI open the results
        // screen instead of drawing a question.
        if (mCurrentQuestionNo < mQuestionCount) {
            ++mCurrentQuestionNo;

            updateUI();
        }
    }

    @Override
    protected void onPause() {
        // Passes the current score, not mHighScore, to Prefs, along with the current index, each
        // time the screen pauses.
        prefs.saveHighScore(mScore);
        prefs.setState(mCurrentQuestionNo);
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Read back by onCreate when the activity is recreated, for example on rotation.
        outState.putInt("ScoreKey", mScore);
        outState.putInt("IndexKey", mCurrentQuestionNo);
        super.onSaveInstanceState(outState);
    }

    /**
     * Called from onCreate before any questions have loaded, so mQuestionCount is still 0. This
     * counter reads "Question: 0 / 0" until updateUI runs. Unlike updateUI, it shows the
     * zero-based index.
     */
    private void restartQuiz() {
        // Extract data from our intent that is passed from the QuizResultsActivity
        mScore = getIntent().getIntExtra("restartScore", 0);
        scoreCounter = mScore;
        mCurrentQuestionNo = getIntent().getIntExtra("restartQuestionNo", 0);

        mScoreTextView.setText(MessageFormat.format(" Score: {0}", String.valueOf(mScore)));
        mCounterTextView.setText(MessageFormat.format("Question: {0} / {1}", mCurrentQuestionNo, mQuestionCount));
    }

    // **************** Activity Methods Start **************
    private void onAccountSettings() {
        startActivity(new Intent(TrueFalseQuizActivity.this, UserAccountActivity.class));
    }

    private void goToSupportSite() {
        // ACTION_VIEW hands the help address to whichever app handles it, whereas
        // SupportWebViewActivity shows it in-app.
        Uri webpage = Uri.parse(getString(R.string.arcadiaswx_apps_url));
        Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);

        startActivity(webIntent);
    }

    private void shareScore() {
        // The high score is read fresh from Prefs, not from the mHighScore field.
        String message = "My current mScore is " + mScore + " and My highest mScore is " + prefs.getHighScore();

        Intent shareScoreIntent = new Intent(Intent.ACTION_SEND);
        shareScoreIntent.setType("text/plain"); // file type to send
        shareScoreIntent.putExtra(Intent.EXTRA_SUBJECT, "I am Playing Trivia"); // title of the message
        shareScoreIntent.putExtra(Intent.EXTRA_TEXT, message); // the text being extended
        startActivity(shareScoreIntent);
    }
    // **************** Activity Methods Finish **************


    // **************** AdMob Methods Start ******************
    private void showBannerAd() {
        // Skipped entirely when the ads_app_id resource is empty. The banner only becomes visible
        // once onAdLoaded fires.
        if (!getString(R.string.ads_app_id).isEmpty()) {
            MobileAds.initialize(getApplicationContext(), getString(R.string.ads_app_id));
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    mAdView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    private void showInterstitialAds() {
        // Shows an interstitial only when nothing is purchased and an ad has finished loading.
        if (!isPurchased && interstitialAds.isLoaded()) {
            interstitialAds.show();
        }
    }
    // **************** AdMob Methods Finish  **************

    private void showResultsActivity() {

    }
}
