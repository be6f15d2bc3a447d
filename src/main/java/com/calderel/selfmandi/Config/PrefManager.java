/*
 * Stores the seven UserData fields as strings in the private preferences file selfmandi_user and
 * rebuilds a UserData from them on request. Until userLogin runs, getUserData returns only nulls.
 * logout wipes this whole file, while the logged-in flag in SessionManager's separate file is not
 * touched.
 */
package com.calderel.selfmandi.Config;

import android.content.Context;
import android.content.SharedPreferences;

import com.calderel.selfmandi.Model.UserData;

/**
 * Keeps the logged-in user in its own preferences file. When nobody is logged in every field of
 * getUserData() is null.
 */
public class PrefManager {
    private static final String PREF_NAME = "selfmandi_user";
    private final SharedPreferences preferences;

    private PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Builds a new wrapper on every call, so instances share state only through the preferences
     * file.
     */
    public static PrefManager getInstance(Context context) {
        return new PrefManager(context);
    }

    /**
     * apply writes to disk in the background but updates the in-memory values at once, so a
     * getUserData straight after sees them. A null from a getter removes that key instead of
     * storing it.
     */
    public void userLogin(UserData user) {
        preferences.edit()
                .putString("id", user.getId())
                .putString("phone", user.getPhone())
                .putString("first_name", user.getFirst_name())
                .putString("email", user.getEmail())
                .putString("wallet", user.getWallet())
                .putString("totalreffered", user.getTotalreffered())
                .putString("cashback", user.getCashback())
                .apply();
    }

    public UserData getUserData() {
        // Argument order must match the UserData constructor: id, phone, first_name, email,
        // wallet, totalreffered, cashback.
        return new UserData(preferences.getString("id", null), preferences.getString("phone", null),
                preferences.getString("first_name", null), preferences.getString("email", null),
                preferences.getString("wallet", null), preferences.getString("totalreffered", null),
                preferences.getString("cashback", null));
    }

    public void logout() {
        preferences.edit().clear().apply();
    }
}
