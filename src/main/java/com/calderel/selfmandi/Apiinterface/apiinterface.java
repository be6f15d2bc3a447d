/*
 * Declares the shop's mobile endpoints as a Retrofit interface, which CategoryRepository turns
 * into a working client, passing its fixed key as the first field of every call. Each method sends
 * one form-encoded POST to BASE_URL plus the path in its @POST, and each @Field parameter becomes
 * one form field under the quoted name. The returned Call sends nothing until it is executed or
 * enqueued. Replies are parsed into the matching Model class, and the calls that change something
 * rather than list things share the generic Response of status, message and LoginData.
 */
package com.calderel.selfmandi.Apiinterface;

import com.calderel.selfmandi.Model.AddressResponse;
import com.calderel.selfmandi.Model.CategoryResponse;
import com.calderel.selfmandi.Model.FeaturedProductResponse;
import com.calderel.selfmandi.Model.HashResponse;
import com.calderel.selfmandi.Model.ImageSliderResponse;
import com.calderel.selfmandi.Model.MyOrderResponse;
import com.calderel.selfmandi.Model.OfferProductResponse;
import com.calderel.selfmandi.Model.OfferResponse;
import com.calderel.selfmandi.Model.OrderDetailsResponse;
import com.calderel.selfmandi.Model.OrderResponse;
import com.calderel.selfmandi.Model.PagesResponse;
import com.calderel.selfmandi.Model.ProductResponse;
import com.calderel.selfmandi.Model.RefferalResponse;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.SearchResponse;
import com.calderel.selfmandi.Model.StateResponse;
import com.calderel.selfmandi.Model.WalletResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The shop's mobile API. Every call is a form POST whose first field is the api key.
 */
public interface apiinterface {
    String BASE_URL = System.getProperty("selfmandi.api.url", "https://www.shop.example/mobileapi/");

    @FormUrlEncoded
    @POST("getsliders")
    Call<ImageSliderResponse> getsliders(@Field("apikey") String apikey);

    @FormUrlEncoded
    @POST("getcategory")
    Call<CategoryResponse> getcategory(@Field("apikey") String apikey);

    /**
     * categoryid is passed through as text, and the products in the reply are read through
     * ProductResponse.getProductData rather than getData.
     */
    @FormUrlEncoded
    @POST("getproduct")
    Call<ProductResponse> getproduct(@Field("apikey") String apikey, @Field("categoryid") String categoryid);

    @FormUrlEncoded
    @POST("getfeatured")
    Call<FeaturedProductResponse> getfeatured(@Field("apikey") String apikey);

    /**
     * The search text goes out as one form field that Retrofit URL-encodes, so the caller does not
     * escape spaces or symbols.
     */
    @FormUrlEncoded
    @POST("search")
    Call<SearchResponse> search(@Field("apikey") String apikey, @Field("search") String search);

    @FormUrlEncoded
    @POST("getoffer")
    Call<OfferResponse> getoffer(@Field("apikey") String apikey);

    @FormUrlEncoded
    @POST("offerproduct")
    Call<OfferProductResponse> offerproduct(@Field("apikey") String apikey, @Field("offerid") String offerid);

    /**
     * login, userdata, getotp and forgetpassword all key on the mobile number and decode into the
     * shared Response, so success is read from its status and the user from its LoginData.
     */
    @FormUrlEncoded
    @POST("login")
    Call<Response> login(@Field("apikey") String apikey, @Field("mobile") String mobile, @Field("password") String password);

