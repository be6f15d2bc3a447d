/*
 * Turns each apiinterface call into a LiveData result for the screens. The constructor builds one
 * Retrofit client, each public method fills in API_KEY and its own arguments and hands the Call to
 * enqueue, and enqueue puts the single outcome into a new MutableLiveData. Observers see exactly
 * one value per call, either the parsed body or null. A null covers every failure, since network
 * errors, unparseable replies and non-2xx statuses all end the same way. Nothing is cached, so
 * calling a method twice sends two requests and returns two separate LiveData.
 */
package com.calderel.selfmandi.Repository;

import androidx.lifecycle.MutableLiveData;

import com.calderel.selfmandi.Apiinterface.apiinterface;
import com.calderel.selfmandi.Model.AddressResponse;
import com.calderel.selfmandi.Model.CategoryResponse;
import com.calderel.selfmandi.Model.FeaturedProductResponse;
import com.calderel.selfmandi.Model.MyOrderResponse;
import com.calderel.selfmandi.Model.OfferProductResponse;
import com.calderel.selfmandi.Model.OfferResponse;
import com.calderel.selfmandi.Model.OrderDetailsResponse;
import com.calderel.selfmandi.Model.PagesResponse;
import com.calderel.selfmandi.Model.ProductResponse;
import com.calderel.selfmandi.Model.RefferalResponse;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.SearchResponse;
import com.calderel.selfmandi.Model.StateResponse;
import com.calderel.selfmandi.Model.WalletResponse;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Each method starts one API call and returns a LiveData that receives the reply body, or null
 * when the call fails.
 */
public class CategoryRepository {
    /**
     * Sent as the apikey field of every request.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    private final apiinterface api;

    public CategoryRepository() {
        // Each repository instance builds its own OkHttpClient and Retrofit, so instances do not
        // share connection pools, and GsonConverterFactory parses the JSON bodies into the Model
        // classes.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(apiinterface.BASE_URL)
                .client(new OkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The generated implementation turns each interface method into a Call built from its
        // annotations.
        api = retrofit.create(apiinterface.class);
    }

    /**
     * Starts the call asynchronously and returns at once with an empty LiveData, which has no
     * value until the callback fires.
     */
    private <T> MutableLiveData<T> enqueue(Call<T> call) {
        final MutableLiveData<T> data = new MutableLiveData<>();
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                // On Android, Retrofit runs callbacks on the main thread, which setValue requires.
                // body() is null for a non-2xx status, so a 500 reply also delivers null.
                data.setValue(response.body());
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Reached on no connection, on timeouts and on a body Gson cannot parse. The
                // Throwable is dropped, so callers cannot tell these cases apart.
                data.setValue(null);
            }
        });
        return data;
    }

    public MutableLiveData<CategoryResponse> getcategory() {
        return enqueue(api.getcategory(API_KEY));
    }

    /**
     * The result is a Response with status and message, so success is judged from getStatus and
     * not from a non-null value alone.
     */
    public MutableLiveData<Response> getotp(String mobile) {
        return enqueue(api.getotp(API_KEY, mobile));
    }

    public MutableLiveData<Response> updatedefault(String customerid, String addressid) {
        return enqueue(api.updatedefault(API_KEY, customerid, addressid));
    }

    /**
     * The products in the result are under getProductData().getProducts().
     */
    public MutableLiveData<ProductResponse> getProduct(String categoryid) {
        return enqueue(api.getproduct(API_KEY, categoryid));
    }

    public MutableLiveData<StateResponse> getState() {
        return enqueue(api.getstate(API_KEY));
    }

    public MutableLiveData<MyOrderResponse> getmyorder(String customerid) {
        return enqueue(api.getmyorder(API_KEY, customerid));
    }

    public MutableLiveData<OrderDetailsResponse> getorderdetails(String orderid, String customerid) {
        return enqueue(api.getorderdetails(API_KEY, orderid, customerid));
    }

    /**
     * Each call stands alone, so two quick searches can finish out of order, each in its own
     * LiveData.
     */
    public MutableLiveData<SearchResponse> searchResponse(String search) {
        return enqueue(api.search(API_KEY, search));
    }

    public MutableLiveData<Response> getuserdata(String mobile) {
        return enqueue(api.userdata(API_KEY, mobile));
    }

    public MutableLiveData<Response> forgetPassword(String mobile) {
        return enqueue(api.forgetpassword(API_KEY, mobile));
    }

    public MutableLiveData<Response> checkpincode(String pincode) {
        return enqueue(api.checkpincode(API_KEY, pincode));
    }

    public MutableLiveData<Response> ChangePassword(String customerid, String password) {
        return enqueue(api.changepassword(API_KEY, customerid, password));
    }

    public MutableLiveData<FeaturedProductResponse> getfeatured() {
        return enqueue(api.getfeatured(API_KEY));
    }

    public MutableLiveData<RefferalResponse> getrefferal(String customerid) {
        return enqueue(api.getrefferal(API_KEY, customerid));
    }

    public MutableLiveData<Response> updateorder(String orderid) {
        return enqueue(api.updateorder(API_KEY, orderid));
    }

    public MutableLiveData<WalletResponse> getwallet(String customerid) {
        return enqueue(api.getwallet(API_KEY, customerid));
    }

    /**
     * lat and longt are passed on as primitive doubles and are always sent.
     */
    public MutableLiveData<Response> addadress(String name, String mobile, String address1, String address2, String landmark, String city, String state, String pincode, double lat, double longt) {
        return enqueue(api.addaddress(API_KEY, name, mobile, address1, address2, landmark, city, state, pincode, lat, longt));
    }

    public MutableLiveData<AddressResponse> get_address(String customerid) {
        return enqueue(api.getaddress(API_KEY, customerid));
    }

    /**
     * Arguments follow the order of apiinterface.updateaddress: address_id first, then
     * customer_id.
     */
    public MutableLiveData<Response> update_address(String address_id, String customer_id, String name, String mobile, String address1, String address2, String landmark, String city, String state, String pincode, String address_type) {
        return enqueue(api.updateaddress(API_KEY, address_id, customer_id, name, mobile, address1, address2, landmark, city, state, pincode, address_type));
    }

    /**
     * Selects the address by addressid alone.
     */
    public MutableLiveData<Response> delete(String addressid) {
        return enqueue(api.deleteaddress(API_KEY, addressid));
    }

    public MutableLiveData<PagesResponse> pages(String pageid) {
        return enqueue(api.getpages(API_KEY, pageid));
    }

    public MutableLiveData<OfferResponse> offer() {
        return enqueue(api.getoffer(API_KEY));
    }

    public MutableLiveData<OfferProductResponse> offerproduct(String offerid) {
        return enqueue(api.offerproduct(API_KEY, offerid));
    }

    /**
     * The password travels as an ordinary form field in the POST body.
     */
    public MutableLiveData<Response> login(String mobile, String password) {
        return enqueue(api.login(API_KEY, mobile, password));
    }
}
