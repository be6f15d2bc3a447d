/*
 * Shows the splash layout, then after 2000 ms on the main looper starts MainActivity and finishes
 * itself. onCreate also stores the application context in a static field. The static
 * savePreferences and getPreferences read and write the default shared preferences through that
 * context, so they work only after some SplashActivity has been created; AppTest creates one
 * before each test for this reason.
 */
package com.calderel.selfmandi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.selfmandi.R;

/**
 * Launcher screen. Also holds the app-wide preferences on the default shared preferences, which
 * logout clears.
 */
public class SplashActivity extends AppCompatActivity {
    static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplicationContext();
        setContentView(R.layout.activity_splash);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(SplashActivity.this, MainActivity.class));
                finish();
            }
        }, 2000);
    }

    /**
     * Uses apply, so the write is queued asynchronously and no success flag is returned.
     */
    public static void savePreferences(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getPreferences(String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
