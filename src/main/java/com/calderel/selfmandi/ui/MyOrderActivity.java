/*
 * Shows the signed-in user's orders in a vertical list. onCreate binds the views and reads the
 * stored user, then attaches an adapter over an empty list. It then asks the home view model for
 * that user's orders, and the observer appends each result to the list the adapter already holds
 * and refreshes it. The back arrow opens the profile screen.
 */
package com.calderel.selfmandi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.MyOrderData;
import com.calderel.selfmandi.Model.MyOrderResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.MyOrderAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    MyOrderAdapter myOrderAdapter;
    ArrayList<MyOrderData> arrayList = new ArrayList<>();
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;

    UserData userData;
    ImageView img_back_profile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        init();
        // The adapter must exist before getorder runs, because the observer notifies it; LiveData
        // delivers nothing until the activity is started, which is after onCreate returns.
        setadapter();
        getorder();

    }

    public void init() {

        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        customProgressBar = new CustomProgressBar();
        userData=PrefManager.getInstance(getApplicationContext()).getUserData();
        recyclerView = findViewById(R.id.recy_layout);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    }

    public void setadapter() {
        myOrderAdapter = new MyOrderAdapter(arrayList, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(myOrderAdapter);
    }


    public void getorder() {
        customProgressBar.show(this, "Please Wait...");
        // userData is read from PrefManager in init, so init must run first; its id selects whose
        // orders are requested.
        MutableLiveData<MyOrderResponse> mutableLiveData = homeViewModel.getmyorder(userData.getId());
        mutableLiveData.observe(this, new Observer<MyOrderResponse>() {
            @Override
            public void onChanged(MyOrderResponse myOrderResponse) {
                // The dialog is closed on every emission, including a null response, so a failed
                // request does not leave the spinner showing.
                customProgressBar.dialog.dismiss();
                if (myOrderResponse != null) {
                    // Results are appended rather than replacing the list, so each emission adds
                    // its orders after any already shown.
                    arrayList.addAll(myOrderResponse.getData());
                }
                // Runs even for a null response, in which case the list is unchanged.
                myOrderAdapter.notifyDataSetChanged();


            }
        });
    }

    @Override
    public void onClick(View v) {
        // A reference comparison is enough because this listener is registered only on the back
        // arrow.
        if (v == img_back_profile) {
            startActivity(new Intent(MyOrderActivity.this, ProfileActivity.class));
        }
    }
}
