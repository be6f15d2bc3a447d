/*
 * Collects a delivery address in a form, checks the required fields and sends the address with the
 * device's last known coordinates through HomeViewModel.add_address. init must run first in
 * onCreate, because it loads the stored user, the view model and the GPSTracker that later steps
 * read. The mobile field is prefilled from the stored user. A "Success" message finishes the
 * screen with RESULT_OK, which CheckOutActivityy uses to reload its list; any other answer shows a
 * toast and keeps the form open.
 */
package com.calderel.selfmandi.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.home.HomeViewModel;

/**
 * Adds a delivery address for the logged-in user; on success the caller gets RESULT_OK.
 */
public class AddAdressActivity extends AppCompatActivity implements View.OnClickListener {
    EditText edt_name, edt_mobile, edt_address1, edt_address2, edt_landmark, edt_city, edt_state, edt_pincode;
    Button btn_save;
    ImageView img_back_profile;
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;
    UserData userData;
    /**
     * Created once in init, so the coordinates are the ones last known when the screen opened, or
     * 0 and 0 when there is no permission or no location.
     */
    GPSTracker gpsTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        init();
        // Needs userData, which init has just loaded.
        edt_mobile.setText(userData.getPhone());
    }

    public void init() {
        customProgressBar = new CustomProgressBar();
        userData = PrefManager.getInstance(this).getUserData();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        gpsTracker = new GPSTracker(this);
        edt_name = findViewById(R.id.edt_name);
        edt_mobile = findViewById(R.id.edt_mobile);
        edt_address1 = findViewById(R.id.edt_address1);
        edt_address2 = findViewById(R.id.edt_address2);
        edt_landmark = findViewById(R.id.edt_landmark);
        edt_city = findViewById(R.id.edt_city);
        edt_state = findViewById(R.id.edt_state);
        edt_pincode = findViewById(R.id.edt_pincode);
        btn_save = findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == img_back_profile) {
            finish();
        }
        if (v == btn_save) {
            save();
        }
    }

    /**
     * Flags the first empty required field; otherwise sends the address with the user's own mobile.
     */
    public void save() {
        EditText[] required = {edt_name, edt_address1, edt_city, edt_state, edt_pincode};
        for (EditText editText : required) {
            // Trimmed only for the check; the values sent below are untrimmed.
            if (editText.getText().toString().trim().isEmpty()) {
                editText.setError("Required");
                editText.requestFocus();
                return;
            }
        }
        customProgressBar.show(this, "Please Wait...");
        homeViewModel.add_address(edt_name.getText().toString(), userData.getPhone(), edt_address1.getText().toString(),
                edt_address2.getText().toString(), edt_landmark.getText().toString(), edt_city.getText().toString(),
                edt_state.getText().toString(), edt_pincode.getText().toString(), gpsTracker.getLatitude(), gpsTracker.getLongitude())
                .observe(this, new Observer<Response>() {
                    @Override
                    public void onChanged(Response response) {
                        // Dismissed before the response is checked, so a failed call does not
                        // leave the non-cancelable dialog on screen.
                        customProgressBar.dialog.dismiss();
                        // The message comparison ignores case; a null response falls through to
                        // the toast with a generic text.
                        if (response != null && "Success".equalsIgnoreCase(response.getMessage())) {
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            Toast.makeText(AddAdressActivity.this, response != null ? response.getMessage() : "Please try again", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
