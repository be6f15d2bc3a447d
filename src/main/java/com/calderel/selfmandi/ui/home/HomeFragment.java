/*
 * Builds the home screen. When the view is created it binds the views, attaches adapters to
 * in-memory lists, then starts fetches for offers, slider images, featured products, categories
 * and, for logged-in users, the user's profile. Each fetch either observes LiveData from
 * HomeViewModel or, for slider images, calls Retrofit directly. When data arrives it clears and
 * refills the list its adapter already holds, then notifies the adapter. An activity-scoped
 * CartViewModel feeds the cart badge, and a Timer advances the image pager every few seconds until
 * the view is destroyed. Clicks on the navigation and cart layouts open other activities; where
 * the code checks for a login, users without one go to LoginActivity instead.
 */
package com.calderel.selfmandi.ui.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calderel.selfmandi.Apiinterface.apiinterface;
import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.CategoryData;
import com.calderel.selfmandi.Model.CategoryResponse;
import com.calderel.selfmandi.Model.FeaturedProductResponse;
import com.calderel.selfmandi.Model.ImageData;
import com.calderel.selfmandi.Model.ImageSliderResponse;
import com.calderel.selfmandi.Model.OfferData;
import com.calderel.selfmandi.Model.OfferResponse;
import com.calderel.selfmandi.Model.Product;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.SearchProduct;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.Categoryadapter;
import com.calderel.selfmandi.adapter.OfferMainAdapter;
import com.calderel.selfmandi.adapter.ProductAdapter;
import com.calderel.selfmandi.adapter.SearchAdapter;
import com.calderel.selfmandi.ui.CartActivity;
import com.calderel.selfmandi.ui.CustomProgressBar;
import com.calderel.selfmandi.ui.GPSTracker;
import com.calderel.selfmandi.ui.LoginActivity;
import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.OfferActivity;
import com.calderel.selfmandi.ui.ProfileActivity;
import com.calderel.selfmandi.ui.SplashActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;
import com.tbuonomo.viewpagerdotsindicator.WormDotsIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeFragment extends Fragment implements View.OnClickListener {
    RecyclerView featured_list;
    /**
     * SliderAdapter keeps this same list object, so getSlider must refill it in place; assigning a
     * new list here would leave the pager reading the old one.
     */
    List<ImageData> images_list = new ArrayList<>();
    CartViewModel cartViewModel;
    LinearLayout bottom_layout;
    RelativeLayout layout_cart,relativeLayout;
    RecyclerView searchlist;
    SearchAdapter searchAdapter;
    TextView txt_item,txt_price,txt_view_cart;
     LinearLayout view_cart_layout, linearLayout;
    CustomProgressBar customProgressBar;
    LinearLayout layout_home,category_layout,featured,offer_layout;
    LinearLayout layout_offeri;
    LinearLayout layout_account;
    ImageData imageData;
    RecyclerView category;
    TextView counter;
    ImageView nav;
    List<Address> addresses;
    Geocoder geocoder;
    GoogleApiClient googleApiClient;
    GPSTracker gps;
    /**
     * featured_array_list, category_list and arrayList are likewise handed to their adapters in
     * recyclerview() and must be cleared and refilled in place, never replaced.
     */
    ArrayList<Product> featured_array_list = new ArrayList<>();
    ProductAdapter featuredProductsAdapter;
    private HomeViewModel homeViewModel;
  Categoryadapter categoryadapter;

    ArrayList<CategoryData> category_list = new ArrayList<>();
    ArrayList<SearchProduct> search_list = new ArrayList<>();
    private LinearLayout dotsLayout;
    RecyclerView product_recyclerview;
    RecyclerView recyclerView;
    BottomNavigationView bottomNavigationView;
    SliderAdapter sliderAdapter;
    WormDotsIndicator wormDotsIndicator;
    ViewPager viewPager;
    ArrayList<OfferData> arrayList = new ArrayList<>();
    RecyclerView slider_list;
    OfferMainAdapter offerAdapter;
    String errorMessage = "";
    String result = null;
    private SessionManager session;
     UserData userData;
    /**
     * A new Timer is created in each onCreateView and cancelled in onDestroyView; a cancelled
     * Timer cannot schedule again, so none is ever reused.
     */
    Timer timer;
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Keeps the soft keyboard hidden when this screen opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        View root = inflater.inflate(R.layout.fragment_home, container, false);
        // init must run first: it assigns the view models, views, session and userData that every
        // later call here reads.
        init(root);
        // The pager adapter must exist before getSlider runs, because its response callback
        // notifies sliderAdapter.
        settimageslider();
        getcartdata();
        gps = new GPSTracker(getContext());
        geocoder = new Geocoder(getContext());
        getoffers();
        // Creates the category, offer and featured adapters that the getoffers, getfeatured and
        // getcategory observers notify; an observer firing before this would hit a null adapter.
        recyclerview();
        getSlider();
        getfeatured();
        getcategory();
        // getusedata reads the phone number from userData, which init loads from PrefManager, so
        // it is only called while a session exists.
        if (session.isLoggedIn()) {
            getusedata();
        }
        // The first tick comes after 1000 ms, then one every 3000 ms. Ticks run on the Timer's own
        // thread, so SliderTimer posts page changes to the UI thread. It stops with the view.
        timer = new Timer();
        timer.scheduleAtFixedRate(new SliderTimer(), 1000, 3000);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops ticks once the view is gone, since SliderTimer touches viewPager and
        // sliderAdapter, which belong to the destroyed view.
        timer.cancel();
    }
    /**
     * Fetches the user by the stored phone number and writes the returned fields to PrefManager;
     * the userData field is not updated. The observer's owner is the host activity, cast from the
     * context.
     */
    public void getusedata() {
        homeViewModel.userdata(userData.getPhone()).observe((LifecycleOwner) getContext(), new Observer<Response>() {
            @Override
            public void onChanged(Response response) {
                // A null response or null data block throws here and is swallowed, so the stored
                // user stays as it was.
                try {
                    UserData userData1 = new UserData(response.getData().getCustomerid(), response.getData().getCustomermobile(), response.getData().getCustomername(), response.getData().getCustomeremail()
                           , response.getData().getCustomerwallet(), response.getData().getTotalreffered(), response.getData().getCashbackwallet());

                    PrefManager.getInstance(getContext()).userLogin(userData1);

                } catch (Exception e) {

                }

            }
        });

    }
    /**
     * The adapter starts over the still-empty images_list; getSlider fills that list later.
     */
    private void settimageslider() {
        sliderAdapter = new SliderAdapter(getActivity(), images_list);

        viewPager.setAdapter(sliderAdapter);

    }

    /**
     * The counter keeps its layout text until the first non-zero count arrives. From then on, the
     * inner observer also shows later values, zero included. The outer observer then stops, so
     * only one inner observer is registered on the activity.
     */
    public void getcartdata() {
        final LiveData<Integer> count = cartViewModel.GetCount();
        count.observe(getActivity(), new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // The count is compared through its text form; e.g. values 0, 0, 3 keep the outer
                // observer waiting twice, then switch to the inner observer on 3.
                if (!integer.toString().equals("0")) {
                    // Removing the outer observer first means later non-zero counts cannot
                    // register additional inner observers.
                    count.removeObserver(this);
                    cartViewModel.GetCount().observe(getActivity(), new Observer<Integer>() {
                        @Override
                        public void onChanged(Integer integer) {
                            counter.setText(integer.toString());

                        }
                    });
                }

            }
        });
    }
    /**
     * Builds its own Retrofit client with 100 s connect and read timeouts. Image names replace
     * those in images_list. A null body is ignored and a failure is only logged.
     */
    public void getSlider() {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS)
                    .readTimeout(100, TimeUnit.SECONDS).build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl(apiinterface.BASE_URL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiinterface api = retrofit.create(apiinterface.class);
            Call<ImageSliderResponse> call = api.getsliders("YOUR_API_KEY");
            call.enqueue(new Callback<ImageSliderResponse>() {
                @Override
                public void onResponse(Call<ImageSliderResponse> call, retrofit2.Response<ImageSliderResponse> response) {
                    // Retrofit delivers this callback on the Android main thread, so the list and
                    // adapter can be changed here. A null body, as for a non-2xx status, leaves
                    // the current images untouched.
                    if (response.body() != null) {
                        // Clearing before the loop replaces the images rather than appending, so
                        // repeated fetches don't duplicate pages.
                        images_list.clear();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            // Only the slider image name is copied into each new ImageData.
                            imageData = new ImageData();
                            imageData.setSliderimage(response.body().getData().get(i).getSliderimage());
                            images_list.add(imageData);

                        }
                        sliderAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onFailure(Call<ImageSliderResponse> call, Throwable t) {
                    Log.d("TAG", "VALUEDATA" + t);
                }
            });

        } catch (Exception e) {

        }
    }
    @Override
    public void onClick(View view) {

        // Login is judged here by the stored user's id, while the account layout uses the session
        // flag; a missing id sends the user to login before the cart.
        if (view == view_cart_layout) {
            if (userData.getId() == null) {
                startActivity(new Intent(getContext(), LoginActivity.class));

            } else {
                startActivity(new Intent(getContext(), CartActivity.class));
            }

        }
        if (view == layout_home) {
            startActivity(new Intent(getContext(), MainActivity.class));
        }
        // Unlike the cart summary, this layout opens the cart without any login check.
        if (view == layout_cart) {
            startActivity(new Intent(getContext(), CartActivity.class));
        }
        if (view == layout_offeri) {
            startActivity(new Intent(getContext(), OfferActivity.class));
        }
        if (view == layout_account) {
            if (session.isLoggedIn()) {
                startActivity(new Intent(getContext(), ProfileActivity.class));
            } else {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }

        }
    }


    public void init(View root){
        bottom_layout=root.findViewById(R.id.bottom_layout);
        // Scoped to the host activity, which must be a ViewModelStoreOwner, so the cart count is
        // shared across that activity; homeViewModel below is scoped to this fragment instead.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) getContext()).get(CartViewModel.class);
        counter = root.findViewById(R.id.counter);


        layout_offeri = root.findViewById(R.id.offeri_layout);
        layout_offeri.setOnClickListener(this);



        layout_cart = root.findViewById(R.id.cart_layout);
        layout_cart.setOnClickListener(this);
        layout_account = root.findViewById(R.id.account_layout);
        layout_account.setOnClickListener(this);
        layout_home = root.findViewById(R.id.home_layout);
        layout_home.setOnClickListener(this);
        featured=root.findViewById(R.id.featured);
        offer_layout=root.findViewById(R.id.offer_layout);
        category_layout=root.findViewById(R.id.category_layout);
        txt_item=root.findViewById(R.id.txt_item_count);
        txt_price=root.findViewById(R.id.txt_item_price);
        txt_view_cart=root.findViewById(R.id.txt_view_cart);
        view_cart_layout=root.findViewById(R.id.view_cart_layout);
        view_cart_layout.setOnClickListener(this);
        linearLayout=root.findViewById(R.id.rl_cart_item);
        featured_list=root.findViewById(R.id.featured_list);
        // Shown in getcategory and dismissed through its dialog field by that method's observer.
        customProgressBar = new CustomProgressBar();
        slider_list = root.findViewById(R.id.offer_list);
        // Read once per view creation; later PrefManager writes, such as the one in getusedata, do
        // not refresh this field.
        userData=PrefManager.getInstance(getContext()).getUserData();
        homeViewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        category = root.findViewById(R.id.category);
        searchlist = root.findViewById(R.id.searchlist);
        session = new SessionManager(getContext());
        viewPager=root.findViewById(R.id.view_pager);
        recyclerView = root.findViewById(R.id.categoryrec);
        product_recyclerview=root.findViewById(R.id.product);
        dotsLayout=root.findViewById(R.id.layoutDots);
    }
    public void recyclerview(){
        // Each adapter wraps a list field that its fetch method later refills, so this must run
        // before any fetch observer fires.
        categoryadapter = new Categoryadapter(category_list, getContext(),product_recyclerview);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(categoryadapter);
        offerAdapter = new OfferMainAdapter(getActivity(), arrayList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        slider_list.setLayoutManager(layoutManager);
        slider_list.setAdapter(offerAdapter);
        //product
        featuredProductsAdapter = new ProductAdapter(featured_array_list, getActivity(), bottom_layout, linearLayout, txt_item, txt_price,bottom_layout);
        featured_list.setHasFixedSize(true);
        featured_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        featured_list.setAdapter(featuredProductsAdapter);

    }

    /**
     * Offers replace the list, as categories and featured products do. A null response still
     * refreshes the adapter and shows the offer section. The observer is tied to the fragment
     * view's lifecycle.
     */
    public void getoffers() {
        homeViewModel.offer().observe(getViewLifecycleOwner(), new Observer<OfferResponse>() {
            @Override
            public void onChanged(OfferResponse offerResponse) {
                // The null check guards only the refill; arrayList is not cleared on null, so
                // earlier offers stay listed.
                if (offerResponse != null) {
                    arrayList.clear();
                    arrayList.addAll(offerResponse.getData());
                }
                offerAdapter.notifyDataSetChanged();
                offer_layout.setVisibility(View.VISIBLE);
            }
        });
    }
    private void logout() {
        session.setLogin(false);
        SplashActivity.savePreferences("type", "");
        PrefManager.getInstance(getContext()).logout();
        Toast.makeText(getContext(), "Successfully logged out", Toast.LENGTH_LONG).show();
        PreferenceManager.getDefaultSharedPreferences(getContext()).edit().clear().apply();
        PrefManager.getInstance(getContext()).logout();
        Intent intent = new Intent(getContext(), MainActivity.class);
        intent.putExtra("type", "");
        startActivity(intent);
        getActivity().finish();
        getActivity().overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }
    /**
     * The try covers only registering the observer. A null response, from a failed request,
     * shows no categories.
     */
    public void getcategory() {
        try {
            // Each change to the category LiveData dismisses this dialog, a null response
            // included, so it also closes after a failed fetch.
            customProgressBar.show(getContext(), "Please Wait...");
            homeViewModel.categoryResponseMutableLiveData().observe(getViewLifecycleOwner(), new Observer<CategoryResponse>() {
                @Override
                public void onChanged(CategoryResponse categoryData) {
                    category_list.clear();
                    customProgressBar.dialog.dismiss();
                    if (categoryData != null) {
                        category_list.addAll(categoryData.getData());
                    }
                    categoryadapter.notifyDataSetChanged();
                    category_layout.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
        }
    }
    /**
     * The try covers only registration. A null response, from a failed request, shows no
     * products; a null data block throws inside onChanged.
     */
    public void getfeatured() {
        try {
            homeViewModel.getfeatured().observe(getViewLifecycleOwner(), new Observer<FeaturedProductResponse>() {
                @Override
                public void onChanged(FeaturedProductResponse featuredProductResponse) {
                    featured_array_list.clear();
                    if (featuredProductResponse != null) {
                        featured_array_list.addAll(featuredProductResponse.getData().getProducts());
                    }
                    featuredProductsAdapter.notifyDataSetChanged();
                    // The section is made visible even when the list is empty, so a failed fetch
                    // shows an empty featured block.
                    featured.setVisibility(View.VISIBLE);

                }
            });
        } catch (Exception e) {

        }
    }
    /**
     * Steps one page per tick and wraps to page 0 after the last page, so every image is shown.
     * Ticks are skipped while the fragment is detached.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // E.g. with 3 images the pages go 0, 1, 2, 0. With none, getCount() - 1 is
                        // -1, so the else branch sets page 0 on every tick.
                        if (viewPager.getCurrentItem() < sliderAdapter.getCount() - 1) {
                            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                        } else {
                            viewPager.setCurrentItem(0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Pages are R.layout.linear_layout views.
     */
    public class SliderAdapter extends PagerAdapter {

        Context mContext;
        LayoutInflater mLayoutInflater;
        private List<ImageData> imageModelList;

        public SliderAdapter(Context context, List<ImageData> imageModelList) {
            this.mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.imageModelList = imageModelList;

        }

        @Override
        public int getCount() {
            // Reads the shared images_list directly, so the page count follows getSlider's refills
            // once the adapter is notified.
            return imageModelList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // matches a key to its page.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {

            View itemView = mLayoutInflater.inflate(R.layout.linear_layout, container, false);

            ImageView imageView = itemView.findViewById(R.id.image);


            // The stored image name is appended to a fixed path, and the placeholder drawable
            // shows until the load completes.
            Picasso.with(getContext()).load("https://www.grocer.example/uploads/sliders/" + imageModelList.get(position).getSliderimage
                    ()).placeholder(R.drawable.offer_default).into(imageView);

            container.addView(itemView);

            if (itemView.getParent() != null) {
                ((ViewGroup) itemView.getParent()).removeView(itemView);
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the view that instantiateItem returned as the key for this position.
            container.removeView((View) object);
        }
    }
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