    @FormUrlEncoded
    @POST("userdata")
    Call<Response> userdata(@Field("apikey") String apikey, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("getotp")
    Call<Response> getotp(@Field("apikey") String apikey, @Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("forgetpassword")
    Call<Response> forgetpassword(@Field("apikey") String apikey, @Field("mobile") String mobile);

    /**
     * Identifies the account by customerid instead of mobile, and the new password goes out as an
     * ordinary form field.
     */
    @FormUrlEncoded
    @POST("changepassword")
    Call<Response> changepassword(@Field("apikey") String apikey, @Field("customerid") String customerid, @Field("password") String password);

    @FormUrlEncoded
    @POST("checkpincode")
    Call<Response> checkpincode(@Field("apikey") String apikey, @Field("pincode") String pincode);

    @FormUrlEncoded
    @POST("getstate")
    Call<StateResponse> getstate(@Field("apikey") String apikey);

    /**
     * PagesResponse holds a single Page, not a list.
     */
    @FormUrlEncoded
    @POST("getpages")
    Call<PagesResponse> getpages(@Field("apikey") String apikey, @Field("pageid") String pageid);

    @FormUrlEncoded
    @POST("getmyorder")
    Call<MyOrderResponse> getmyorder(@Field("apikey") String apikey, @Field("customerid") String customerid);

    /**
     * Needs both orderid and customerid, and the reply is a list of OrderDetailsData.
     */
    @FormUrlEncoded
    @POST("getorderdetails")
    Call<OrderDetailsResponse> getorderdetails(@Field("apikey") String apikey, @Field("orderid") String orderid, @Field("customerid") String customerid);

    @FormUrlEncoded
    @POST("updateorder")
    Call<Response> updateorder(@Field("apikey") String apikey, @Field("orderid") String orderid);

    @FormUrlEncoded
    @POST("getwallet")
    Call<WalletResponse> getwallet(@Field("apikey") String apikey, @Field("customerid") String customerid);

    @FormUrlEncoded
    @POST("getrefferal")
    Call<RefferalResponse> getrefferal(@Field("apikey") String apikey, @Field("customerid") String customerid);

    /**
     * latitude and longitude are primitive doubles, so they are always sent as decimal text such
     * as 12.97, unlike checkout's boxed Double, which a null leaves out.
     */
    @FormUrlEncoded
    @POST("addaddress")
    Call<Response> addaddress(@Field("apikey") String apikey, @Field("name") String name, @Field("mobile") String mobile,
                              @Field("address1") String address1, @Field("address2") String address2, @Field("landmark") String landmark,
                              @Field("city") String city, @Field("state") String state, @Field("pincode") String pincode,
                              @Field("latitude") double latitude, @Field("longitude") double longitude);

    @FormUrlEncoded
    @POST("getaddress")
    Call<AddressResponse> getaddress(@Field("apikey") String apikey, @Field("customerid") String customerid);

    /**
     * addressid picks the row and customerid its owner, and the rest are the editable fields,
     * including address_type.
     */
    @FormUrlEncoded
    @POST("updateaddress")
    Call<Response> updateaddress(@Field("apikey") String apikey, @Field("addressid") String addressid, @Field("customerid") String customerid,
                                 @Field("name") String name, @Field("mobile") String mobile, @Field("address1") String address1,
                                 @Field("address2") String address2, @Field("landmark") String landmark, @Field("city") String city,
                                 @Field("state") String state, @Field("pincode") String pincode, @Field("address_type") String address_type);

    @FormUrlEncoded
    @POST("deleteaddress")
    Call<Response> deleteaddress(@Field("apikey") String apikey, @Field("addressid") String addressid);

    /**
     * Argument order is customerid and then addressid, and CategoryRepository.updatedefault passes
     * them in that order.
     */
    @FormUrlEncoded
    @POST("updatedefault")
    Call<Response> updatedefault(@Field("apikey") String apikey, @Field("customerid") String customerid, @Field("addressid") String addressid);

    /**
     * The whole order goes in one request: items is a single string, and every amount (total,
     * wallet, cashback, saving, shipping) is text. latitude and longitude are boxed, so a null
     * drops the field from the form. The new order's number comes back as an Integer in
     * OrderResponse.
     */
    @FormUrlEncoded
    @POST("checkout")
    Call<OrderResponse> checkout(@Field("apikey") String apikey, @Field("customerid") String customerid, @Field("email") String email,
                                 @Field("name") String name, @Field("mobile") String mobile, @Field("address") String address,
                                 @Field("city") String city, @Field("state") String state, @Field("pincode") String pincode,
                                 @Field("items") String items, @Field("total") String total, @Field("latitude") Double latitude,
                                 @Field("longitude") Double longitude, @Field("wallet") String wallet, @Field("cashback") String cashback,
                                 @Field("pg") String pg, @Field("pgtype") String pgtype, @Field("saving") String saving,
                                 @Field("shipping") String shipping);

    /**
     * Sends the payment fields key, txnid, amount, productinfo, firstname, email, udf1 to udf5 and
     * service_provider, and the reply carries one hash string in HashResponse. Null udf values are
     * left out of the form, not sent empty.
     */
    @FormUrlEncoded
    @POST("gethash")
    Call<HashResponse> gethash(@Field("apikey") String apikey, @Field("key") String key, @Field("txnid") String txnid,
                               @Field("amount") String amount, @Field("productinfo") String productinfo, @Field("firstname") String firstname,
                               @Field("email") String email, @Field("udf1") String udf1, @Field("udf2") String udf2, @Field("udf3") String udf3,
                               @Field("udf4") String udf4, @Field("udf5") String udf5, @Field("service_provider") String service_provider);
}
