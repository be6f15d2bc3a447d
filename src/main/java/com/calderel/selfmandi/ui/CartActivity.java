/*
 * Shows the shopping cart held in the local cart database, works out the amount payable after
 * shipping, wallet and cashback, and places the order with the server. init binds views and view
 * models, setadapter observes the cart rows and rebuilds jsonArray, and gettotal observes the cost
 * to set totall and total. The checkbox listeners then rewrite calculate_total, total and the
 * amount text. The proceed click fills pgtype, pg, wallet and use_cashback before calling
 * checkout. A successful checkout either shows the result dialog or, for PayU, goes
 * launchPayUMoneyFlow, getHashesFromServer, the PayUmoney SDK and back through onActivityResult to
 * order.
 */
package com.calderel.selfmandi.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Apiinterface.apiinterface;
import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.AddressData;
import com.calderel.selfmandi.Model.HashResponse;
import com.calderel.selfmandi.Model.OrderResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.adapter.AddressAdapter;
import com.calderel.selfmandi.adapter.CartItemAdapter;
import com.calderel.selfmandi.ui.home.HomeViewModel;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.paynimo.android.payment.PaymentModesActivity;
import com.paynimo.android.payment.model.Checkout;
import com.payumoney.core.PayUmoneyConfig;
import com.payumoney.core.PayUmoneySdkInitializer;
import com.payumoney.core.entity.TransactionResponse;
import com.payumoney.sdkui.ui.utils.PayUmoneyFlowManager;
import com.payumoney.sdkui.ui.utils.ResultModel;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class CartActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView recyclerView,recy_address;
    Button add_item;
    LinearLayout proceed,shipping_layout,address_layout,payment_gateway;
    TextView txt_item_total,txt_delivery_fee,shiiping_charge,change_address,add_address,delivery_address;
    ImageView img_back_profile,imageView;
    TextView txt_to_pay, txt_save,amount,txt_rs;
    public static int selectedTheme = -1;
    /**
     * Log tag used by the payment result branches of onActivityResult; other logs in this class
     * use their own literal tags.
     */
    private static final String TAG = "CheckoutActivity";
    CartItemAdapter cartItemAdapter;
    CartViewModel cartViewModel;
    /**
     * rd_wallet and rd_balance are kept mutually exclusive by their listeners, as are
     * cash_delivery and payu; paynim only unchecks cash_delivery and never payu.
     */
    CheckBox rd_balance,rd_wallet,paynim,payu,cash_delivery;
    RadioGroup wallet_cashback;
    LinearLayout wallet_layout;
    RelativeLayout layout,no_carts;
    /**
     * Built in launchPayUMoneyFlow and read again in getHashesFromServer, which attaches the
     * server hash before starting the PayUmoney flow.
     */
    PayUmoneySdkInitializer.PaymentParam mPaymentParams;
    HomeViewModel homeViewModel;
    List<Cart> list = new ArrayList<>();
    ArrayList<AddressData> address_list = new ArrayList<>();
    CustomProgressBar customProgressBar;
    UserData userData;
    SessionManager session;
    /**
     * All amounts are whole rupees. wallet and cashback are rounded balances from UserData, and
     * use_cashback is the preference limit capped at cashback. totall is the item cost plus
     * shipping, and calculate_total is totall minus the selected wallet or cashback. total is the
     * figure the gateway listeners show, and saving is the server saving figure minus total.
     */
    int use_cashback,wallet,cashback,pay,calculate_total,total,saving,totall;
    BottomSheetBehavior bottomSheetBehavior;
    AddressAdapter addressAdapter;
    View view;
    /**
     * The plain fields hold an address passed in the Intent, the get-prefixed ones hold the
     * default address from preferences, and shiiping holds the shipping charge text that gettotal
     * parses as an int.
     */
    String address="",state="",city="",pincode="",name="",mobile="",getAddress="",getState="",getCity="",getPincode="",shiiping="",delivery="";
    /**
     * jsonArray carries the cart rows sent by checkout and is only ever assigned in setadapter's
     * observer, so checkout expects the cart to have been observed non-empty at least once.
     */
    JSONArray jsonArray,paymentDetails;
    /**
     * Boxed so they can stay null when no location fix is available; checkout sends them as they
     * are.
     */
    Double  latitude, longitude;
    GPSTracker gpsTracker;
    LocationManager locationManager;
    /**
     * pgtype names the payment route ("payu" or "cod"), pg is the gateway amount string sent to
     * the server, and orderid is the id returned by checkout, used when the PayUmoney result
     * arrives.
     */
    String pgtype="",pg="",orderid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView so the first layout already fills the
        // whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        // init must come first, because everything below dereferences the views, the session,
        // userData and the view models it creates.
        init();
        setadapter();
        try {
            // A non-numeric cashback_usage value throws NumberFormatException, which is swallowed
            // and leaves use_cashback at 0.
            if (!SplashActivity.getPreferences("cashback_usage", "").isEmpty()) {
                use_cashback = Integer.parseInt(SplashActivity.getPreferences("cashback_usage", ""));
            }
        }
        catch (Exception e){

        }

        try{
            // Stays "" when no default address is stored, and the address line below is then
            // skipped.
            getAddress = SplashActivity.getPreferences("Default_address","");
        }
        catch (Exception e){

        }

        try {
            // The shipping row is shown only when a minAmount preference exists. Its charge text
            // becomes shiiping, which gettotal adds to the cost.
            if(!SplashActivity.getPreferences("minAmount","").equals("")){
                shipping_layout.setVisibility(View.VISIBLE);
                shiiping = SplashActivity.getPreferences("shippingCharge","");
                shiiping_charge.setText(shiiping);
            }
        }
        catch (Exception e){

        }
        if(!getAddress.equals("")){
            try {
                getState = SplashActivity.getPreferences("state","");
                getCity = SplashActivity.getPreferences("city","");
                getPincode = SplashActivity.getPreferences("pincode","");
                // The display text is address, state, city and pincode joined with commas, e.g.
                // "12 Main Rd,Kerala,Kochi,682001".
                delivery_address.setText(getAddress+","+getState+","+getCity+","+getPincode);
            }
            catch (Exception e){

            }

        }
        // Without a fix, latitude and longitude remain null.
        if (gpsTracker.canGetLocation()){
            latitude = gpsTracker.getLatitude();
            longitude = gpsTracker.getLongitude();
        }

        // Only users with an id get their balances read. Math.round(Float.parseFloat("120.6"))
        // gives 121, and a null or non-numeric wallet or cashback string throws here, outside any
        // try.
        if (userData.getId()!=null){
            wallet = Math.round(Float.parseFloat(userData.getWallet()));
            if (wallet<=0){
                rd_wallet.setVisibility(View.GONE);
            }
            cashback = Math.round(Float.parseFloat(userData.getCashback()));
            // Caps the cashback usable on this order, e.g. a preference of 50 with a balance of 30
            // leaves 30.
            use_cashback = Math.min(use_cashback, cashback);
            if (cashback<=0){
                rd_balance.setVisibility(View.GONE);
            }
            if (wallet<=0&&cashback==0){
                rd_wallet.setVisibility(View.GONE);
                rd_balance.setVisibility(View.GONE);
            }
            // An address passed in the Intent replaces the default one on screen only; checkout
            // still reads the address fields from preferences.
            address = getIntent().getStringExtra("address");
            state= getIntent().getStringExtra("state");
            city = getIntent().getStringExtra("city");
            pincode = getIntent().getStringExtra("pincode");

            if (address!=null){
                delivery_address.setText(address+","+state+","+city+","+pincode);
            }
            if (userData.getId()==null){
                address_layout.setVisibility(View.GONE);
                proceed.setVisibility(View.VISIBLE);
            }

            gettotal();
        }
        // The Add/Change label depends on whether delivery_address still holds its placeholder
        // text, and the proceed click checks the same text.
        if(delivery_address.getText().toString().equalsIgnoreCase("No default address selected")){
            change_address.setText("Add");
        }
        else {
            change_address.setText("Change");
        }
        // Guests never see the wallet and cashback section.
        if (!session.isLoggedIn()) {
            wallet_layout.setVisibility(View.GONE);
        }
        // When checked, this starts from totall and subtracts the wallet balance. With totall 500
        // and wallet 200 the amount becomes 300; with wallet 600 it becomes 0 and the gateway
        // section is hidden. A wallet exactly equal to totall takes the second branch, which shows
        // 0 with the gateway still visible.
        rd_wallet.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rd_wallet.isChecked()){
                    if (rd_balance.isChecked()){
                        rd_balance.setChecked(false);
                    }
                    calculate_total = totall;
                    if (wallet>calculate_total) {
                        txt_rs.setVisibility(View.VISIBLE);
                        calculate_total = 0;
                        payment_gateway.setVisibility(View.GONE);
                        amount.setText(String.valueOf(0));

                    }
                    else {
                        txt_rs.setVisibility(View.VISIBLE);
                        pay = calculate_total - wallet;
                        calculate_total = pay;
                        amount.setText(String.valueOf(pay));
                    }
                }
                else {
                    // Unchecking always reshows the gateway section. The amount goes back to
                    // totall when nothing is checked, or when COD or PayU is checked.
                    if (rd_balance.isChecked()){
                        payment_gateway.setVisibility(View.VISIBLE);
                    }
                    else {
                        payment_gateway.setVisibility(View.VISIBLE);
                    }
                    if (!cash_delivery.isChecked()&&!payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        if (cash_delivery.isChecked()||payu.isChecked()){
                            amount.setText(String.valueOf(totall));
                            payment_gateway.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
        // Deducts use_cashback, the capped figure, rather than the full cashback balance. With
        // totall 500 and use_cashback 50 the amount is 450; with totall 40, or when the two are
        // equal, it is 0 and the gateway section is hidden.
        rd_balance.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (rd_balance.isChecked()){
                    if (rd_wallet.isChecked()){
                        rd_wallet.setChecked(false);
                    }
                    calculate_total = totall;
                    if (calculate_total>use_cashback){
                        payment_gateway.setVisibility(View.VISIBLE);
                        pay = calculate_total-use_cashback ;
                        calculate_total = pay;
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(pay));
                    }
                    else {
                        txt_rs.setVisibility(View.VISIBLE);
                        payment_gateway.setVisibility(View.GONE);
                        amount.setText(String.valueOf(0));

                    }

                }
                else {
                    // On uncheck the amount is restored as in the wallet listener, and the final
                    // condition is always true, so the gateway section always reappears.
                    if (!cash_delivery.isChecked()&&!payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        if (cash_delivery.isChecked()||payu.isChecked()){
                            amount.setText(String.valueOf(totall));
                            payment_gateway.setVisibility(View.VISIBLE);
                        }
                    }
                    if (!rd_wallet.isChecked()||rd_wallet.isChecked()){
                        payment_gateway.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Checking COD unchecks PayU. With wallet or cashback checked, total takes the discounted
        // calculate_total; otherwise the full totall is shown. Unchecking shows totall when
        // nothing is checked, and the last total otherwise.
        cash_delivery.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (cash_delivery.isChecked()){
                    if (payu.isChecked()){
                        payu.setChecked(false);
                    }
                    if (rd_wallet.isChecked()||rd_balance.isChecked()){
                        total = calculate_total;
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(total));
                    }
                    else {
                        if (!rd_wallet.isChecked()&&rd_balance.isChecked()){
                            total = calculate_total;
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(total));
                        }
                        else {
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(totall));
                        }

                    }
                }
                else{
                    if (!cash_delivery.isChecked()&&!payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        amount.setText(String.valueOf(total));
                    }
                }
            }
        });

        // Mirrors the COD listener: it unchecks COD and shows either the full totall or, when
        // wallet or cashback is checked, the discounted calculate_total copied into total.
        payu.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (payu.isChecked()){
                    if (cash_delivery.isChecked()){
                        cash_delivery.setChecked(false);
                    }
                    if (payu.isChecked()&&!cash_delivery.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()) {
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        if (rd_wallet.isChecked()||rd_balance.isChecked()){
                            total = calculate_total;
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(total));
                        }
                        else {
                            if (rd_wallet.isChecked()&&rd_balance.isChecked()){
                                amount.setText(String.valueOf(0));
                            }
                            else {
                                txt_rs.setVisibility(View.VISIBLE);
                                amount.setText(String.valueOf(totall));
                            }

                        }
                    }
                }
                else{
                    if (!cash_delivery.isChecked()&&!payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        amount.setText(String.valueOf(total));
                    }
                }
            }
        });

        // Same logic as the PayU listener, except that it unchecks only COD and so can stay
        // checked together with PayU.
        paynim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (paynim.isChecked()){
                    if (cash_delivery.isChecked()){
                        cash_delivery.setChecked(false);
                    }
                    if (paynim.isChecked()&&!cash_delivery.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()) {
                        txt_rs.setVisibility(View.VISIBLE);
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        if (rd_wallet.isChecked()||rd_balance.isChecked()){
                            total = calculate_total;
                            txt_rs.setVisibility(View.VISIBLE);
                            amount.setText(String.valueOf(total));
                        }
                        else {
                            if (rd_wallet.isChecked()&&rd_balance.isChecked()){
                                amount.setText(String.valueOf(0));
                            }
                            else {
                                txt_rs.setVisibility(View.VISIBLE);
                                amount.setText(String.valueOf(totall));
                            }

                        }
                    }
                }
                else{
                    if (!cash_delivery.isChecked()&&!payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        amount.setText(String.valueOf(totall));
                    }
                    else {
                        amount.setText(String.valueOf(total));
                    }
                }

            }
        });
        // Empties the app cache directory each time the screen is created and again in onDestroy.
        deleteCache(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        deleteCache(this);
    }

    /**
     * Any exception during deletion, including one from a directory listing that failed, is
     * swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first recursive delete that removes the given directory itself as well. It returns
     * false at the first child that cannot be deleted, leaving later children in place, and also
     * returns false for null or a path that does not exist.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            // File.list returns null on an I/O error, and the loop would then throw; deleteCache
            // catches that exception.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Observes the saving total and subtracts the payable total: 650 minus 500 shows " ₹ 150", and
     * any result of zero or less shows " ₹ 0". It is called from gettotal on every cost change.
     */
    public void gettotalsaving(){
        cartViewModel.gettotalsaving().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer!=null && String.valueOf(total)!=null) {
                    saving = integer - total;
                    if (saving>0){
                        txt_save.setText(" ₹ " + saving );
                    }
                    else{
                        txt_save.setText(" ₹ 0");
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super finishes this screen, and MainActivity is then started explicitly on top.
        super.onBackPressed();
        startActivity(new Intent(CartActivity.this,MainActivity.class));
    }

    /**
     * Asks for fine location with request code 199, then either prompts the user to turn GPS on or
     * reads the last GPS fix.
     */
    public void getlatlng(){
        ActivityCompat.requestPermissions(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION}, 199);

        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            OnGPS();
        } else {
            getLocation();
        }
    }

    /**
     * Needs either fine or coarse permission; without both it only asks again and returns. The
     * last known GPS fix can be null, for example right after GPS is switched on, and a toast is
     * shown in that case.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION}, 199);
        } else {
            Location locationGPS = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (locationGPS != null) {
                latitude = locationGPS.getLatitude();
                longitude = locationGPS.getLongitude();
                // Reverse geocodes a single result. The address parts go into locals only, so the
                // latitude and longitude fields are the only lasting effect; Geocoder throws
                // IOException when its lookup service cannot be reached.
                Geocoder geocoder = new Geocoder(this, Locale.getDefault());
                try {
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        String address = addresses.get(0).getAddressLine(0);
                        String city = addresses.get(0).getLocality();
                        String state = addresses.get(0).getAdminArea();
                        String country = addresses.get(0).getCountryName();
                        String postalCode = addresses.get(0).getPostalCode();
                        String knownName = addresses.get(0).getFeatureName();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } else {
                Toast.makeText(this, "Unable to find location.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. "Yes" opens the system location
     * settings and "No" just closes the dialog.
     */
    private void OnGPS() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Enable GPS").setCancelable(false).setPositiveButton("Yes", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int id) {
                dialog.cancel();
            }
        });
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Binds every view, routes all click listeners to this activity's onClick, loads the stored
     * UserData, and creates both view models scoped to this activity.
     */
    public void init(){
        txt_delivery_fee = findViewById(R.id.txt_delivery_fee);
        // Created here so that onCreate can query canGetLocation right after init.
        gpsTracker = new GPSTracker(CartActivity.this);
        session = new SessionManager(this);
        shiiping_charge=findViewById(R.id.shiping_charge);
        shipping_layout = findViewById(R.id.shipping_charge_layout);
        add_item = findViewById(R.id.add_item);
        add_item.setOnClickListener(this);
        txt_save = findViewById(R.id.txt_to_save);
        img_back_profile = findViewById(R.id.img_back_profile);
        img_back_profile.setOnClickListener(this);
        paynim = findViewById(R.id.paynim);
        txt_rs = findViewById(R.id.rs);
        cash_delivery = findViewById(R.id.cash_delvery);
        payu = findViewById(R.id.payu);
        amount = findViewById(R.id.amount);
        rd_wallet = findViewById(R.id.wallet_radio);
       rd_balance = findViewById(R.id.cashback_radio);
        wallet_layout = findViewById(R.id.wallet_balance);
        payment_gateway = findViewById(R.id.payment_gateway);
        add_address  = findViewById(R.id.add_address);
        add_address.setOnClickListener(this);
        address_layout =findViewById(R.id.address_layout);
        userData = PrefManager.getInstance(this).getUserData();
        change_address = findViewById(R.id.change);
        change_address.setOnClickListener(this);
        homeViewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        customProgressBar = new CustomProgressBar();
        delivery_address = findViewById(R.id.delivery_address);
        layout = findViewById(R.id.layout);
        proceed = findViewById(R.id.proceed);
        no_carts = findViewById(R.id.no_carts);
        imageView = findViewById(R.id.img_back_cart);
        imageView.setOnClickListener(this);
        proceed.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerview_cart);
        txt_item_total = findViewById(R.id.txt_item_total);
        txt_to_pay = findViewById(R.id.txt_to_pay);
        cartViewModel = new ViewModelProvider(this).get(CartViewModel.class);
    }

    public void setadapter(){
        // Each emission of the cart rebuilds the list, the JSON payload and the adapter, then
        // re-reads the totals through gettotal.
        cartViewModel.getcartitems().observe(this, new Observer<List<Cart>>() {
            @Override
            public void onChanged(List<Cart> carts) {
                if (carts.size()>0){
                    layout.setVisibility(View.VISIBLE);
                    proceed.setVisibility(View.VISIBLE);
                    list.clear();
                    list.addAll(carts);
                    // One JSON object per cart row with six keys, productid, productname,
                    // productvarient, productprice, offerprice and quantity, which checkout sends
                    // as a single string.
                    jsonArray = new JSONArray();
                    for (int i=0;i<carts.size();i++){
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("productid",carts.get(i).productid);
                            jsonObject.put("productname",carts.get(i).name);
                            jsonObject.put("productvarient",carts.get(i).varient);
                            jsonObject.put("productprice",carts.get(i).actual_price);
                            jsonObject.put("offerprice",carts.get(i).offer_price);
                            jsonObject.put("quantity",carts.get(i).quantity);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        jsonArray.put(jsonObject);
                    }
                    // The adapter receives the two total text views so it can refresh them itself
                    // when quantities change.
                    cartItemAdapter = new CartItemAdapter(list,CartActivity.this,txt_item_total,txt_to_pay);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(CartActivity.this);
                    recyclerView.setLayoutManager(linearLayoutManager);
                    recyclerView.setAdapter(cartItemAdapter);
                    gettotal();
                }
                else{
                    // An empty cart hides the cart layout and the proceed button and shows the
                    // empty-cart view.
                    layout.setVisibility(View.GONE);
                    no_carts.setVisibility(View.VISIBLE);
                    proceed.setVisibility(View.GONE);
                }
            }
        });
    }

    public void gettotal(){
        // totall is the cart cost plus the integer shipping charge, e.g. cost 480 plus "20" gives
        // 500, and it is the cost alone when no charge is set. total is reset to totall, dropping
        // any earlier wallet or cashback discount, and the saving is then recomputed from it.
        cartViewModel.getCost().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                try {
                    if (integer != null ) {
                        txt_item_total.setText(" ₹ " + integer);
                        if (shiiping!=null && !shiiping.equals("") && !shiiping.isEmpty()) {
                            // A non-integer charge such as "20.5" throws here; the catch below
                            // swallows it, so neither the pay text nor the totals change for that
                            // emission.
                            int shipping_c = Integer.parseInt(shiiping);
                            totall = integer + shipping_c;

                        } else {
                            totall = integer;
                        }
                        txt_to_pay.setText(" ₹ " + totall);
                        total = totall;
                        gettotalsaving();
                    }
                }catch (Exception e){

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each view matches at most one of these separate ifs, so only one action runs per click.
        if(v == add_item){
            startActivity(new Intent(CartActivity.this,CategoryActivity.class)
            .putExtra("Category","1"));
        }
        if(v==img_back_profile){
            startActivity(new Intent(CartActivity.this,MainActivity.class));
        }
        if(v==imageView){
            startActivity(new Intent(CartActivity.this, MainActivity.class));
        }
        // Guests are sent to login. Logged-in users must have an address, and the order is then
        // placed through one of three routes: plain PayU, plain COD, or wallet or cashback with or
        // without a gateway for the rest.
        if(v==proceed){
            if (session.isLoggedIn()){
                if(delivery_address.getText().toString().equalsIgnoreCase("No default address selected")){
                    Toast.makeText(this, "Please select address", Toast.LENGTH_SHORT).show();
                }
                else {
                    // PayU with no wallet or cashback: wallet and use_cashback are zeroed before
                    // checkout, so the server is sent no deductions and pg carries the full amount
                    // shown.
                    if (payu.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                        paymentDetails = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        pgtype="payu";
                        pg = amount.getText().toString();
                        customProgressBar.show(this,"Please Wait...");
                        txt_rs.setVisibility(View.VISIBLE);
                        try {
                            jsonObject.put("wallet",wallet);
                            jsonObject.put("cashback",cashback);
                            jsonObject.put("pgtype","payu");
                            jsonObject.put("pg","0");
                            paymentDetails.put(jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        wallet=0;
                        use_cashback=0;
                        checkout();
                    }
                    else {
                        // COD with no wallet or cashback follows the same steps as the PayU route
                        // above with pgtype "cod".
                        if (cash_delivery.isChecked()&&!rd_wallet.isChecked()&&!rd_balance.isChecked()){
                            paymentDetails = new JSONArray();
                            JSONObject jsonObject = new JSONObject();
                            pgtype="cod";
                            pg = amount.getText().toString();
                            customProgressBar.show(this,"Please Wait...");
                            txt_rs.setVisibility(View.VISIBLE);
                            try {
                                jsonObject.put("wallet",wallet);
                                jsonObject.put("cashback",cashback);
                                jsonObject.put("pgtype","cod");
                                jsonObject.put("pg","0");
                                paymentDetails.put(jsonObject);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            wallet=0;
                            use_cashback=0;
                            checkout();
                        }
                        else {
                            // Reached only when wallet or cashback is checked. The amount text
                            // always holds an integer written by the listeners, so parseInt does
                            // not fail here.
                            if (rd_wallet.isChecked()||rd_balance.isChecked()){
                                // Zero or less means the deduction covers the whole order. With
                                // wallet, totall 300 and wallet 500, wallet is sent as 300 and pg
                                // as "0". With cashback, use_cashback is sent as the full totall.
                                if (Integer.parseInt(amount.getText().toString())<=0){
                                    customProgressBar.show(this,"Please Wait...");
                                    pgtype="cod";
                                    paymentDetails = new JSONArray();
                                    JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("wallet",wallet);
                                        jsonObject.put("cashback",cashback);
                                        jsonObject.put("pgtype","cod");
                                        jsonObject.put("pg","cod");
                                        paymentDetails.put(jsonObject);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    if (rd_wallet.isChecked()){
                                        use_cashback = 0;
                                        if (wallet>totall){
                                            pg = "0";
                                            wallet = totall;
                                        }
                                        else {
                                            int diff = totall -wallet ;
                                            pg = String.valueOf(diff);
                                        }
                                    }
                                    else {
                                        wallet = 0;
                                        use_cashback = totall;
                                        pg="0";
                                    }
                                    checkout();
                                }
                                else {
                                    // A positive remainder needs a gateway checkbox. With only
                                    // paynim checked, neither the COD nor the PayU branch runs, so
                                    // no request is sent and no message is shown.
                                    if (Integer.parseInt(amount.getText().toString())>0) {
                                        if(cash_delivery.isChecked()||payu.isChecked()||paynim.isChecked()){
                                            if(rd_wallet.isChecked()||rd_balance.isChecked()){

                                            }
                                            else {
                                                amount.setText(String.valueOf(total));
                                            }
                                            paymentDetails = new JSONArray();
                                            JSONObject jsonObject = new JSONObject();
                                            // COD plus a deduction: pg is the rest left for the
                                            // gateway. Wallet 200 on totall 500 gives "300", and
                                            // use_cashback 50 on totall 500 gives "450".
                                            if (cash_delivery.isChecked()){
                                                pgtype="cod";
                                                if (rd_wallet.isChecked()){
                                                    use_cashback = 0;
                                                    if (wallet>totall){
                                                        int diff = wallet - totall;
                                                        pg = String.valueOf(diff);
                                                    }
                                                    else {
                                                        int diff = totall - wallet;
                                                        pg = String.valueOf(diff);
                                                    }
                                                }
                                                else {
                                                    wallet = 0;
                                                    if (use_cashback>cashback){
                                                        int diff = use_cashback -cashback;
                                                        pg = String.valueOf(diff);
                                                    }
                                                    else {
                                                        int diff = totall - use_cashback;
                                                        pg = String.valueOf(diff);
                                                    }
                                                }
                                                customProgressBar.show(this,"Please Wait...");
                                                try {
                                                    jsonObject.put("wallet",wallet);
                                                    jsonObject.put("cashback",cashback);
                                                    jsonObject.put("pgtype","cod");
                                                    jsonObject.put("pg","cod");
                                                    paymentDetails.put(jsonObject);
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                checkout();
                                            }
                                            else {
                                                // PayU plus a deduction: pg is first set from the
                                                // amount text and then replaced by the same
                                                // difference as in the COD branch, while
                                                // launchPayUMoneyFlow charges the amount text.
                                                if (payu.isChecked()){
                                                    pgtype = "payu";
                                                    pg = amount.getText().toString();
                                                    customProgressBar.show(this,"Please Wait...");
                                                    txt_rs.setVisibility(View.VISIBLE);
                                                    if (rd_wallet.isChecked()){
                                                        use_cashback = 0;
                                                        if (wallet>totall){
                                                            int diff = wallet - totall;
                                                            pg = String.valueOf(diff);
                                                        }
                                                        else {
                                                            int diff = totall - wallet;
                                                            pg = String.valueOf(diff);
                                                        }
                                                    }
                                                    else {
                                                        wallet = 0;
                                                        if (use_cashback>cashback){
                                                            int diff = use_cashback -cashback;
                                                            pg = String.valueOf(diff);
                                                        }
                                                        else {
                                                            int diff = totall - use_cashback;
                                                            pg = String.valueOf(diff);
                                                        }
                                                    }
                                                    try {
                                                        jsonObject.put("wallet",wallet);
                                                        jsonObject.put("cashback",cashback);
                                                        jsonObject.put("pgtype","payu");
                                                        jsonObject.put("pg","0");
                                                        paymentDetails.put(jsonObject);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    checkout();

                                                }
                                            }
                                        }
                                        else {
                                            Toast.makeText(this, "Please select payment option", Toast.LENGTH_SHORT).show();
                                        }

                                    }

                                }

                            }
                        }
                    }

                }

            }
            else {
                // Guests are sent to login instead of placing an order.
                startActivity(new Intent(CartActivity.this,LoginActivity.class));
            }

        }

        if (v==add_address){
            // Request code 1 has no branch in onActivityResult, so the returned address is not
            // read here.
            startActivityForResult(new Intent(CartActivity.this,AddAdressActivity.class),1);
        }
        if (v==change_address){
            if(session.isLoggedIn()){
                startActivity(new Intent(CartActivity.this,CheckOutActivityy.class));
            }
            else {
                Toast.makeText(this, "Please login to continue", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a new Retrofit client on each call, with 100-second connect and read timeouts and
     * lenient Gson. It posts the user, the stored address, the cart JSON, totall, the location,
     * the deductions, pg, pgtype, saving and the shipping text. Any exception thrown while
     * building the request is swallowed.
     */
    public void checkout(){
        try {
            Gson gson = new GsonBuilder().setLenient().create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
            Retrofit retrofit = new Retrofit.Builder().baseUrl(apiinterface.BASE_URL).client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson)).build();
            apiinterface api = retrofit.create(apiinterface.class);
            Log.d("TAG", "JSONDATA\n"+userData.getId() + "\n" + userData.getFirst_name()+"\n"+
                    userData.getEmail()+"\n"+userData.getPhone()+"\n"+SplashActivity.getPreferences("Default_address","") +"\n"
                    +SplashActivity.getPreferences("city","")+"\n"+SplashActivity.getPreferences("state","")+"\n"+
                    SplashActivity.getPreferences("pincode","")+"\n"+jsonArray.toString()+"\n"+totall+"\n"+latitude+"\n"
                    +longitude+"\n"+String.valueOf(wallet)+"\n"+String.valueOf(use_cashback)+"\n"+"\n"+
                    shiiping_charge.getText().toString()+"\n"+pg+"\n"+pgtype);
            Call<OrderResponse> call =api.checkout("YOUR_API_KEY",userData.getId(),userData.getEmail(),userData.getFirst_name(),userData.getPhone(),SplashActivity.getPreferences("Default_address",""),
                      SplashActivity.getPreferences("city",""),SplashActivity.getPreferences("state",""),
                    SplashActivity.getPreferences("pincode",""),jsonArray.toString(),String.valueOf(totall),latitude,longitude,String.valueOf(wallet),String.valueOf(use_cashback)
                    ,pg,pgtype,String.valueOf(saving),shiiping_charge.getText().toString());
            call.enqueue(new Callback<OrderResponse>() {
                @Override
                public void onResponse(Call<OrderResponse> call, Response<OrderResponse> response) {
                    customProgressBar.dialog.dismiss();
                    // Success stores the order id. Orders other than PayU get the success dialog
                    // at once, while PayU orders go to the payment flow with the order id as the
                    // transaction id. Anything else shows the error dialog.
                    if (response.body() != null && response.body().getMessage().equalsIgnoreCase("Success")) {
                        orderid = response.body().getOrderId().toString();
                        if (!payu.isChecked()){
                            order("S",response.body().getOrderId().toString(),response.body().getText());
                        }
                        if (!cash_delivery.isChecked() && payu.isChecked()) {
                            launchPayUMoneyFlow(response.body().getOrderId().toString());
                        }
                    } else {
                        order("E","","");
                    }
                }

                @Override
                public void onFailure(Call<OrderResponse> call, Throwable t) {
                    customProgressBar.dialog.dismiss();
                    // Network failures only show the throwable's text; no dialog is opened.
                    Toast.makeText(CartActivity.this, t+"", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){

        }
    }

    /**
     * A status of "S" fills the dialog with the order id and server text; any other status shows
     * the generic failure text. The dialog cannot be cancelled by touch or back, so the OK button
     * is its only exit.
     */
    public void order(String status,String orderid,String text){
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_recharge);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        TextView message,order_id,txt_status_recharge,txt_status;
        ImageView img_status_recharge;
        Button btn_okay;

        message = dialog.findViewById(R.id.message);
        order_id = dialog.findViewById(R.id.order_id);
        txt_status_recharge=dialog.findViewById(R.id.txt_status_recharge);
        img_status_recharge = dialog.findViewById(R.id.img_status_recharge);
        txt_status = dialog.findViewById(R.id.txt_status);
        btn_okay = dialog.findViewById(R.id.btn_okay);
        if (status.equalsIgnoreCase("S")){
            message.setText("Order Successfull");
            img_status_recharge.setImageResource(R.drawable.success);
            order_id.setText("Order Id:"+orderid);
            txt_status.setText(text);
            txt_status_recharge.setText("Thank You for your order");
        }
        else {
            message.setText("Something went wrong");
            img_status_recharge.setImageResource(R.drawable.failed);
            txt_status.setText("Please try again");
        }
        // On success the OK button clears the local cart, opens the home screen and reports the
        // order id through updateorder; on failure it only opens the home screen.
        btn_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equalsIgnoreCase("S")){
                    cartViewModel.deleteall();
                    startActivity(new Intent(CartActivity.this,MainActivity.class));
                    updateorder(orderid);
                }
                else {
                    startActivity(new Intent(CartActivity.this,MainActivity.class));
                }
            }
        });
        dialog.show();
        // The width is set after show so the sizing applies to the dialog window that is actually
        // displayed.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);
    }
    
    /**
     * Starts the order update through the home view model and dismisses the progress dialog on any
     * emitted response; exceptions thrown while starting it are swallowed.
     */
    public void updateorder(String id){
        try{
            homeViewModel.updateorder(id).observe(this, new Observer<com.calderel.selfmandi.Model.Response>() {
                @Override
                public void onChanged(com.calderel.selfmandi.Model.Response response) {
                    customProgressBar.dialog.dismiss();
                }
            });
        }
        catch (Exception e){

        }
    }

    /**
     * Fills a Paynimo Checkout entirely with fixed literals, with nothing taken from the cart, the
     * user or the totals, and opens the payment modes screen with it.
     */
    public void getpaynimo(){
        Checkout checkout = new Checkout();
        checkout.setMerchantIdentifier("YOUR_PAYNIMO_MERCHANT_ID");
        checkout.setTransactionIdentifier("TXN001");
        checkout.setTransactionReference("ORD0001");
        checkout.setTransactionType("Sale");
        checkout.setTransactionSubType("Debit");
        checkout.setTransactionCurrency("INR");
        checkout.setTransactionAmount("1.00");
        checkout.setTransactionDateTime("06-07-2020");
        String consumerMobileNumber = "9000000000";
        checkout.setConsumerIdentifier("User1");
        checkout.setConsumerEmailID("user@example.com");
        checkout.setConsumerMobileNumber(consumerMobileNumber);
        checkout.setConsumerAccountNo("");
        checkout.addCartItem("ProductID", "ProductAmount", "ProductSurchargeOrDiscountAmount", "CommisionAmount", "ProductSKU", "ProductReference", "ProductDescriptor", "ProductProviderID");
        checkout.setPaymentInstructionAction("Y");
        checkout.setPaymentInstructionType("F");
        checkout.setPaymentInstructionLimit("1000.00");
        checkout.setPaymentInstructionFrequency("ADHO");
        checkout.setPaymentInstructionStartDateTime("08-07-2020");
        checkout.setPaymentInstructionEndDateTime("25-12-2051");
        checkout.setTransactionMerchantInitiated("Y");
        checkout.setPaymentInstrumentIdentifier("4111111111111111");
        checkout.setPaymentInstrumentExpiryMonth("02");
        checkout.setPaymentInstrumentExpiryYear("2022");
        checkout.setPaymentInstrumentVerificationCode("123");
        checkout.setPaymentInstrumentHolderName("Test User");
        checkout.setTransactionIsRegistration("Y");
        checkout.setTransactionMerchantInitiated("Y");
        checkout.setPaymentInstrumentToken("123234");
        checkout.setPaymentInstrumentVerificationCode("123");
        checkout.setTransactionMerchantInitiated("Y");
        checkout.setPaymentMethodToken("123234");
        callingPaymentActivity(checkout);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.d("MainActivity", "request code " + requestCode + " resultcode " + resultCode);
        // Only the PayUmoney request code with RESULT_OK and data is handled. Results for request
        // codes 7281 and 1 pass through with no action.
        if (requestCode == PayUmoneyFlowManager.REQUEST_CODE_PAYMENT && resultCode == RESULT_OK && intent != null) {
            TransactionResponse transactionResponse = intent.getParcelableExtra(PayUmoneyFlowManager.INTENT_EXTRA_TRANSACTION_RESPONSE);
            ResultModel resultModel = intent.getParcelableExtra("result");
            // Check which object is non-null
            if (transactionResponse != null && transactionResponse.getPayuResponse() != null) {
                // Only a SUCCESSFUL status opens the success dialog, using the orderid that
                // checkout stored; any other status shows nothing to the user.
                if (transactionResponse.getTransactionStatus().equals(TransactionResponse.TransactionStatus.SUCCESSFUL)) {
                    order("S",orderid,"Transaction Successfull");
                }
                transactionResponse.getPayuResponse();
                //Let's try to retrieve the transaction response object
                transactionResponse.getTransactionDetails();
            } else if (resultModel != null && resultModel.getError() != null) {
                Log.d(TAG, "Error response : " + resultModel.getError().getTransactionResponse());
            } else {
                Log.d(TAG, "Both objects are null!");
            }
        }

    }

    /**
     * Hands the checkout object, a public key and the "All" payment mode to PaymentModesActivity
     * under request code 7281.
     */
    private void callingPaymentActivity(final Checkout currentCheckout) {
        Intent intent = new Intent(this, PaymentModesActivity.class);
        Log.d("Checkout Request Object", currentCheckout.getMerchantRequestPayload().toString());
        // Setup the payment modes intent
        intent.putExtra("ARGUMENT_DATA_CHECKOUT", currentCheckout);
        intent.putExtra("paynimo.payment.publicKey", "YOUR_PAYNIMO_PUBLIC_KEY");
        intent.putExtra("paynimo.payment.requestedPaymentMode", "All");
        startActivityForResult(intent, 7281);
    }

    /**
     * Configures the PayUmoney singleton, then builds the payment parameters from the amount shown
     * and the user's details, with the order id as transaction id so the result matches the order.
     */
    private void launchPayUMoneyFlow(String orderid) {
        PayUmoneyConfig payUmoneyConfig = PayUmoneyConfig.getInstance();
        //Use this to set your custom text on result screen button
        payUmoneyConfig.setDoneButtonText("PayuMoney");
        //Use this to set your custom title for the activity
        payUmoneyConfig.setPayUmoneyActivityTitle("PayuMoney");
        payUmoneyConfig.disableExitConfirmation(false);
        PayUmoneySdkInitializer.PaymentParam.Builder builder = new PayUmoneySdkInitializer.PaymentParam.Builder();
        double amount = 0;
        // The amount text is the integer from the listeners, so "300" becomes the string "300.0";
        // unparsable text leaves the amount at 0.
        try {
            amount = Double.parseDouble(this.amount.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String phone = userData.getPhone();
        String productName = "productName";
        String firstName = userData.getFirst_name();
        String email = userData.getEmail();
        String merchantId = "YOUR_MERCHANT_ID"; //Update MID
        String merchantKey = "YOUR_MERCHANT_KEY"; //Update Merchant key
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String udf6 = "";
        String udf7 = "";
        String udf8 = "";
        String udf9 = "";
        String udf10 = "";

        builder.setAmount(String.valueOf(amount))                          // Payment amount
                .setTxnId(orderid)                                               // Transaction ID
                .setPhone(phone)                                                 // User Phone number
                .setProductName(productName)                                     // Product Name or description
                .setFirstName(firstName)                                         // User First name
                .setEmail(email)                                                 // User Email ID
                .setsUrl("https://www.payumoney.com/mobileapp/payumoney/success.php")                // Success URL (surl)Used for Hosted Pages & Seamless
                .setfUrl("https://www.payumoney.com/mobileapp/payumoney/failure.php")                //Failure URL (furl) Used for Hosted Pages & Seamless
                .setUdf1(udf1)
                .setUdf2(udf2)
                .setUdf3(udf3)
                .setUdf4(udf4)
                .setUdf5(udf5)
                .setUdf6(udf6)
                .setUdf7(udf7)
                .setUdf8(udf8)
                .setUdf9(udf9)
                .setUdf10(udf10)
                .setIsDebug(false)                              // Integration environment - true (Debug)/ false(Production)
                .setKey(merchantKey)                            // Merchant key
                .setMerchantId(merchantId);                 // Merchant ID
        // builder.build throws when required parameters are invalid, and its message is shown in a
        // toast; on success the server hash is fetched, and the flow is started from that
        // callback.
        try {
            mPaymentParams = builder.build();
            getHashesFromServer(orderid);

        } catch (Exception e) {
            // some exception occurred
            Toast.makeText(CartActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * SHA-512 over the string's bytes in the platform default charset, written as lowercase hex.
     * Each byte is padded to two digits, e.g. 0x0A becomes "0a", so the 64-byte digest yields 128
     * characters. It returns "" if SHA-512 is unavailable.
     */
    public static String hashCal(String str) {
        byte[] hashseq = str.getBytes();
        StringBuilder hexString = new StringBuilder();
        try {
            MessageDigest algorithm = MessageDigest.getInstance("SHA-512");
            algorithm.reset();
            algorithm.update(hashseq);
            byte messageDigest[] = algorithm.digest();
            for (byte aMessageDigest : messageDigest) {
                String hex = Integer.toHexString(0xFF & aMessageDigest);
                if (hex.length() == 1) {
                    hexString.append("0");
                }
                hexString.append(hex);
            }
        } catch (NoSuchAlgorithmException ignored) {
        }
        return hexString.toString();
    }

    /**
     * Produces one query-style pair with a trailing separator, e.g. ("txnid", "42") gives
     * "txnid=42&".
     */
    protected String concatParams(String key, String value) {
        return key + "=" + value + "&";
    }

    /**
     * Reads key, amount, productInfo and firstName back out of the built parameter map and asks
     * the server for the merchant hash. The PayUmoney flow is started only from the success
     * callback, once that hash is set, and its result comes back through onActivityResult.
     */
    public void getHashesFromServer(String orderId) {
        String posted_productInfo = mPaymentParams.getParams().get("productInfo");
        String udf1 = "";
        String udf2 = "";
        String udf3 = "";
        String udf4 = "";
        String udf5 = "";
        String service_provider = "YOUR_SERVICE_PROVIDER";
        String key = mPaymentParams.getParams().get("key");
        String amount = mPaymentParams.getParams().get("amount");
        String firstname = mPaymentParams.getParams().get("firstName");

        Gson gson = new GsonBuilder().setLenient().create();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS).readTimeout(100, TimeUnit.SECONDS).build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiinterface.BASE_URL).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build();
        apiinterface api = retrofit.create(apiinterface.class);
        Call<HashResponse> call = api.gethash("YOUR_API_KEY",key,
                orderId,amount,posted_productInfo,firstname,userData.getEmail(),udf1,udf2,udf3,udf4,udf5,service_provider);
        call.enqueue(new Callback<HashResponse>() {
            @Override
            public void onResponse(Call<HashResponse> call, Response<HashResponse> response) {
                // Attaches the returned hash to the payment parameters, which must happen before
                // the PayUmoney flow is started on the next line.
                mPaymentParams.setMerchantHash(response.body().getHash());
                PayUmoneyFlowManager.startPayUMoneyFlow(mPaymentParams, CartActivity.this,
                        R.style.AppTheme_Green, true);
            }

            @Override
            public void onFailure(Call<HashResponse> call, Throwable t) {
                // A failed hash request dismisses the progress dialog and shows the error text;
                // the payment flow does not start.
                customProgressBar.dialog.dismiss();
                Toast.makeText(CartActivity.this, t+"", Toast.LENGTH_SHORT).show();
            }
        });

    }

}
