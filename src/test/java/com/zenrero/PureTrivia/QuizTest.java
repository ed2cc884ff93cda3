/*
 * Robolectric tests that drive TrueFalseQuizActivity end to end over in-memory Firebase classes.
 * Each test seeds the shared database and signs in through the test FirebaseAuth. It then builds
 * the activity and idles the main looper, so posted work such as the question query's listener has
 * run before the assertions. The tests tap buttons, advance the looper clock to let answer
 * animations finish, and then check the counter, score, toasts and started intents. Menu, exit and
 * back tests check which intent or dialog results.
 */
package com.zenrero.PureTrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

    /**
     * This flag stops seed from running twice against the shared static database. A second run
     * would add every question again, giving four Godly Character questions and breaking the "1 /
     * 2" counter assertions.
     */
    private static boolean seeded;

    /** Two "Godly Character" questions (true, then false) and one of another category, put in once. */
    static void seed() {
        if (!seeded) {
            seeded = true;
            addQuestion("q1", "Joseph forgave his brothers.", true, "Godly Character");
            addQuestion("q2", "Moses was impatient with no one.", false, "Godly Character");
            // The History question checks category filtering: only q1 and q2 should reach the
            // screen.
            addQuestion("q3", "Rome was built in a day.", false, "History");
        }
    }

    /**
     * The map keys match the setters that QueryDocumentSnapshot.toObject calls, for example
     * "answerTrue" goes to setAnswerTrue. "tfQuestions" is the collection these tests expect the
     * quiz to read.
     */
    private static void addQuestion(String id, String text, boolean answerTrue, String category) {
        Map<String, Object> question = new HashMap<>();
        question.put("questionId", id);
        question.put("question", text);
        question.put("answerTrue", answerTrue);
        question.put("category", category);
        FirebaseFirestore.getInstance().collection("tfQuestions").add(question);
    }

    static ActivityController<TrueFalseQuizActivity> startQuiz(Intent intent) {
        seed();
        // The test FirebaseAuth accepts any password and sets the current user at once, so the
        // quiz finds a user and does not send the test to login.
        FirebaseAuth.getInstance().signInWithEmailAndPassword("player@example.com", "secret");
        ActivityController<TrueFalseQuizActivity> controller =
                Robolectric.buildActivity(TrueFalseQuizActivity.class, intent).setup();
        // Idling runs everything posted to the main looper. This delivers the question query
        // result and the banner's onAdLoaded before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    static TrueFalseQuizActivity startQuiz() {
        return startQuiz(new Intent()).get();
    }

    /**
     * Returns a TextView's text as a String; ScreensTest uses this helper as well.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void answer(TrueFalseQuizActivity quiz, int button) {
        quiz.findViewById(button).performClick();
    }

    private static void endAnimation() {
        // Advancing the paused main-looper clock by one second lets the card's answer animation
        // end and the next step run, which these tests rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void signedOutStartOpensLogin() {
        // Clears any user left in the shared FirebaseAuth so that the activity starts signed out.
        FirebaseAuth.getInstance().signOut();
        TrueFalseQuizActivity quiz = Robolectric.buildActivity(TrueFalseQuizActivity.class).setup().get();

        assertEquals(LoginActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void quizShowsFirstQuestionOfCategoryAndMenu() {
        TrueFalseQuizActivity quiz = startQuiz();

        // Two of the three seeded questions are Godly Character, so the total is 2 and the History
        // question is excluded.
        assertEquals("Question: 1 / 2", text(quiz, R.id.counter_text));
        assertEquals("Joseph forgave his brothers.", text(quiz, R.id.question_textview));
        // The label starts with a space. The value 0 is Prefs' default when no high score has been
        // stored.
        assertEquals(" High Score: 0", text(quiz, R.id.highest_score));
        Toolbar toolbar = quiz.findViewById(R.id.toolbar);
        // The three items are the account settings, help and sign-out entries that the menu tests
        // below click.
        assertEquals(3, toolbar.getMenu().size());
    }

    @Test
    public void correctAnswerAddsPointsFadesAndMovesOn() {
        TrueFalseQuizActivity quiz = startQuiz();
        answer(quiz, R.id.true_button);
        answer(quiz, R.id.true_button); // a second tap while the card still fades counts nothing

        assertEquals("Correct!", ShadowToast.getTextOfLatestToast());
        // A correct answer is worth 100 points, and the second tap above added nothing.
        assertEquals("Score: 100", text(quiz, R.id.score));
        // Only a correct answer fades the card with an AlphaAnimation; the wrong-answer test below
        // asserts the opposite.
        assertTrue(quiz.findViewById(R.id.cardView).getAnimation() instanceof AlphaAnimation);
        endAnimation();
        assertEquals("Question: 2 / 2", text(quiz, R.id.counter_text));
    }

    @Test
    public void wrongAnswerShakesAndScoreNeverGoesBelowZero() {
        TrueFalseQuizActivity quiz = startQuiz();
        answer(quiz, R.id.false_button);

        assertEquals("Wrong!", ShadowToast.getTextOfLatestToast());
        // At a score of 0, a wrong answer leaves the score at 0 and does not make it negative.
        assertEquals("Score: 0", text(quiz, R.id.score));
        assertFalse(quiz.findViewById(R.id.cardView).getAnimation() instanceof AlphaAnimation);
        endAnimation();
        assertEquals("Question: 2 / 2", text(quiz, R.id.counter_text));
    }

    @Test
    public void tapBeforeQuestionsArriveIsIgnored() {
        seed();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("player@example.com", "secret");
        // The activity is created, started and resumed without idling the looper, so the query
        // result has not arrived when the button is tapped.
        TrueFalseQuizActivity quiz = Robolectric.buildActivity(TrueFalseQuizActivity.class).create().start().resume().get();
        answer(quiz, R.id.true_button);
        shadowOf(Looper.getMainLooper()).idle();

        // A tap with no questions loaded must not finish the activity. After the idle above
        // delivers the questions, the quiz must still begin at question 1.
        assertFalse(quiz.isFinishing());
        assertEquals("Question: 1 / 2", text(quiz, R.id.counter_text));
    }

    @Test
    public void rotationKeepsScoreAndQuestion() {
        ActivityController<TrueFalseQuizActivity> controller = startQuiz(new Intent());
        answer(controller.get(), R.id.true_button);
        endAnimation();
        // recreate destroys and rebuilds the activity the way a configuration change does. The
        // score and question index must come back after the rebuild.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Score: 100", text(controller.get(), R.id.score));
        assertEquals("Question: 2 / 2", text(controller.get(), R.id.counter_text));
        answer(controller.get(), R.id.false_button);
        // A total of 200 after the correct answer to q2, which is false, shows that scoring
        // continues from the restored 100.
        assertEquals("Score: 200", text(controller.get(), R.id.score));
    }

    @Test
    public void lastAnswerOpensResultsWithScores() {
        TrueFalseQuizActivity quiz = startQuiz();
        answer(quiz, R.id.true_button);
        endAnimation();
        answer(quiz, R.id.false_button);
        // Answering the last question ends the quiz once its animation finishes, and the results
        // intent is started.
        endAnimation();

        Intent results = shadowOf(quiz).getNextStartedActivity();
        assertEquals(QuizResultsActivity.class.getName(), results.getComponent().getClassName());
        assertTrue(quiz.isFinishing());
        QuizResultsActivity resultsScreen = Robolectric.buildActivity(QuizResultsActivity.class, results).setup().get();
        assertEquals(" High Score: 0", text(resultsScreen, R.id.highScore));
        assertEquals(" Score: 200", text(resultsScreen, R.id.userScore));
    }

    @Test
    public void pauseStoresHighScoreAndLowerScoreKeepsIt() {
        ActivityController<TrueFalseQuizActivity> first = startQuiz(new Intent());
        answer(first.get(), R.id.true_button);
        // Pausing at a score of 100 stores 100 as the high score.
        first.pause();
        // A second quiz paused at a score of 0 must leave 100 in place, because
        // Prefs.saveHighScore writes only a higher score.
        startQuiz(new Intent()).pause();

        // A third quiz reads back the stored high score.
        assertEquals(" High Score: 100", text(startQuiz(), R.id.highest_score));
    }

    @Test
    public void menuAccountSettingsShowsEmail() {
        TrueFalseQuizActivity quiz = startQuiz();
        // clickMenuItem goes through the activity's options-item handling for this id, just as a
        // tap on the menu entry would.
        shadowOf(quiz).clickMenuItem(R.id.menu_account_settings);

        Intent account = shadowOf(quiz).getNextStartedActivity();
        assertEquals(UserAccountActivity.class.getName(), account.getComponent().getClassName());
        UserAccountActivity screen = Robolectric.buildActivity(UserAccountActivity.class, account).setup().get();
        // The account screen shows the email that startQuiz signed in with.
        assertEquals("player@example.com", text(screen, R.id.user_email));
    }

    @Test
    public void menuHelpViewsSupportSite() {
        TrueFalseQuizActivity quiz = startQuiz();
        shadowOf(quiz).clickMenuItem(R.id.menu_help);

        Intent help = shadowOf(quiz).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, help.getAction());
        // Help sends a VIEW intent whose data is the URL string resource.
        assertEquals(quiz.getString(R.string.arcadiaswx_apps_url), help.getDataString());
    }

    @Test
    public void menuSignOutOpensLogin() {
        TrueFalseQuizActivity quiz = startQuiz();
        shadowOf(quiz).clickMenuItem(R.id.menu_sign_out);

        // Signing out clears the current user before the login screen is opened.
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(LoginActivity.class.getName(), shadowOf(quiz).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitAsksAndOkFinishes() {
        TrueFalseQuizActivity quiz = startQuiz();
        quiz.findViewById(R.id.exit_button).performClick();

        // getLatestDialog returns the dialog most recently shown, which is the quit confirmation.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to quit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the dismissal and the finish that the OK button triggers.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void backAsksAndCancelStays() {
        TrueFalseQuizActivity quiz = startQuiz();
        // Back is intercepted and asks for confirmation, in the same way as the exit button.
        quiz.onBackPressed();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(quiz.isFinishing());
    }

    @Test
    public void bannerShowsOnceLoaded() {
        // The banner sends onAdLoaded through a posted runnable, which the idle in startQuiz runs.
        // The view is expected to be visible only after that callback has run.
        assertEquals(View.VISIBLE, startQuiz().findViewById(R.id.adView).getVisibility());
    }
}
