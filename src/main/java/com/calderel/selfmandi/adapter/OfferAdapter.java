/*
 * Shows offer banners and, on a tap, swaps the screen from the banner list to that offer's product
 * list without leaving it. The tap shows a progress indicator and asks HomeViewModel for the
 * offer's products. The first response hides offer, shows offer_product and attaches a new
 * OfferProductAdapter over p_list. The cart bar views (text, price and the two LinearLayouts) are
 * only stored here, to be handed on to that adapter. The context is cast to ViewModelStoreOwner
 * and LifecycleOwner.
 */
package com.calderel.selfmandi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.OfferData;
import com.calderel.selfmandi.Model.OfferProduct;
import com.calderel.selfmandi.Model.OfferProductResponse;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.CustomProgressBar;
import com.calderel.selfmandi.ui.home.HomeViewModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferAdapter extends RecyclerView.Adapter<OfferAdapter.MyHolder> {


    List<OfferData> list;
    TextView text,price;
    CartViewModel cartViewModel;
    Context context;
    HomeViewModel homeViewModel;
    CustomProgressBar customProgressBar;
    LinearLayout bottomNavigationView,linearLayout;
    /**
     * Reused across taps: each response clears and refills it, and the adapter built for that
     * response reads this same list object.
     */
    List<OfferProduct> p_list = new ArrayList<>();
    OfferProductAdapter offerProductAdapter;
    RecyclerView offer,offer_product;

    /**
     * Stores the views it will hand on; none of them changes until a banner is tapped.
     */
    public OfferAdapter(Context context, ArrayList<OfferData> list, RecyclerView offer, RecyclerView offer_product, LinearLayout bottomNavigationView, LinearLayout linearLayout, TextView text, TextView price) {
        this.list=list;
        this.price=price;
        this.text=text;
        this.context = context;
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;
        customProgressBar=new CustomProgressBar();
        homeViewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
        this.offer=offer;
        this.offer_product=offer_product;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(context).inflate(R.layout.item_offer,parent,false);
        return new MyHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The banner image is loaded by file name from the server's offers upload folder, with a
        // placeholder until it arrives.
        Picasso.with(context).load("https://www.storefront.example/uploads/offers/"+list.get(position).getOfferimage()).placeholder(R.drawable.defaultbackground).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customProgressBar.show(context,"Please Wait...");
                // Each tap starts a new request for the offer id of the item bound at this
                // position.
                LiveData<OfferProductResponse> products = homeViewModel.offerproduct(list.get(position).getOfferid());
                products.observe((LifecycleOwner) context, new Observer<OfferProductResponse>() {
                    @Override
                    public void onChanged(OfferProductResponse offerProductResponse) {
                        // Visibility switches on every response, so a null response still leaves
                        // the product list showing, only empty.
                        offer.setVisibility(View.GONE);
                        offer_product.setVisibility(View.VISIBLE);
                        p_list.clear();
                        if (offerProductResponse != null) {
                            p_list.addAll(offerProductResponse.getData().getProducts());
                        }
                            offerProductAdapter = new OfferProductAdapter(p_list, context, bottomNavigationView, linearLayout,text,price);
                            offer_product.setHasFixedSize(true);
                            offer_product.setLayoutManager(new LinearLayoutManager(context));
                            offer_product.setAdapter(offerProductAdapter);
                            customProgressBar.dialog.dismiss();
                            // Removing the observer after the first value keeps a later emission
                            // from rebuilding the adapter or dismissing the indicator twice.
                            products.removeObserver(this);


                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        FrameLayout cardView;
        ImageView imageView;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            cardView=itemView.findViewById(R.id.card_view);
            imageView=itemView.findViewById(R.id.img);

        }
    }
}
