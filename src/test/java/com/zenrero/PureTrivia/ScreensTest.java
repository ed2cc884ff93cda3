/*
 * Robolectric tests for the screens around the quiz (login, restart from results, the support web
 * view and resume game) and for the callback of QuestionBank, all run over in-memory Firebase
 * classes. The signIn helper signs out, fills both fields, taps the button and idles the main
 * looper, so the sign-in listener has run before the caller asserts. The QuestionBank test
 * collects every list handed to its callback to check how many arrive and what each one holds.
 */
package com.zenrero.PureTrivia;

import static com.zenrero.PureTrivia.QuizTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.zenrero.PureTrivia.data.QuestionBank;
import com.zenrero.PureTrivia.data.QuestionListAsyncResponse;
import com.zenrero.PureTrivia.model.Question;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static LoginActivity signIn(String email, String password) {
        // Signing out first keeps a user left over from another test from hiding a sign-in that
        // never happened.
        FirebaseAuth.getInstance().signOut();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.email)).setText(email);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.sign_in_button).performClick();
        // The sign-in task is already complete, but its success listener is delivered through the
        // main looper. Idling is therefore needed before the quiz intent exists.
        shadowOf(Looper.getMainLooper()).idle();
        return login;
    }

    @Test
    public void signInOpensQuiz() {
        // Any password is accepted by the test FirebaseAuth, so this sign-in succeeds.
        LoginActivity login = signIn("reader@example.com", "secret");

        assertEquals("reader@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertEquals(TrueFalseQuizActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void emptyFieldSignsNobodyIn() {
        // An empty password fails the check in LoginActivity.onClick before any sign-in call, so
        // no user is set and nothing is started.
        LoginActivity login = signIn("reader@example.com", "");

        assertEquals(login.getString(R.string.empty_fields), ShadowToast.getTextOfLatestToast());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void restartStartsQuizFromFirstQuestion() {
        // These extras describe a finished run that scored 200, with no stored high score.
        Intent finished = new Intent().putExtra("finalScore", 200).putExtra("highScore", 0);
        QuizResultsActivity results = Robolectric.buildActivity(QuizResultsActivity.class, finished).setup().get();
        results.findViewById(R.id.btnRestart).performClick();

        Intent restart = shadowOf(results).getNextStartedActivity();
        assertEquals(TrueFalseQuizActivity.class.getName(), restart.getComponent().getClassName());
        // Running the restart intent through startQuiz applies the same seeding, sign-in and
        // looper idling as a fresh start.
        TrueFalseQuizActivity quiz = QuizTest.startQuiz(restart).get();
        assertEquals("Question: 1 / 2", text(quiz, R.id.counter_text));
        assertEquals(" Score: 0", text(quiz, R.id.score));
    }

    @Test
    public void supportWebViewLoadsSupportSite() {
        SupportWebViewActivity support = Robolectric.buildActivity(SupportWebViewActivity.class).setup().get();
        WebView webView = support.findViewById(R.id.getHelpWebview);

        assertEquals(support.getString(R.string.arcadiaswx_apps_url), shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(webView.getSettings().getDomStorageEnabled());
    }

    @Test
    public void resumeGameOpensItsLayout() {
        ResumeGameActivity resume = Robolectric.buildActivity(ResumeGameActivity.class).setup().get();

        // A single child in the content frame shows that a layout was set. What the layout
        // contains is not checked.
        assertEquals(1, ((ViewGroup) resume.findViewById(android.R.id.content)).getChildCount());
    }

    @Test
    public void questionBankHandsCategoryQuestionsOncePerCall() {
        // Seeds the shared database that QuestionBank reads.
        QuizTest.seed();
        final List<List<Question>> answers = new ArrayList<>();
        QuestionListAsyncResponse callBack = new QuestionListAsyncResponse() {
            @Override
            public void processFinished(ArrayList<Question> questionArrayList) {
                answers.add(questionArrayList);
            }
        };
        QuestionBank questionBank = new QuestionBank();
        questionBank.getQuestions(callBack);
        // Both calls go to one QuestionBank. Each call must deliver its own list, and the second
        // must not be appended to the first.
        questionBank.getQuestions(callBack);
        // Idling delivers both callbacks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, answers.size());
        for (List<Question> questions : answers) {
            // Each list must hold 2 items, not 4. A repeated call must not accumulate questions,
            // and the History question must be filtered out.
            assertEquals(2, questions.size());
            for (Question question : questions) {
                assertEquals("Godly Character", question.getCategory());
            }
        }
    }
}
