/*
 * Lets a logged-in user set a new password. Two fields must be non-empty and equal before the
 * stored user id and the new text are sent through HomeViewModel.changepass. Any non-null reply
 * opens LoginActivity. Two eye icons toggle whether each field shows its text, tracked by showpass
 * and showcpass. init() wires the views and listeners, and changepassword() is reached only from
 * the submit listener after validation passes.
 */
package com.calderel.selfmandi.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.home.HomeViewModel;

public class ChangePasswordActivity extends AppCompatActivity {

    private HomeViewModel homeViewModel;
    EditText pass,cpass;

    ProgressDialog progressDialog;
    Button update;
    UserData userData;
    ImageView img_pass,img_cpass;

    /**
     * false means the field is masked. Each tap on its icon flips the flag and the transformation
     * together.
     */
    private boolean showpass = false;
    private boolean showcpass = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fullscreen is requested before super.onCreate so the layout inflates without the status
        // bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        init();
    }

    public void init() {
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        // The stored user is read once. Its id is what changepassword() sends, so the id must be
        // present before submit.
        userData = PrefManager.getInstance(this).getUserData();
        pass = findViewById(R.id.edittext_password);
        cpass = findViewById(R.id.edittext_cpassword);
        progressDialog = new ProgressDialog(this);
        update = findViewById(R.id.btn_submit);
        pass = findViewById(R.id.edittext_password);
        img_cpass =findViewById(R.id.img_showcpass);
        img_pass =findViewById(R.id.img_showpass);

        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password field is checked first. Its error returns early, so the confirm
                // field is only checked when the password is non-empty.
                if (TextUtils.isEmpty(pass.getText().toString())) {
                    pass.setError("Please enter password");
                    return;
                } else if (TextUtils.isEmpty(cpass.getText().toString())) {
                    cpass.setError("Please enter conform password");
                    return;
                }

                // Exact, case-sensitive comparison: "abc" and "ABC" give the mismatch toast and no
                // request.
                if (cpass.getText().toString().equals(pass.getText().toString())) {
                    progressDialog.show();
                    changepassword();
                } else {
                    Toast.makeText(ChangePasswordActivity.this, "Password doesn't match", Toast.LENGTH_SHORT).show();
                }
            }
        });

        img_pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showpass){
                    // The selection is saved before and restored after the transformation change,
                    // so the caret stays where it was.
                    int startSelection = pass.getSelectionStart();
                    int endSelection = pass.getSelectionEnd();
                    // Applying PasswordTransformationMethod masks the text again; setting null on
                    // the other branch shows it as typed.
                    pass.setTransformationMethod(new PasswordTransformationMethod());
                    pass.setSelection(startSelection, endSelection);
                    showpass = false;
                    img_pass.setImageResource(R.drawable.hide);
                }else{
                    int startSelection = pass.getSelectionStart();
                    int endSelection = pass.getSelectionEnd();
                    pass.setTransformationMethod(null);
                    pass.setSelection(startSelection, endSelection);
                    showpass = true;
                    img_pass.setImageResource(R.drawable.show);
                }
            }
        });

        img_cpass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showcpass){
                    // Same toggle as the password field, applied to the confirm field with its own
                    // flag and icon.
                    int startSelection = cpass.getSelectionStart();
                    int endSelection = cpass.getSelectionEnd();
                    cpass.setTransformationMethod(new PasswordTransformationMethod());
                    cpass.setSelection(startSelection, endSelection);
                    showcpass = false;
                    img_cpass.setImageResource(R.drawable.hide);
                }else{
                    int startSelection = cpass.getSelectionStart();
                    int endSelection = cpass.getSelectionEnd();
                    cpass.setTransformationMethod(null);
                    cpass.setSelection(startSelection, endSelection);
                    showcpass = true;
                    img_cpass.setImageResource(R.drawable.show);
                }
            }
        });
    }
    public void changepassword(){
        // The dialog is shown here as well as in the submit listener, so it is visible while the
        // request is pending.
        progressDialog.show();
        // The user id comes from init(); any emitted response dismisses the dialog, and a reply
        // from the server, whatever its content, opens LoginActivity. A failed request stays here.
        homeViewModel.changepass(userData.getId(),pass.getText().toString()).observe(ChangePasswordActivity.this, new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                progressDialog.dismiss();
                progressDialog.dismiss();
                if (response != null) {
                    startActivity(new Intent(ChangePasswordActivity.this,LoginActivity.class));
                }
            }
        });
    }
}
