/*
 * Gives screens LiveData handles for remote data by passing each request to a single
 * CategoryRepository, created in the constructor. Every request method passes its arguments
 * through unchanged and returns the repository's MutableLiveData, so callers observe the result
 * instead of receiving it directly. Most of these methods also store the returned object in a
 * field, replacing the one from the previous call; no method here reads those fields back. The
 * only locally set state is mText, which is given a fixed text at construction.
 */
package com.calderel.selfmandi.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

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
import com.calderel.selfmandi.Repository.CategoryRepository;

public class HomeViewModel extends ViewModel {
    /**
     * Created once in the constructor and used by every request method, so it lives as long as
     * this view model.
     */
    CategoryRepository categoryRepository;
    private MutableLiveData<String> mText;
    /**
     * categorydata through login each hold only the latest LiveData from their method; a second
     * call replaces the reference, while a caller still observing the first object keeps observing
     * that one.
     */
    private MutableLiveData<CategoryResponse> categorydata;
    private MutableLiveData<ProductResponse> productData;
    MutableLiveData<Response>otp;
    MutableLiveData<StateResponse>getstate;
    MutableLiveData<RefferalResponse>refferalresponse;
    MutableLiveData<WalletResponse>walletResponseMutableLiveData;
    MutableLiveData<MyOrderResponse>myOrderResponseMutableLiveData;
   MutableLiveData<Response>add_address;
    MutableLiveData<AddressResponse>get_adress;
    MutableLiveData<Response>delete_address;
    MutableLiveData<Response>update_address;
    MutableLiveData<SearchResponse>searchresponse;
    MutableLiveData<Response>userdata;
    MutableLiveData<Response>frgetpass;
    MutableLiveData<Response>changepass;
    MutableLiveData<Response>checkpincode;
    MutableLiveData<OfferResponse>offer;
    MutableLiveData<PagesResponse>pagesresponse;
    MutableLiveData<OfferProductResponse>offerproduct;
    MutableLiveData<Response>login;
    /**
     * mText is set synchronously here, so an observer of getText receives the text as soon as it
     * becomes active.
     */
    public HomeViewModel() {
        mText = new MutableLiveData<>();
        categoryRepository=new CategoryRepository();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }

    /**
     * HomeFragment.getcategory observes the returned object; each call asks the repository again.
     */
    public MutableLiveData<CategoryResponse> categoryResponseMutableLiveData(){
        categorydata=categoryRepository.getcategory();
        return categorydata;
    }public MutableLiveData<Response> getotp(String mobile){
        otp=categoryRepository.getotp(mobile);
        return otp;
    }
    /**
     * Like getmyorderdetails, getfeatured and updateorder, this method keeps no field and only
     * returns the repository's object.
     */
    public MutableLiveData<Response> updatedefault(String customerid ,String addressid){
     return   categoryRepository.updatedefault(customerid,addressid);

    }
    public MutableLiveData<ProductResponse> productResponseMutableLiveData(String categoryid){
        productData=categoryRepository.getProduct(categoryid);


        return productData;
    }
    /**
     * Makes the same getProduct request with a category id as productResponseMutableLiveData and
     * also writes productData, so the two methods overwrite each other's stored handle.
     */
    public MutableLiveData<ProductResponse> getpages(String categoryid){
        productData=categoryRepository.getProduct(categoryid);


        return productData;
    }
    public MutableLiveData<StateResponse> getState(){
        getstate=categoryRepository.getState();
    return getstate;
    }
    public MutableLiveData<MyOrderResponse> getmyorder(String customerid){
        myOrderResponseMutableLiveData=categoryRepository.getmyorder(customerid);
        return myOrderResponseMutableLiveData;
    }
    public MutableLiveData<OrderDetailsResponse> getmyorderdetails(String orderid,String customerid){
        return categoryRepository.getorderdetails(orderid, customerid);
    }
    /**
     * The search text passes through unchanged; empty text is not filtered out here.
     */
    public MutableLiveData<SearchResponse> searchresponse(String search){
        searchresponse=categoryRepository.searchResponse(search);
        return searchresponse ;
    }
    /**
     * HomeFragment.getusedata passes the stored phone number and copies the response data into
     * PrefManager.
     */
    public MutableLiveData<Response> userdata(String mobile){
        userdata=categoryRepository.getuserdata(mobile);
        return userdata;
    }
    public MutableLiveData<Response> frgetpass(String mobile){
        frgetpass=categoryRepository.forgetPassword(mobile);
        return frgetpass;
    }
    public MutableLiveData<Response> checkpincode(String pincode){
        checkpincode=categoryRepository.checkpincode(pincode);
        return checkpincode;
    }
    public MutableLiveData<Response> changepass(String oldpass,String newpass){
        changepass=categoryRepository.ChangePassword(oldpass, newpass);
        return changepass;
    }
    /**
     * HomeFragment.getfeatured observes this result and reads the product list from its data
     * block.
     */
    public MutableLiveData<FeaturedProductResponse> getfeatured(){
        return categoryRepository.getfeatured();
    }
    public MutableLiveData<RefferalResponse> getrefferal(String customerid){
        refferalresponse=categoryRepository.getrefferal(customerid);
        return refferalresponse;
    }
    public MutableLiveData<Response> updateorder(String orderid){
      return categoryRepository.updateorder(orderid);
    }
    public MutableLiveData<WalletResponse> getwallet(String customerid){
        walletResponseMutableLiveData=categoryRepository.getwallet(customerid);
        return walletResponseMutableLiveData;
    }
    /**
     * Forwards ten values in the same order, with coordinates as doubles; unlike update_address,
     * no customer id is passed here.
     */
    public MutableLiveData<Response> add_address(String name,String mobile,String address1,String address2,String landmark,String city,String state,String pincode,double lat,double longt){
        add_address=categoryRepository.addadress(name,mobile, address1,address2,landmark,city,state,pincode,lat,longt);
        return add_address;
    }
    public MutableLiveData<AddressResponse> get_address(String customerid){
        get_adress=categoryRepository.get_address(customerid);
        return get_adress;
    }
    /**
     * All eleven values are strings passed by position, so a change in the repository's parameter
     * order would still compile but would mix fields such as address1 and address2.
     */
    public MutableLiveData<Response> update_address(String address_id,String customer_id,String name ,String mobile ,String address1,String address2,String landmark,String city,String state,String pincode,String address_type){
        update_address=categoryRepository.update_address(address_id,customer_id,name,mobile,address1,address2,landmark,city,state,pincode,address_type);
        return update_address;
    }
  public MutableLiveData<Response> delete(String addressid){
      delete_address=categoryRepository.delete(addressid);
      return delete_address;
  }
    public MutableLiveData<PagesResponse> pagesresponse(String pageid){
        pagesresponse=categoryRepository.pages(pageid);

        return pagesresponse;
    }
    /**
     * HomeFragment.getoffers observes this; a null value reaching that observer leaves the old
     * offer list in place.
     */
    public MutableLiveData<OfferResponse> offer(){
        offer=categoryRepository.offer();
        return offer;
    }
    public MutableLiveData<OfferProductResponse> offerproduct(String offerid){
        offerproduct=categoryRepository.offerproduct(offerid);
        return offerproduct;
    }
    /**
     * No validation happens here; mobile and password both pass through exactly as given.
     */
    public MutableLiveData<Response> login(String mobile,String password){
        login=categoryRepository.login(mobile, password);
        return login;
    }

}
