/*
 * Shows the stored user's saved addresses through AddressAdapter and reloads them from
 * HomeViewModel. onCreate runs init, setadapter and getaddress in that order, because the adapter
 * needs the view model and user from init, and getaddress notifies that adapter. arrayList is the
 * single list shared with the adapter: it is refilled here and trimmed by the adapter on delete.
 * Adding goes through AddAdressActivity under request code 1, and a RESULT_OK triggers another
 * fetch.
 */
package com.calderel.selfmandi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.AddressData;
import com.calderel.selfmandi.Model.AddressResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.AddressAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Lists the logged-in user's saved addresses (choose as default, delete) and opens
 * AddAdressActivity for a new one; the list reloads when an address was added.
 */
public class CheckOutActivityy extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    Button btn_add_address;
    TextView no_address;
    ImageView img_back_profile;
    AddressAdapter addressAdapter;
    /**
     * Created with the field so the adapter can hold it before any data arrives; it is changed in
     * place and never replaced.
     */
    ArrayList<AddressData> arrayList = new ArrayList<>();
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;
    UserData userData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_out);
        init();
        setadapter();
        getaddress();
    }

    public void init() {
        customProgressBar = new CustomProgressBar();
        userData = PrefManager.getInstance(this).getUserData();
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        recyclerView = findViewById(R.id.address_list);
        btn_add_address = findViewById(R.id.btn_add_address);
        btn_add_address.setOnClickListener(this);
        no_address = findViewById(R.id.no_address);
    }

    public void setadapter() {
        addressAdapter = new AddressAdapter(arrayList, this, homeViewModel, userData);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(addressAdapter);
    }

    public void getaddress() {
        customProgressBar.show(this, "Please Wait...");
        // Each call shows a progress dialog and observes a fresh result, and the observer is
        // responsible for dismissing the dialog.
        homeViewModel.get_address(userData.getId()).observe(this, new Observer<AddressResponse>() {
            @Override
            public void onChanged(AddressResponse response) {
                customProgressBar.dialog.dismiss();
                // Cleared before refilling, so a reload replaces the entries rather than appending
                // to them; a null or empty answer leaves the list empty and shows the no-address
                // text.
                arrayList.clear();
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    no_address.setVisibility(View.GONE);
                    arrayList.addAll(response.getData());
                } else {
                    no_address.setVisibility(View.VISIBLE);
                }
                // Rebinds every row, since the whole list may have changed.
                addressAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == img_back_profile) {
            finish();
        }
        if (v == btn_add_address) {
            // Request code 1 must match the check in onActivityResult.
            startActivityForResult(new Intent(CheckOutActivityy.this, AddAdressActivity.class), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pressing back or a failed save gives another result code, so the list reloads only after
        // AddAdressActivity has reported success.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            getaddress();
        }
    }
}
