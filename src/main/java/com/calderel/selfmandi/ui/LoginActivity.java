/*
 * Validates the mobile and password fields, then sends them through HomeViewModel.login and
 * watches the result. A response with data counts as success: the customer fields go into
 * PrefManager as a UserData, SessionManager is marked logged in, the shipping charge, minimum
 * amount and cashback usage are saved through SplashActivity.savePreferences, and MainActivity
 * starts. Any other answer shows the server's message or a generic text. Each request shows a
 * non-cancelable progress dialog that the observer dismisses.
 */
package com.calderel.selfmandi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Model.LoginData;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.home.HomeViewModel;

/**
 * Logs in with mobile and password, stores the user and the shop settings, then opens the main
 * screen. "Forgot password?" asks the server to send a new password to the mobile.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    HomeViewModel homeViewModel;
    EditText edt_mobile, edt_password;
    Button btn_login;
    TextView txt_forgot;
    CustomProgressBar customProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window flag is set before super.onCreate and setContentView, so the screen opens
        // full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        init();
    }

    public void init() {
        // The same HomeViewModel class the other screens use, scoped to this activity.
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        customProgressBar = new CustomProgressBar();
        edt_mobile = findViewById(R.id.edittext_mobile);
        edt_password = findViewById(R.id.edittext_password);
        btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);
        txt_forgot = findViewById(R.id.txt_forgot);
        txt_forgot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read once for both buttons, since forgot password needs only the mobile.
        String mobile = edt_mobile.getText().toString();
        if (v == btn_login) {
            // The mobile is checked before the password, and only the first blank field gets an
            // error; whitespace counts as filled, because TextUtils.isEmpty does not trim.
            if (TextUtils.isEmpty(mobile)) {
                edt_mobile.setError("Please enter mobile number");
                return;
            } else if (TextUtils.isEmpty(edt_password.getText().toString())) {
                edt_password.setError("Please enter password");
                return;
            }
            login(mobile, edt_password.getText().toString());
        }
        if (v == txt_forgot) {
            if (TextUtils.isEmpty(mobile)) {
                edt_mobile.setError("Please enter mobile number");
                return;
            }
            forgotpassword(mobile);
        }
    }

    public void login(String mobile, String password) {
        customProgressBar.show(this, "Please Wait...");
        homeViewModel.login(mobile, password).observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                customProgressBar.dialog.dismiss();
                // Success is judged by data being present, not by the message text.
                if (response != null && response.getData() != null) {
                    LoginData data = response.getData();
                    // Stores the user that other screens read back through
                    // PrefManager.getUserData, as AddAdressActivity and CheckOutActivityy do.
                    PrefManager.getInstance(LoginActivity.this).userLogin(new UserData(data.getCustomerid(), data.getCustomermobile(), data.getCustomername(),
                            data.getCustomeremail(), data.getCustomerwallet(), data.getTotalreffered(), data.getCashbackwallet()));
                    new SessionManager(LoginActivity.this).setLogin(true);
                    // Rewritten at every successful login, so these settings follow the latest
                    // values from the server.
                    SplashActivity.savePreferences("shippingCharge", data.getShippingCharge());
                    SplashActivity.savePreferences("minAmount", data.getMinAmount());
                    SplashActivity.savePreferences("cashback_usage", data.getCashbackusage());
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                    // Finishing removes the login screen, so pressing back from MainActivity does
                    // not return here.
                    finish();
                } else {
                    Toast.makeText(LoginActivity.this, response != null ? response.getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void forgotpassword(String mobile) {
        customProgressBar.show(this, "Please Wait...");
        homeViewModel.frgetpass(mobile).observe(this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                customProgressBar.dialog.dismiss();
                // The server's message is shown either way; this screen neither checks nor changes
                // anything based on the answer.
                Toast.makeText(LoginActivity.this, response != null ? response.getMessage() : "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
