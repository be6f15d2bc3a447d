/*
 * Fills the profile screen from the user saved in PrefManager and lists that user's referral
 * figures, then routes taps to other screens. onCreate calls init, setadapter and getrefferal in
 * that order. The order matters: init finds the RecyclerView and loads userData, setadapter needs
 * the RecyclerView, and the referral observer needs both the adapter and the user id. Referral
 * rows arrive through HomeViewModel's LiveData. They are appended to the list that the adapter was
 * built over, and then the adapter is notified.
 */
package com.calderel.selfmandi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.ReferalData;
import com.calderel.selfmandi.Model.RefferalResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.ReferalAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Shows the stored user, the referral figures, and links to orders, wallet and password change.
 */
public class ProfileActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView img_back_profile;
    TextView txt_name, txt_mobile, txt_email, txt_wallet;
    View my_orders, my_wallet, change_password;
    RecyclerView recyclerView;
    ReferalAdapter referalAdapter;
    /**
     * Filled in place by the referral observer and never reassigned, so the adapter made in
     * setadapter and the rows added later refer to the same list object.
     */
    ArrayList<ReferalData> arrayList = new ArrayList<>();
    HomeViewModel homeViewModel;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen window flag is set before super.onCreate and before the content view is
        // installed.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        init();
        setadapter();
        getrefferal();
    }

    public void init() {
        // The user comes only from saved preferences, and no request is made for it here; a later
        // step reads userData.getId() from this object.
        userData = PrefManager.getInstance(this).getUserData();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        txt_name = findViewById(R.id.txt_name);
        txt_mobile = findViewById(R.id.txt_mobile);
        txt_email = findViewById(R.id.txt_email);
        txt_wallet = findViewById(R.id.txt_wallet);
        my_orders = findViewById(R.id.my_orders);
        my_orders.setOnClickListener(this);
        my_wallet = findViewById(R.id.my_wallet);
        my_wallet.setOnClickListener(this);
        change_password = findViewById(R.id.change_password);
        change_password.setOnClickListener(this);
        recyclerView = findViewById(R.id.refferal_list);
        txt_name.setText(userData.getFirst_name());
        txt_mobile.setText(userData.getPhone());
        txt_email.setText(userData.getEmail());
        // The wallet value is shown after a fixed prefix, so a stored wallet of "200" reads
        // "Wallet: ₹ 200".
        txt_wallet.setText("Wallet: ₹ " + userData.getWallet());
    }

    public void setadapter() {
        referalAdapter = new ReferalAdapter(this, arrayList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(referalAdapter);
    }

    public void getrefferal() {
        // The observer is bound to this activity's lifecycle. Each non-null emission is added
        // after the rows already in the list, and a null response leaves the list unchanged.
        homeViewModel.getrefferal(userData.getId()).observe(this, new Observer<RefferalResponse>() {
            @Override
            public void onChanged(RefferalResponse refferalResponse) {
                if (refferalResponse != null) {
                    arrayList.addAll(refferalResponse.getData());
                    referalAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and the checks are independent ifs; a tap on any other
        // view starts nothing.
        if (v == img_back_profile) {
            startActivity(new Intent(ProfileActivity.this, MainActivity.class));
        }
        if (v == my_orders) {
            startActivity(new Intent(ProfileActivity.this, MyOrderActivity.class));
        }
        if (v == my_wallet) {
            startActivity(new Intent(ProfileActivity.this, MywalletActivity.class));
        }
        if (v == change_password) {
            startActivity(new Intent(ProfileActivity.this, ChangePasswordActivity.class));
        }
    }
}
