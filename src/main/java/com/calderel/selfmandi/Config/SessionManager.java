/*
 * Keeps one boolean, isLoggedIn, in the private preferences file selfmandi_session, apart from
 * PrefManager's user file, so clearing either file leaves the other unchanged.
 */
package com.calderel.selfmandi.Config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Remembers whether a user is logged in, in its own preferences file.
 */
public class SessionManager {
    private static final String PREF_NAME = "selfmandi_session";
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private final SharedPreferences preferences;

    public SessionManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public void setLogin(boolean isLoggedIn) {
        preferences.edit().putBoolean(KEY_IS_LOGGED_IN, isLoggedIn).apply();
    }

    public boolean isLoggedIn() {
        // Gives false when setLogin has never been called or the file has been cleared.
        return preferences.getBoolean(KEY_IS_LOGGED_IN, false);
    }
}
