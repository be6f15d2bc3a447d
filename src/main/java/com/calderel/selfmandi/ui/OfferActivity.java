/*
 * Runs the offers screen, with a cart badge and bottom navigation. When started with an "offer"
 * extra, it fetches that offer's products into offer_product and hides the offers list. Otherwise
 * it fetches all offers into recyclerView through OfferAdapter. Both paths observe HomeViewModel
 * LiveData, and the observer that fires dismisses the progress dialog shown at the end of
 * onCreate. A CartViewModel count drives the badge. The app cache directory is deleted in onCreate
 * and again in onDestroy. The navigation bar and tappable layouts route to home, cart, profile or
 * login depending on login state.
 */
package com.calderel.selfmandi.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.OfferData;
import com.calderel.selfmandi.Model.OfferProduct;
import com.calderel.selfmandi.Model.OfferProductResponse;
import com.calderel.selfmandi.Model.OfferResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.OfferAdapter;
import com.calderel.selfmandi.adapter.OfferProductAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OfferActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    OfferAdapter offerAdapter;
    /**
     * Backing list shared with offerAdapter; getoffers appends into it.
     */
    ArrayList<OfferData> arrayList = new ArrayList<>();
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;
    UserData userData;
    LinearLayout bottom_layout;
    LinearLayout linearLayout;
    RecyclerView offer_product;
    TextView txt_view_cart, txt_item, txt_price;
    LinearLayout view_cart_layout;
    OfferProductAdapter offerProductAdapter;
    /**
     * Products of the selected offer; cleared and refilled on each emission before a new adapter
     * is built over it.
     */
    List<OfferProduct> p_list = new ArrayList<>();
    ImageView imageView;
    private SessionManager session;
    BottomNavigationView bottomNavigationView;
    TextView counter;
    CartViewModel cartViewModel;
    /**
     * Holds the "offer" intent extra; null when the screen is opened without one, which selects
     * the all-offers path.
     */
    String offer="";
    LinearLayout layout_home, layout_cart, layout_account,layout_offeri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offer);
        init();
        // init must run first because this and both requests use counter, cartViewModel,
        // homeViewModel and customProgressBar.
        getcartdata();
        offer=getIntent().getStringExtra("offer");
        // Exceptions thrown while starting either request are dropped by the empty catch, so
        // onCreate still shows the dialog and attaches the offers adapter.
        try {
            if (offer!=null) {
                // The extra is read again here; it is the same value just stored in offer.
                MutableLiveData<OfferProductResponse> offerdata = homeViewModel.offerproduct(getIntent().getStringExtra("offer"));
                offerdata.observe(OfferActivity.this, new Observer<OfferProductResponse>() {
                    @Override
                    public void onChanged(OfferProductResponse offerProductResponse) {
                        recyclerView.setVisibility(View.GONE);
                        offer_product.setVisibility(View.VISIBLE);
                        // Clearing before adding means a repeated emission replaces the products
                        // rather than duplicating them; a failed request shows none.
                        p_list.clear();
                        if (offerProductResponse != null) {
                            p_list.addAll(offerProductResponse.getData().getProducts());
                        }
                        // A fresh adapter is built on every emission and handed the cart summary
                        // views bottom_layout, linearLayout, txt_item and txt_price.
                        offerProductAdapter = new OfferProductAdapter(p_list, OfferActivity.this, bottom_layout, linearLayout, txt_item, txt_price);
                        offer_product.setHasFixedSize(true);
                        offer_product.setLayoutManager(new LinearLayoutManager(OfferActivity.this));
                        offer_product.setAdapter(offerProductAdapter);
                        // Dismissed only once a response arrives, so the spinner stays until data
                        // or a null result comes back.
                        customProgressBar.dialog.dismiss();
                    }
                });
            }else {
                getoffers();
            }
        } catch (Exception ignored) {
        }
        // Shown after the observers are registered; this order works because LiveData delivers
        // nothing until the activity is started, so the dialog exists before any dismiss call.
        customProgressBar.show(this, "Please Wait...");
        // offerAdapter is assigned here, after getoffers registered its observer; that observer
        // runs only once the activity is started, by which point this line has run.
        setadapter();
       // Clears the app cache directory each time the screen is created.
       deleteCache(OfferActivity.this);
    }
    /**
     * The badge is written only after the count first becomes non-zero; while it is zero the
     * counter keeps its layout text. The outer observer then stops, leaving one inner observer.
     */
    public void  getcartdata(){
        final LiveData<Integer> count = cartViewModel.GetCount();
        count.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {

                try {
                    // The count is compared as text; a null count throws here, the catch ignores
                    // it and the badge is left as it was.
                    if (!integer.toString().equals("0")) {
                            // Detaches this observer so that the first non-zero count hands over
                            // to the inner observer below.
                            count.removeObserver(this);
                            cartViewModel.GetCount().observe(OfferActivity.this, new Observer<Integer>() {
                                @Override
                                public void onChanged(Integer integer) {
                                    // From here on every count, zero included, is written to the
                                    // badge.
                                    counter.setText(integer.toString());
                                }
                            });

                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cache is cleared again when the activity is destroyed.
        deleteCache(OfferActivity.this);
    }

    /**
     * Any exception from the recursive delete is swallowed, and the boolean result of deleteDir is
     * not checked.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, children before their parent, because File.delete fails on a non-empty
     * directory. It returns false at the first child that fails, leaving the remaining entries and
     * the parent in place. A null path, or one that is neither a file nor a directory, also gives
     * false. Example: for cache/a/b.txt it deletes b.txt, then a, then cache.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            // Reached only when every child was removed, so the directory is empty at this point.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(OfferActivity.this, ProfileActivity.class));
    }

    public void init() {
        counter= findViewById(R.id.counter);
        cartViewModel=new ViewModelProvider(this).get(CartViewModel.class);
        layout_home = findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);
        bottom_layout = findViewById(R.id.bottom_layout);
        // Uses the same view id as bottom_layout, so layout_cart and bottom_layout are one view,
        // and tapping it opens the cart through onClick.
        layout_cart = findViewById(R.id.bottom_layout);
        layout_cart.setOnClickListener(this);
        layout_account = findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);
        layout_offeri = findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);
        view_cart_layout = findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);
        txt_item = findViewById(R.id.txt_item_count);
        txt_price = findViewById(R.id.txt_item_price);
        linearLayout = findViewById(R.id.rl_cart_item);
        offer_product = findViewById(R.id.offer_product);
        session=new SessionManager(this);
        userData = PrefManager.getInstance(OfferActivity.this).getUserData();
        bottomNavigationView = findViewById(R.id.bottomBar);
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        customProgressBar = new CustomProgressBar();
        // Marks the offers tab as selected so the bar matches this screen.
        bottomNavigationView.getMenu().findItem(R.id.navigation_offers).setChecked(true);
        imageView = findViewById(R.id.img_back_profile);
        imageView.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
    }

    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    startActivity(new Intent(OfferActivity.this, MainActivity.class));
                    return true;
                case R.id.navigation_orders:
                    // A null id in the stored UserData counts as signed out and leads to login;
                    // otherwise the orders item opens CartActivity.
                    if (userData.getId()==null) {
                        startActivity(new Intent(OfferActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(OfferActivity.this, CartActivity.class));
                    }
                    return true;

                case R.id.navigation_profile:
                    if (userData.getId()==null) {
                        startActivity(new Intent(OfferActivity.this, LoginActivity.class));
                    } else {
                        startActivity(new Intent(OfferActivity.this, ProfileActivity.class));
                    }

                    return true;
                // Clears the session flag, the stored type, the PrefManager user and all default
                // shared preferences, then restarts MainActivity with an empty type and finishes
                // this screen.
                case R.id.logout:
                    logout();

                    return true;
            }
            // Items not matched above are reported as not handled.
            return false;
        }
    };

    private void logout() {
        session.setLogin(false);
        SplashActivity.savePreferences("type","");
        PrefManager.getInstance(this).logout();
        Toast.makeText(this, "Successfully logged out", Toast.LENGTH_LONG).show();
        PreferenceManager.getDefaultSharedPreferences(OfferActivity.this).edit().clear().apply();
        PrefManager.getInstance(this).logout();
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        finish();
        // Applies the slide animation to the transition started just above.
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

    }


    public void getoffers() {
        MutableLiveData<OfferResponse> getoffer = homeViewModel.offer();
        getoffer.observe(this, new Observer<OfferResponse>() {
            @Override
            public void onChanged(OfferResponse offerResponse) {
                try {
                    // Closed before the null check so the dialog goes even for a failed request;
                    // the try also absorbs a failure here, skipping the list update.
                    customProgressBar.dialog.dismiss();
                    if (offerResponse != null) {
                        // Offers are appended to the list offerAdapter already holds, so a later
                        // emission adds its offers after the existing ones.
                        arrayList.addAll(offerResponse.getData());
                    }
                    offerAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
        });
    }

    public void setadapter() {
        // Besides the offers list, the adapter receives the product list view and the cart summary
        // views.
        offerAdapter = new OfferAdapter(this, arrayList, recyclerView, offer_product, bottom_layout, linearLayout, txt_item, txt_price);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(offerAdapter);
    }

    @Override
    public void onClick(View v) {
        // Each check is independent; the back arrow leads to MainActivity rather than the previous
        // screen.
        if (v == imageView) {
            startActivity(new Intent(OfferActivity.this, MainActivity.class));
        }
        if (v==view_cart_layout){
            startActivity(new Intent(OfferActivity.this, CartActivity.class));
        }
        if (v==layout_home){
            startActivity(new Intent(OfferActivity.this, MainActivity.class));
        }
        if (v==layout_cart){
            startActivity(new Intent(OfferActivity.this, CartActivity.class));
        }
        if (v==layout_account){
            // Unlike the bottom navigation, which tests the stored user id, this check uses the
            // SessionManager login flag.
            if (session.isLoggedIn()){
                startActivity(new Intent(OfferActivity.this, ProfileActivity.class));
            }else {
                startActivity(new Intent(OfferActivity.this, LoginActivity.class));
            }

        }
    }
}
