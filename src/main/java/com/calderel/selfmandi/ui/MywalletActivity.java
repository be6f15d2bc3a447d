/*
 * Lists the signed-in user's wallet entries. onCreate binds the views and stored user and attaches
 * a WalletAdapter over an empty list. It then observes the home view model's wallet data for that
 * user id, appends each response to the shared list and refreshes the adapter. A null response
 * hides the title row instead. Both the back arrow and the system back button open the profile
 * screen.
 */
package com.calderel.selfmandi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.Model.WalletData;
import com.calderel.selfmandi.Model.WalletResponse;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.WalletAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

public class MywalletActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    WalletAdapter walletAdapter;
    /**
     * Shared by reference with walletAdapter, so whatever getwallet adds here is what the list
     * shows after notifyDataSetChanged.
     */
    ArrayList<WalletData> arrayList=new ArrayList<>();
    LinearLayout linearLayout;
    CustomProgressBar customProgressBar;
    Context context;
    HomeViewModel homeViewModel;


    UserData userData;
    ImageView img_back_profile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        init();
        // setadapter precedes getwallet because the observer calls walletAdapter; delivery waits
        // until the activity is started, so both exist by then.
        setadapter();
        getwallet();
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(MywalletActivity.this, ProfileActivity.class));
    }
    public void init(){
        customProgressBar=new CustomProgressBar();
        img_back_profile=findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        // Header row above the wallet list; it is hidden only when the wallet response is null.
        linearLayout=findViewById(R.id.ln_title_recharge);
        userData=PrefManager.getInstance(getApplicationContext()).getUserData();
        recyclerView=findViewById(R.id.recy_layout);
        homeViewModel=new ViewModelProvider(this).get(HomeViewModel.class);
    }

    public void setadapter(){
        walletAdapter=new WalletAdapter(this,arrayList);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(walletAdapter);
    }


    @Override
    public void onClick(View v) {
        if(v==img_back_profile){
            startActivity(new Intent(MywalletActivity.this, ProfileActivity.class));
        }
    }


    public void getwallet() {
        customProgressBar.show(this,"Please Wait...");
        MutableLiveData<WalletResponse> walletResponseMutableLiveData = homeViewModel.getwallet(userData.getId());
        walletResponseMutableLiveData.observe(this, new Observer<WalletResponse>() {
            @Override
            public void onChanged(WalletResponse walletResponse) {
                // Closed before the null check so the spinner goes away whether or not data
                // arrived.
                customProgressBar.dialog.dismiss();
                if (walletResponse!= null) {
                    arrayList.addAll(walletResponse.getData());
                    walletAdapter.notifyDataSetChanged();
                }else{
                    linearLayout.setVisibility(View.GONE);
                }


            }
        });
    }
}
