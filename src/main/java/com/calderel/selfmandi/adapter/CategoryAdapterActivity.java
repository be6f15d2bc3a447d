/*
 * Shows category names in a row. Tapping one shows a progress dialog, asks HomeViewModel for that
 * category's products and, on the answer, fills product_recyclerview in place. The adapter keeps
 * its own product_list, which is cleared and refilled on every answer, and builds a new
 * ProductAdapter over it each time, passing on the screen's bottom bar and totals views. The
 * search results view is hidden, and the no-products message is shown or hidden to match the
 * answer. The context must be an activity that is both a ViewModelStoreOwner and a LifecycleOwner.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.CategoryData;
import com.calderel.selfmandi.Model.Product;
import com.calderel.selfmandi.Model.ProductResponse;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.CustomProgressBar;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * The horizontal category row of CategoryActivity; a tap loads that category's products into the
 * screen's product list in place.
 */
public class CategoryAdapterActivity extends RecyclerView.Adapter<CategoryAdapterActivity.MyHolder> {
    ArrayList<CategoryData> list;
    /**
     * Owned by this adapter and handed to each new ProductAdapter; clearing it on each answer
     * drops the previous category's products.
     */
    ArrayList<Product> product_list = new ArrayList<>();
    Context context;
    RecyclerView product_recyclerview, search_data;
    LinearLayout bottom_layout, linearLayout;
    TextView txt_item, txt_price;
    RelativeLayout no_product;
    HomeViewModel homeViewModel;
    /**
     * One instance serves all taps; its dialog field points at the latest dialog shown, which the
     * observer dismisses.
     */
    CustomProgressBar customProgressBar = new CustomProgressBar();

    public CategoryAdapterActivity(ArrayList<CategoryData> list, Context context, RecyclerView product_recyclerview, LinearLayout bottom_layout, LinearLayout linearLayout,
                                   TextView txt_item, TextView txt_price, RelativeLayout no_product, RecyclerView search_data) {
        this.list = list;
        this.context = context;
        this.product_recyclerview = product_recyclerview;
        this.bottom_layout = bottom_layout;
        this.linearLayout = linearLayout;
        this.txt_item = txt_item;
        this.txt_price = txt_price;
        this.no_product = no_product;
        this.search_data = search_data;
        // Taken from the activity's store, so it is the same HomeViewModel the screen itself uses.
        homeViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_row, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.name.setText(list.get(position).getCategoryname());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customProgressBar.show(context, "Please Wait...");
                // Uses the position captured when the row was bound to read the category id at tap
                // time.
                homeViewModel.productResponseMutableLiveData(list.get(position).getCategoryid()).observe((LifecycleOwner) context, new Observer<ProductResponse>() {
                    @Override
                    public void onChanged(ProductResponse response) {
                        // Dismissed first, so the dialog closes whatever the answer is, including
                        // null.
                        customProgressBar.dialog.dismiss();
                        search_data.setVisibility(View.GONE);
                        product_recyclerview.setVisibility(View.VISIBLE);
                        product_list.clear();
                        // Products count only when the response, its data and a non-empty list are
                        // all present; otherwise the empty list is still set, so the old products
                        // disappear.
                        if (response != null && response.getProductData() != null && response.getProductData().getProducts().size() > 0) {
                            no_product.setVisibility(View.GONE);
                            product_list.addAll(response.getProductData().getProducts());
                        } else {
                            no_product.setVisibility(View.VISIBLE);
                        }
                        ProductAdapter adapter = new ProductAdapter(product_list, context, bottom_layout, linearLayout, txt_item, txt_price, linearLayout);
                        // The layout manager and adapter are set again on every answer;
                        // setHasFixedSize tells RecyclerView that item changes do not resize the
                        // list view itself.
                        product_recyclerview.setHasFixedSize(true);
                        product_recyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
                        product_recyclerview.setAdapter(adapter);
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
        TextView name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
