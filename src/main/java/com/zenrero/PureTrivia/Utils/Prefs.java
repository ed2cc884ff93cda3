/*
 * Stores the quiz high score and the current question index in the shared file that SharedPref
 * opens. A new score replaces the high score only when it is higher. Writes use apply, so they are
 * written to disk asynchronously.
 */
package com.zenrero.PureTrivia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the high score and the question index of the quiz.
 */
public class Prefs {

    private static final String HIGH_SCORE_KEY = "highScore";
    private static final String STATE_KEY = "questionState";

    private SharedPreferences preferences;

    public Prefs(Context context) {
        preferences = SharedPref.getPreferences(context);
    }

    public int getHighScore() {
        // This returns 0 until a score has been saved.
        return preferences.getInt(HIGH_SCORE_KEY, 0);
    }

    // Stores the score only when it beats the stored high score.
    public void saveHighScore(int score) {
        // The comparison is strict, so a score equal to the stored one writes nothing.
        if (score > getHighScore()) {
            preferences.edit().putInt(HIGH_SCORE_KEY, score).apply();
        }
    }

    public void setState(int questionIndex) {
        preferences.edit().putInt(STATE_KEY, questionIndex).apply();
    }
}
