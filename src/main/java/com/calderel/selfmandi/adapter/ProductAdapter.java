/*
 * Binds a list of products to RecyclerView rows and keeps each row in step with a cart held by
 * CartViewModel. Binding fills in the name, the HTML description, a struck-through list price
 * beside an offer price with a percent-off badge, the variant and an image. Tapping add observes
 * the product's cart row and inserts a quantity-1 row if none exists. Once the row exists, the
 * item shows plus/minus controls, the shared summary bar appears, and the bottom layouts hide.
 * Plus and minus rebuild the whole row with new totals and send it to update().
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.Product;
import com.calderel.selfmandi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.MyHolder> {

    /**
     * Indexed by adapter position; the click listeners read it with their captured position at the
     * moment they fire, not when the row was bound.
     */
    List<Product> p_list = new ArrayList<>();
    /**
     * Must also be a ViewModelStoreOwner and a LifecycleOwner, because the constructor and every
     * observer cast it to those types.
     */
    private Context mCtx;
    /**
     * price and text belong to the summary bar that all rows share, not to any single row; they
     * show the cart's cost and item count.
     */
    TextView price;
    TextView text;
    CartViewModel cartViewModel;
    /**
     * linearLayout is the summary bar, which becomes visible once a product is in the cart;
     * bottomNavigationView and bottom_layout are hidden at that point.
     */
    LinearLayout linearLayout;
    LinearLayout bottomNavigationView;
    LinearLayout bottom_layout;
    /**
     * Adapter-wide flag, so the cart quantity and cost observers are attached at most once,
     * however many products are added.
     */
    boolean counted;
    /**
     * Collects every LiveData observed from add clicks, so onDetachedFromRecyclerView can detach
     * them; each click adds one more entry.
     */
    List<LiveData<Cart>> observed = new ArrayList<>();

    public ProductAdapter(List<Product> p_list, Context mCtx, LinearLayout bottomNavigationView , LinearLayout linearLayout, TextView text, TextView price, LinearLayout bottom_layout){
        this.p_list = p_list;
        this.mCtx = mCtx;
        this.price = price;
        this.text = text;
        // Fetched from the context's ViewModelStore, so this adapter and any other code asking the
        // same owner share one CartViewModel.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(CartViewModel.class);
        this.linearLayout = linearLayout;
        this.bottomNavigationView = bottomNavigationView;
        this.bottom_layout = bottom_layout;
    }
    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.product_item,viewGroup,false);
        return new MyHolder(view);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull MyHolder myHolder, final int i) {
        myHolder.name.setText(p_list.get(i).getProductname());
        // Only the exact value "1" changes anything; any other value keeps the layout's default
        // visibility, which is safe because a holder is only ever rebound at its own position.
        if(p_list.get(i).getOutofstock().equals("1"))
        {
            myHolder.btn_out_stock.setVisibility(View.VISIBLE);
            myHolder.add.setVisibility(View.GONE);
        }
        // The short description is HTML markup and is rendered as styled text rather than shown as
        // raw tags.
        myHolder.txt_desc.setText(Html.fromHtml(p_list.get(i).getProductshortdescription()));

        // Only the exact string "0.00" means there is no offer; a value such as "0" takes the
        // discount branch.
        if(p_list.get(i).getOfferprice().equals("0.00")) {
            myHolder.txt_offer.setText(" ₹ " + p_list.get(i).getProductprice());
            myHolder.price.setVisibility(View.GONE);
            myHolder.btn_sale.setVisibility(View.GONE);
        }
        else {
            // Both prices are rounded to whole rupees, then the discount is truncated by integer
            // division. For example, price 30.00 and offer 21.00 give (30 - 21) * 100 / 30 = 30.
            int percent= (Math.round(Float.parseFloat(p_list.get(i).getProductprice())) - Math.round(Float.parseFloat(p_list.get(i).getOfferprice()))) * 100/ Math.round(Float.parseFloat(p_list.get(i).getProductprice()));
            // A result of 0 happens when both prices round to the same whole number, for example
            // 99.40 and 99.20; the badge is then hidden.
            if(percent<1)
            {
                myHolder.btn_sale.setVisibility(View.GONE);
            }
            else {
                // Recomputes the same figure as percent for the badge text, for example "20% OFF"
                // when the price is 100.00 and the offer is 80.00.
                myHolder.btn_sale.setText(((Math.round(Float.parseFloat(p_list.get(i).getProductprice())) - Math.round(Float.parseFloat(p_list.get(i).getOfferprice()))) * 100/ Math.round(Float.parseFloat(p_list.get(i).getProductprice())) + "% OFF"));
            }
            myHolder.txt_offer.setText(" ₹ " + p_list.get(i).getOfferprice());
            myHolder.price.setText(" ₹ " + p_list.get(i).getProductprice());
            // The strike-through flag is ORed into the existing paint flags so the text's other
            // flags are kept.
            myHolder.price.setPaintFlags(myHolder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        myHolder.qty.setText(p_list.get(i).getProductvarient());
        String path = "https://www.store.example/uploads/products/";
        // The image URL is a fixed upload folder followed by the product's image file name, and
        // the placeholder drawable shows while the image loads.
        Picasso.with(mCtx).load(path+p_list.get(i).getProductimage()).placeholder(R.drawable.defaultbackground).into(myHolder.imageView);
        myHolder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every click starts a new observation of this product's cart row. It runs for the
                // context's lifecycle, so its emissions keep arriving after the click handler has
                // returned.
                LiveData<Cart> items = cartViewModel.getitems(p_list.get(i).getProductid().toString());
                observed.add(items);
                items.observe((LifecycleOwner) mCtx, new Observer<Cart>() {
                    @Override
                    public void onChanged(Cart cart) {
                        if (cart != null){
                            // The row's stored quantity is copied into cart_qty, which the plus
                            // and minus handlers later parse as an integer.
                            myHolder.cart_qty.setText(String.valueOf(cart.quantity));
                            myHolder.add.setVisibility(View.GONE);
                            bottom_layout.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            // The running item count and cost are only hooked up when the stored
                            // row's id matches this product, and only once for this adapter.
                            if (cart.productid != null && cart.productid.equals(p_list.get(i).getProductid()))
                            {
                                myHolder.add.setVisibility(View.GONE);
                                myHolder.ln_plus_minus.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.VISIBLE);
                                // Only the first matching product in this adapter wires up the
                                // summary observers; for every later one the method returns here,
                                // after the row's own views have been switched.
                                if (counted) {
                                    return;
                                }
                                counted = true;
                                // Reports the cart's total item count to the shared summary, for
                                // example "3 items".
                                cartViewModel.getQuantity().observe((LifecycleOwner) mCtx, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer integer) {

                                        text.setText(integer + " items");
                                    }
                                });


                                cartViewModel.getCost().observe((LifecycleOwner) mCtx, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer integer) {

                                        price.setText(" ₹ " + integer);
                                    }
                                });
                            }

                        }
                        else if (myHolder.add.getVisibility() == View.GONE) {
                            // The row was removed from the cart after add: add shows again and
                            // this observer ends, rather than putting the product back.
                            myHolder.add.setVisibility(View.VISIBLE);
                            myHolder.ln_plus_minus.setVisibility(View.GONE);
                            items.removeObserver(this);
                        }
                        else if(p_list.get(i).getOfferprice().equals("0.00")) {
                            myHolder.add.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            bottom_layout.setVisibility(View.GONE);
                            myHolder.ln_plus_minus.setVisibility(View.VISIBLE);

                            Cart c = new Cart();
                            c.name = p_list.get(i).getProductname();
                            c.productid = p_list.get(i).getProductid();
                            c.offer_price = p_list.get(i).getProductprice();
                            c.actual_price = p_list.get(i).getProductprice();
                            c.total = p_list.get(i).getProductprice();
                            c.total_actual = p_list.get(i).getProductprice();
                            c.image = p_list.get(i).getProductimage();
                            c.varient = p_list.get(i).getProductvarient();
                            c.gst = p_list.get(i).getGst();
                            // The tax is the GST percentage of the unit price: price 50 and GST
                            // "5" give 2.5, so gst_price is "52.5".
                            float gst_total = (Float.parseFloat(p_list.get(i).getGst())/100) * Float.parseFloat(p_list.get(i).getProductprice());
                            c.gst_price = Float.valueOf(Float.parseFloat(p_list.get(i).getProductprice()) + gst_total).toString();
                            c.quantity = "1";
                            cartViewModel.insert(c);
                            
                        }
                        else {
                            myHolder.add.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            bottom_layout.setVisibility(View.GONE);
                            myHolder.ln_plus_minus.setVisibility(View.VISIBLE);

                            Cart c = new Cart();
                            c.name = p_list.get(i).getProductname();
                            c.productid = p_list.get(i).getProductid();
                            c.offer_price = p_list.get(i).getOfferprice();
                            c.actual_price = p_list.get(i).getProductprice();
                            c.total = p_list.get(i).getOfferprice();
                            c.total_actual = p_list.get(i).getProductprice();
                            c.image = p_list.get(i).getProductimage();
                            c.varient = p_list.get(i).getProductvarient();
                            c.gst = p_list.get(i).getGst();
                            float gst_total = (Float.parseFloat(p_list.get(i).getGst())/100) * Float.parseFloat(p_list.get(i).getOfferprice());
                            c.gst_price = Float.valueOf(Float.parseFloat(p_list.get(i).getOfferprice()) + gst_total).toString();
                            c.quantity = "1";
                            cartViewModel.insert(c);
                        }



                    }
                });


            }
        });

        myHolder.bt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The new quantity comes from the on-screen count, not from the database; the view
                // model then receives the whole row.
                int count=Integer.parseInt(myHolder.cart_qty.getText().toString())+1;
                myHolder.cart_qty.setText(String.valueOf(count));

                // The total is the quantity times the unit price, where the unit price is the list
                // price when the offer is "0.00". For example, 3 × 80.00 gives "240.0".
                String total = String.valueOf((Integer.valueOf(myHolder.cart_qty.getText().toString())*(Float.valueOf((p_list.get(i).getOfferprice().equals("0.00") ? p_list.get(i).getProductprice() : p_list.get(i).getOfferprice())))));
                String total_actual = String.valueOf((Integer.valueOf(myHolder.cart_qty.getText().toString())*(Float.valueOf(p_list.get(i).getProductprice()))));
                Cart cart = new Cart();

                cart.productid = p_list.get(i).getProductid();
                cart.quantity = myHolder.cart_qty.getText().toString();
                cart.total = total;
                cart.total_actual = total_actual;
                cart.image = p_list.get(i).getProductimage();
                cart.offer_price = (p_list.get(i).getOfferprice().equals("0.00") ? p_list.get(i).getProductprice() : p_list.get(i).getOfferprice());
                cart.actual_price = p_list.get(i).getProductprice();
                cart.name=p_list.get(i).getProductname();
                cart.varient =p_list.get(i).getProductvarient();
                cart.gst = p_list.get(i).getGst();
                // gst_price is per unit and does not depend on the quantity: an offer of 80 with
                // GST "5" gives "84.0".
                cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + (Float.parseFloat(cart.gst)/100) * Float.parseFloat(cart.offer_price)).toString();


                // Sends the complete row with the new quantity and totals; the cart row observer
                // then writes the stored quantity back into cart_qty.
                cartViewModel.update(cart);


            }
        });

        myHolder.bt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                int count=Integer.parseInt(myHolder.cart_qty.getText().toString());
                // At quantity 1 the tap does nothing, so this button never removes the product or
                // takes its count below 1.
                if (count>1)
                {
                    count--;
                    myHolder.cart_qty.setText(String.valueOf(count));

                    String total = String.valueOf((Integer.valueOf(myHolder.cart_qty.getText().toString()))*Float.valueOf(((p_list.get(i).getOfferprice().equals("0.00") ? p_list.get(i).getProductprice() : p_list.get(i).getOfferprice()))));
                    String total_actual = String.valueOf((Integer.valueOf(myHolder.cart_qty.getText().toString()))*Float.valueOf((p_list.get(i).getProductprice())));
                    Cart cart = new Cart();
                    cart.productid = p_list.get(i).getProductid();
                    cart.quantity = myHolder.cart_qty.getText().toString();
                    cart.total = total;
                    cart.total_actual = total_actual;
                    cart.offer_price = (p_list.get(i).getOfferprice().equals("0.00") ? p_list.get(i).getProductprice() : p_list.get(i).getOfferprice());
                    cart.actual_price = p_list.get(i).getProductprice();
                    cart.image = p_list.get(i).getProductimage();
                    cart.name = p_list.get(i).getProductname();
                    cart.gst  = p_list.get(i).getGst();
                    cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + (Float.parseFloat(cart.gst)/100) * Float.parseFloat(cart.offer_price)).toString();
                    cart.varient = p_list.get(i).getProductvarient();
                    cartViewModel.update(cart);

                }


            }
        });

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        // A replaced list stops following the cart, so its rows cannot act on the next list's
        // products, which share p_list.
        for (LiveData<Cart> items : observed) {
            // Removes every observer tied to the context's lifecycle from each LiveData that was
            // followed, including duplicates of the same product.
            items.removeObservers((LifecycleOwner) mCtx);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView only reuses a holder at the
        // position it was made for.
        return position;
    }

    @Override
    public int getItemCount() {

        return p_list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a product if the list is reordered.
        return position;
    }

    /**
     * Looks up the product_item views once per holder; the bind method and the listeners reach
     * them through these fields.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView name,price,qty,txt_desc,txt_offer,cart_qty;
        ImageView imageView;
        Button add,btn_sale,btn_out_stock,bt_plus,bt_minus;
        LinearLayout ln_plus_minus;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txt_name_item);
            price = itemView.findViewById(R.id.txt_price_item);
            qty = itemView.findViewById(R.id.txt_qty);
            imageView = itemView.findViewById(R.id.img_item_most);
            btn_sale= itemView.findViewById(R.id.sale);
            btn_out_stock= itemView.findViewById(R.id.btn_out_stock);
            add = itemView.findViewById(R.id.btn_add_most);
            bt_plus = itemView.findViewById(R.id.btn_plus);
            txt_desc = itemView.findViewById(R.id.txt_desc);
            bt_minus = itemView.findViewById(R.id.btn_minus);
            txt_offer = itemView.findViewById(R.id.txt_offer);
            ln_plus_minus = itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty = itemView.findViewById(R.id.txt_quantity);
        }
    }
}
