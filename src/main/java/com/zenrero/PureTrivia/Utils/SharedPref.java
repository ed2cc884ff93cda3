/*
 * Opens the app's one private preferences file by a fixed name, so every caller, such as Prefs,
 * reads and writes the same stored values.
 */
package com.zenrero.PureTrivia.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one private preferences file.
 */
public class SharedPref {

    private static final String PREFS_NAME = "PureTriviaPrefs";

    public static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
