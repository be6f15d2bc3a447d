/*
 * Hosts the home screen by adding HomeFragment into nav_host.
 */
package com.calderel.selfmandi.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.home.HomeFragment;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Only on a fresh start: after recreation the fragment manager restores the existing
        // HomeFragment, so adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.nav_host, new HomeFragment()).commit();
        }
    }
}
