/*
 * Inflates the address screen layout when the activity is created and does nothing else on that
 * screen.
 */
package com.calderel.selfmandi.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.calderel.selfmandi.R;

public class AddressActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);


    }

}
