/*
 * Shows products either by category or by a search term, with a horizontal category row, a product
 * list and a search-result list. onCreate reads the "product" and "Category" extras and picks one
 * of three paths. With neither extra it loads products for the fixed id "1". With only a category
 * it loads the category row and that category's products. With a product term it loads the
 * category row and runs a search. Each path observes HomeViewModel LiveData, refills one of the
 * shared lists held by the adapters, and dismisses the shared progress dialog. getcount()
 * separately watches CartViewModel and swaps the bottom layout for a cart bar showing the item
 * count and price.
 */
package com.calderel.selfmandi.ui;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.CategoryData;
import com.calderel.selfmandi.Model.CategoryResponse;
import com.calderel.selfmandi.Model.Product;
import com.calderel.selfmandi.Model.ProductResponse;
import com.calderel.selfmandi.Model.SearchProduct;
import com.calderel.selfmandi.Model.SearchResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.CategoryAdapterActivity;
import com.calderel.selfmandi.adapter.ProductAdapter;
import com.calderel.selfmandi.adapter.SearchAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class CategoryActivity extends AppCompatActivity implements View.OnClickListener{

    LinearLayout bottom_layout, view_cart_layout,layout_home, layout_offeri,layout_account;
    RelativeLayout layout_cart;
    TextView txt_item,txt_price;
    /**
     * Cart summary bar (rl_cart_item). It is passed twice to each ProductAdapter and made visible
     * by getcount() once the cart count is not "0".
     */
    LinearLayout linearLayout;
    RecyclerView rec_category,product_recyclerview;
    CategoryAdapterActivity categoryadapter;
    CustomProgressBar customProgressBar;
    HomeViewModel homeViewModel;
    EditText searchView;
    ImageView search;
    RelativeLayout no_product,header;
    CartViewModel cartViewModel;
    TextView txt_view_cart;
    String category="";
    /**
     * List given to categoryadapter in recyclerview(). Observers refill it with clear/addAll and
     * then call notifyDataSetChanged, instead of giving the adapter a new list.
     */
    ArrayList<CategoryData> arrayList = new ArrayList<>();
    ArrayList<Product> product_list = new ArrayList<>();
    BottomNavigationView bottomNavigationView;
    SearchAdapter searchAdapter;
    String product="";
    private SessionManager session;
    UserData userData;
    RecyclerView search_data;
    ImageView img_back_profile;
    /**
     * List given to searchAdapter. Only getSearchData() refills it.
     */
    ArrayList<SearchProduct> search_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when the screen opens, even though the layout has a
        // search EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Window flags are set before super.onCreate and setContentView, so the layout is inflated
        // fullscreen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        // init() must run before recyclerview(), because the adapters built there receive the
        // views and lists that init() looks up. Swapping the two calls would hand the adapters
        // null views.
        init();
        recyclerview();
        // The extras are read after init() and recyclerview() and replace the "" defaults, so
        // product and category may be null from here on.
        product = getIntent().getStringExtra("product");
        category = getIntent().getStringExtra("Category");

        // Path choice, for example: no extras gives default products; Category="5" with no product
        // loads category 5; product="rice" searches for "rice" whatever Category holds.
        if (product == null && category == null) {
            try {

                // The dialog is shown before subscribing. The observer dismisses it on its first
                // emission.
                customProgressBar.show(this, "Please Wait...");
                // The fixed string "1" is passed as the product-list id when the caller gave no
                // category.
                homeViewModel.productResponseMutableLiveData("1").observe(this, new Observer<ProductResponse>() {
                    @Override
                    public void onChanged(ProductResponse response) {
                        customProgressBar.dialog.dismiss();
                        product_list.clear();

                        // Each emission builds a new ProductAdapter over the same product_list
                        // instance; a failed request shows none.
                        if (response != null) {
                            product_list.addAll(response.getProductData().getProducts());
                        }
                        ProductAdapter adapter = new ProductAdapter(product_list, CategoryActivity.this, bottom_layout, linearLayout, txt_item,
                                txt_price, linearLayout);
                        product_recyclerview.setHasFixedSize(true);
                        product_recyclerview.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, RecyclerView.VERTICAL, false));
                        product_recyclerview.setAdapter(adapter);
                    }
                });
            } catch (Exception ignored){ }
        }else if(product == null){
            try {
                customProgressBar.show(this, "Please Wait...");

                homeViewModel.categoryResponseMutableLiveData().observe(this, new Observer<CategoryResponse>() {
                    @Override
                    public void onChanged(CategoryResponse response) {
                        customProgressBar.dialog.dismiss();
                        arrayList.clear();
                        // Only a non-empty list is copied in and passed to the adapter, so an
                        // empty response or a failed request leaves the row without items.
                        if (response != null && response.getData().size()>0){
                            arrayList.addAll(response.getData());
                            categoryadapter.notifyDataSetChanged();
                        }
                    }
                });
            } catch (Exception ignored) {

            }
            try {
                        // The raw "Category" extra is forwarded as the product-list id.
                        homeViewModel.productResponseMutableLiveData(category).observe(this, new Observer<ProductResponse>() {
                            @Override
                            public void onChanged(ProductResponse response) {
                                customProgressBar.dialog.dismiss();
                                // On an empty product list or a failed request the previous adapter
                                // stays attached and only the no_product view is shown.
                                if (response != null && response.getProductData().getProducts().size()>0) {

                                    product_list.clear();
                                    product_list.addAll(response.getProductData().getProducts());
                                    ProductAdapter adapter = new ProductAdapter(product_list, CategoryActivity.this, bottom_layout, linearLayout, txt_item, txt_price, linearLayout);
                                    product_recyclerview.setHasFixedSize(true);
                                    product_recyclerview.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, RecyclerView.VERTICAL, false));
                                    product_recyclerview.setAdapter(adapter);
                                }else {
                                    no_product.setVisibility(View.VISIBLE);
                                }
                            }
                        });
            }catch (Exception ignored){ }
        }else {
            // Search path: the whole category observer body is wrapped in try, so a null response
            // throws inside it and is swallowed after the dialog has already been dismissed.
            homeViewModel.categoryResponseMutableLiveData().observe(this, new Observer<CategoryResponse>() {
                @Override
                public void onChanged(CategoryResponse response) {
                    try{
                        customProgressBar.dialog.dismiss();
                        arrayList.clear();
                        if (response.getData().size()>0){
                            arrayList.addAll(response.getData());
                            categoryadapter.notifyDataSetChanged();
                        }
                    }catch (Exception ignored){ }

                }
            });
            // The dialog is shown after the category subscription but before the search.
            // getSearchData() reads the product field, which here holds the extra.
            customProgressBar.show(this, "Please Wait...");
            getSearchData();
        }
        // The cart observation runs on all three paths.
        getcount();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes this screen, and MainActivity is then started as a
        // new screen.
        super.onBackPressed();
        startActivity(new Intent(CategoryActivity.this,MainActivity.class));
    }

    public void init(){
        // Stored user data is read once. onClick uses its id to choose between the login screen
        // and the cart.
        userData = PrefManager.getInstance(this).getUserData();

        customProgressBar = new CustomProgressBar();
        bottom_layout = findViewById(R.id.bottom_layout);
        header = findViewById(R.id.header);
        layout_offeri = findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);
        layout_cart = findViewById(R.id.cart_layout);
        layout_cart.setOnClickListener(this);
        layout_account = findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);
        layout_home = findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);
        no_product = findViewById(R.id.no_product);
        searchView = findViewById(R.id.searchview);
        search = findViewById(R.id.search);
        search_data = findViewById(R.id.search_data);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        view_cart_layout = findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);
        bottomNavigationView = findViewById(R.id.bottomBar);
        // Activity-scoped cart view model that getcount() reads for the count and cost.
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
        session = new SessionManager(this);
        // The listener is an instance field initialised at construction, so it is already non-null
        // when init() registers it.
        bottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        linearLayout=findViewById(R.id.rl_cart_item);
        rec_category = findViewById(R.id.category);
        product_recyclerview = findViewById(R.id.product);
        customProgressBar = new CustomProgressBar();
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        txt_item=findViewById(R.id.txt_item_count);
        txt_price=findViewById(R.id.txt_item_price);
        txt_view_cart=findViewById(R.id.txt_view_cart);
        search.setOnClickListener(this);
    }

    /**
     * Maps bottom-bar menu ids to screens; logout clears the stored state first. Returning true
     * marks the item as selected, and any other id returns false.
     */
    public BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = menuItem -> {

        switch (menuItem.getItemId()) {
            case R.id.navigation_home:
                startActivity(new Intent(CategoryActivity.this, MainActivity.class));
                return true;
            case R.id.navigation_orders:
                startActivity(new Intent(CategoryActivity.this, CartActivity.class));
                return true;
            case R.id.navigation_offers:
                startActivity(new Intent(CategoryActivity.this, OfferActivity.class));
                return true;
            case R.id.logout:
                logout();
                return true;
            case R.id.navigation_profile:
                startActivity(new Intent(CategoryActivity.this, ProfileActivity.class));
                return true;
        }
        return false;
    };

    /**
     * Clears the session login flag, the "type" preference, PrefManager user data and the default
     * shared preferences. It then opens MainActivity with an empty "type" extra and finishes this
     * screen. The slide transition is applied after startActivity and finish.
     */
    private void logout() {
        session.setLogin(false);
        SplashActivity.savePreferences("type","");
        PrefManager.getInstance(this).logout();
        Toast.makeText(CategoryActivity.this, "Successfully logged out", Toast.LENGTH_LONG).show();
        PreferenceManager.getDefaultSharedPreferences(CategoryActivity.this).edit().clear().apply();
        PrefManager.getInstance(this).logout();
        Intent intent = new Intent(CategoryActivity.this, MainActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }


    public void recyclerview(){

        // Horizontal category row over arrayList. The adapter also receives the product and search
        // lists, the cart views and no_product.
        categoryadapter = new CategoryAdapterActivity(arrayList, CategoryActivity.this,  product_recyclerview,  bottom_layout,  linearLayout, txt_item,
                txt_price, no_product, search_data);
        rec_category.setHasFixedSize(true);
        rec_category.setLayoutManager(new LinearLayoutManager(CategoryActivity.this, LinearLayoutManager.HORIZONTAL, false));
        rec_category.setAdapter(categoryadapter);

        // Vertical search-result list over search_list, using the cart bar views like the product
        // adapter.
        searchAdapter = new SearchAdapter(search_list, CategoryActivity.this, linearLayout, bottom_layout, txt_item,
                txt_price);
        search_data.setHasFixedSize(true);
        search_data.setLayoutManager(new LinearLayoutManager(this));
        search_data.setAdapter(searchAdapter);
    }


    @Override
    public void onClick(View view) {
        if (view == txt_view_cart) {
            // A null stored user id sends the user to LoginActivity instead of the cart.
            if (userData.getId() == null) {
                startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(CategoryActivity.this, CartActivity.class));
            }
        }
        if (view == view_cart_layout) {
            if (userData.getId() == null) {
                startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
            } else {
                startActivity(new Intent(CategoryActivity.this, CartActivity.class));
            }
        }
        if (view==search){
            // The typed text replaces product, which getSearchData() then passes to the view
            // model. An empty box sends "".
            product=searchView.getText().toString();
            customProgressBar.show(CategoryActivity.this,"Please Wait...");
            getSearchData();
        }
        if (view == img_back_profile) {
            startActivity(new Intent(CategoryActivity.this, MainActivity.class));
        }
        if (view == layout_home) {
            startActivity(new Intent(CategoryActivity.this, MainActivity.class));
        }
        if (view == layout_cart) {
            startActivity(new Intent(CategoryActivity.this, CartActivity.class));
        }
        if (view == layout_offeri) {
            startActivity(new Intent(CategoryActivity.this, OfferActivity.class));
        }
        if (view == layout_account) {
            // The account button checks the SessionManager flag, not the userData id used by the
            // cart buttons.
            if (session.isLoggedIn()) {
                startActivity(new Intent(CategoryActivity.this, ProfileActivity.class));
            } else {
                startActivity(new Intent(CategoryActivity.this, LoginActivity.class));
            }
        }
    }

    /**
     * Shows the cart bar and hides the bottom layout once the item count is non-zero; the inner
     * observers then keep the bar's cost and count, and the outer observer stops.
     */
    public void getcount(){
        // The LiveData is held in a final local so the anonymous observer can remove itself once
        // the cart has items.
        final LiveData<Integer> count = cartViewModel.GetCount();
        count.observe(CategoryActivity.this, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                try {
                    // The count is compared as a string, for example 3 gives "3", which differs
                    // from "0", so the bar is shown. A null count throws and is caught, leaving
                    // the bar hidden.
                    if (!integer.toString().equals("0")) {
                        count.removeObserver(this);
                        linearLayout.setVisibility(View.VISIBLE);

                        bottom_layout.setVisibility(View.GONE);
                        cartViewModel.getCost().observe(CategoryActivity.this, new Observer<Integer>() {
                            @Override
                            public void onChanged(Integer integer) {
                                // A cost of 250 is shown as " ₹ 250".
                                txt_price.setText(" \u20B9 " + integer);
                            }
                        });
                        cartViewModel.GetCount().observe(CategoryActivity.this, new Observer<Integer>() {
                            @Override
                            public void onChanged(@Nullable Integer integer) {
                                // A count of 2 is shown as "2 Items". This observer keeps the text
                                // current after the outer observer has stopped.
                                txt_item.setText(integer + " Items");
                            }
                        });
                    }
                }catch (Exception ignored){ }
            }
        });
    }

    public void getSearchData(){
        // The search term is whatever product holds at call time, either the intent extra or the
        // search box text.
        homeViewModel.searchresponse(product).observe(CategoryActivity.this, new Observer<SearchResponse>() {
            @Override
            public void onChanged(SearchResponse response) {
                try{
                    // The dialog is dismissed before anything can throw, so a null response still
                    // closes it before the NullPointerException is swallowed.
                    customProgressBar.dialog.dismiss();
                    search_list.clear();
                    // With results, the search list replaces the product list and no_product is
                    // hidden. With none, the cleared list is redrawn and no_product is shown. Both
                    // branches keep the category row visible.
                    if (response.getData().getProducts().size()>0){
                        no_product.setVisibility(View.GONE);
                        search_list.addAll(response.getData().getProducts());
                        searchAdapter.notifyDataSetChanged();
                        search_data.setVisibility(View.VISIBLE);
                        rec_category.setVisibility(View.VISIBLE);
                        product_recyclerview.setVisibility(View.GONE);
                    }else {
                        searchAdapter.notifyDataSetChanged();
                        rec_category.setVisibility(View.VISIBLE);
                        product_recyclerview.setVisibility(View.GONE);
                        no_product.setVisibility(View.VISIBLE);
                    }
                }catch (Exception ignored)
                {

                }
            }
        });
    }


}
