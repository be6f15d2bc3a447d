/*
 * Lists an offer's products and keeps each row in step with that product's entry in the cart held
 * by CartViewModel. Tapping add observes the entry for the product. If none exists, the observer
 * inserts one with quantity 1; later emissions switch the row to plus/minus controls, and an entry
 * that disappears brings add back and ends the observation. Plus and minus rebuild a whole Cart
 * from the product and the shown quantity and pass it to update. The host screen's views are
 * changed from here: bottomNavigationView is hidden, linearLayout is shown, and text and price are
 * bound to the cart totals.
 */
package com.calderel.selfmandi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.OfferProduct;
import com.calderel.selfmandi.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class OfferProductAdapter extends RecyclerView.Adapter<OfferProductAdapter.MyHolder> {

    /**
     * The list is held by reference; OfferAdapter clears and refills the same object it passes
     * here.
     */
    List<OfferProduct> p_list;
    Context context;
    LinearLayout bottomNavigationView,linearLayout;
    TextView text,price;
    CartViewModel cartViewModel;
    /**
     * Flips to true on the first matching emission and never goes back to false.
     */
    boolean counted;

    public OfferProductAdapter(List<OfferProduct> p_list, Context context, LinearLayout bottomNavigationView, LinearLayout linearLayout, TextView text, TextView price) {
        this.p_list=p_list;
        this.context = context;
        this.price=price;
        this.text=text;
        // CartViewModel comes from the context's ViewModelStore, so this adapter and other code on
        // that owner share the same cart state.
        this.cartViewModel=new ViewModelProvider((ViewModelStoreOwner) context).get(CartViewModel.class);
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;

    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_offer_product,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.name.setText(p_list.get(position).getProductname());
        // Offer price and regular price are both prefixed with the rupee sign; qty shows the
        // product variant text, not a count.
        holder.txt_offer.setText(" ₹ "+p_list.get(position).getOfferprice());
        // The short description is rendered from HTML markup, not shown as raw text.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        holder.price.setText(" ₹ "+ p_list.get(position).getProductprice());
        // OR-ing in the strike-through flag keeps the other paint flags the view already had.
        holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.qty.setText(p_list.get(position).getProductvarient());
        // Product images are loaded by file name from the products upload folder, with a
        // placeholder meanwhile.
        Picasso.with(context).load("https://www.storefront.example/uploads/products/"+p_list.get(position).getProductimage()).placeholder(R.drawable.defaultbackground).into(holder.imageView);
        // A recycled row starts again from its add button, not from its previous item's controls.
        holder.add.setVisibility(View.VISIBLE);
        holder.ln_plus_minus.setVisibility(View.GONE);
        holder.cart_qty.setText("");
        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each add tap observes the product's entry afresh, looked up by product id as a
                // string. The LiveData is kept on the holder so the null branch and onViewRecycled
                // can detach it.
                holder.items = cartViewModel.getitems(p_list.get(position).getProductid().toString());
                holder.items.observe((LifecycleOwner) context, new Observer<Cart>() {
                    @Override
                    public void onChanged(Cart cart) {
                        // A product already in the cart when add is tapped lands here on the first
                        // emission, so no second insert happens.
                        if (cart != null) {
                            // cart_qty takes the stored quantity; plus and minus later read it
                            // back as the current count.
                            holder.cart_qty.setText(String.valueOf(cart.quantity));
                            holder.add.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            // When the row belongs to this product, show plus/minus and bind the
                            // cart bar to the live totals from getQuantity and getCost, once for
                            // this adapter.
                            if (cart.productid != null && cart.productid.equals(p_list.get(position).getProductid())) {

                                holder.add.setVisibility(View.GONE);
                                holder.ln_plus_minus.setVisibility(View.VISIBLE);
                                linearLayout.setVisibility(View.VISIBLE);
                                if (counted) {
                                    return;
                                }
                                counted = true;
                                // getQuantity emits the item count, shown for example as "3
                                // items"; getCost emits an integer total shown after the rupee
                                // sign.
                                cartViewModel.getQuantity().observe((LifecycleOwner) context, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer integer) {
                                        text.setText(integer +" items");
                                    }
                                });
                                cartViewModel.getCost().observe((LifecycleOwner) context, new Observer<Integer>() {
                                    @Override
                                    public void onChanged(Integer integer) {

                                        price.setText(" ₹ "+integer);
                                    }
                                });
                            }
                        } else if (holder.add.getVisibility() == View.GONE) {
                            // The row was removed from the cart after add: add shows again and
                            // this observer ends, rather than putting the product back.
                            holder.add.setVisibility(View.VISIBLE);
                            holder.ln_plus_minus.setVisibility(View.GONE);
                            holder.items.removeObserver(this);
                        } else {
                            // First tap on a product not in the cart. Controls switch before the
                            // insert, so a later null emission finds add hidden and takes the
                            // branch that ends the observation rather than inserting again.
                            holder.add.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            holder.ln_plus_minus.setVisibility(View.VISIBLE);
                            Cart newCart = new Cart();
                            newCart.name = p_list.get(position).getProductname();
                            newCart.productid = p_list.get(position).getProductid();
                            newCart.offer_price = p_list.get(position).getOfferprice();
                            newCart.actual_price = p_list.get(position).getProductprice();
                            // A new entry holds one unit, so the line totals start equal to the
                            // unit offer and regular prices.
                            newCart.total = p_list.get(position).getOfferprice();
                            newCart.total_actual = p_list.get(position).getProductprice();
                            newCart.varient = p_list.get(position).getProductvarient();
                            newCart.image = p_list.get(position).getProductimage();
                            newCart.gst = p_list.get(position).getGst();
                            // GST is a percentage of the offer price: with gst "5" and offer price
                            // "40", gst_total is 0.05 × 40 = 2.0 and gst_price becomes "42.0".
                            // Both strings must parse as numbers.
                            float gst_total = (Float.parseFloat(p_list.get(position).getGst()) / 100) * (Float.parseFloat(p_list.get(position).getOfferprice()));
                            newCart.gst_price = Float.valueOf(Float.parseFloat(p_list.get(position).getOfferprice()) + gst_total).toString();
                            // Quantity is stored as text; the value set here comes back through
                            // the observer into cart_qty.
                            newCart.quantity = "1";
                            cartViewModel.insert(newCart);
                        }
                    }
                });
            }
        });
        holder.bt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the count shown in the row, which the cart observer filled from the stored
                // entry; plus sets no upper limit.
                int i = Integer.parseInt(holder.cart_qty.getText().toString());
                i++;
                holder.cart_qty.setText(String.valueOf(i));
                // Totals are quantity × unit price. For example, 3 × "40" gives "120.0". gst_price
                // stays the unit price plus GST, as the insert computed it.
                String total = String.valueOf((Float.valueOf(holder.cart_qty.getText().toString()) * (Float.valueOf(p_list.get(position).getOfferprice()))));
                String total_actual = String.valueOf((Float.valueOf(holder.cart_qty.getText().toString()) * (Float.valueOf(p_list.get(position).getProductprice()))));
                // The entry sent to update is a new Cart, so every field is refilled from the
                // product here rather than kept from the stored one.
                Cart cart = new Cart();
                cart.productid = p_list.get(position).getProductid();
                cart.quantity = holder.cart_qty.getText().toString();
                cart.total = total;
                cart.total_actual = total_actual;
                cart.image = p_list.get(position).getProductimage();
                cart.offer_price = p_list.get(position).getOfferprice();
                cart.actual_price = p_list.get(position).getProductprice();
                cart.name = p_list.get(position).getProductname();
                cart.varient = p_list.get(position).getProductvarient();
                cart.gst = p_list.get(position).getGst();
                cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + (Float.parseFloat(cart.gst) / 100) * Float.parseFloat(cart.offer_price)).toString();
                cartViewModel.update(cart);

            }
        });
        holder.bt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // At quantity 1 the count stays 1, and the same entry is still rewritten through
                // update.
                int i = Integer.parseInt(holder.cart_qty.getText().toString());
                // Minus stops at 1, so the row never reaches quantity "0".
                if (i > 1) {
                    i--;
                }
                holder.cart_qty.setText(String.valueOf(i));
                // Same totals as plus, recomputed from the possibly lowered count: 2 × "40" gives
                // "80.0".
                String total = String.valueOf((Float.valueOf(holder.cart_qty.getText().toString()) * (Float.valueOf(p_list.get(position).getOfferprice()))));
                String total_actual = String.valueOf((Float.valueOf(holder.cart_qty.getText().toString()) * (Float.valueOf(p_list.get(position).getProductprice()))));
                Cart cart = new Cart();
                cart.productid = p_list.get(position).getProductid();
                cart.quantity = holder.cart_qty.getText().toString();
                cart.total = total;
                cart.total_actual = total_actual;
                cart.image = p_list.get(position).getProductimage();
                cart.offer_price = p_list.get(position).getOfferprice();
                cart.actual_price = p_list.get(position).getProductprice();
                cart.name = p_list.get(position).getProductname();
                cart.varient = p_list.get(position).getProductvarient();
                cart.gst = p_list.get(position).getGst();
                cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + (Float.parseFloat(cart.gst) / 100) * Float.parseFloat(cart.offer_price)).toString();
                cartViewModel.update(cart);

            }
        });

    }

    @Override
    public void onViewRecycled(@NonNull MyHolder holder) {
        // The row's cart observer goes with it, so it cannot change the row's next item.
        if (holder.items != null) {
            holder.items.removeObservers((LifecycleOwner) context);
        }
    }

    @Override
    public int getItemCount() {
        return p_list.size();
    }

    /**
     * Both overrides return the RecyclerView.Adapter defaults: a single view type and no stable
     * ids.
     */
    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Holds the row views plus the cart LiveData last observed for the row; items is null until
     * add is first tapped on this holder.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView name,price,qty,txt_desc,txt_offer,cart_qty;
        ImageView imageView;
        Button add,bt_plus,bt_minus;
        LinearLayout ln_plus_minus;
        LiveData<Cart> items;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            name=itemView.findViewById(R.id.txt_name_item);
            price=itemView.findViewById(R.id.txt_price_item);
            qty=itemView.findViewById(R.id.txt_qty);
            imageView=itemView.findViewById(R.id.img_item_most);
            txt_desc=itemView.findViewById(R.id.txt_desc);
            add=itemView.findViewById(R.id.btn_add_most);
            bt_plus=itemView.findViewById(R.id.btn_plus);
            bt_minus=itemView.findViewById(R.id.btn_minus);
            txt_offer=itemView.findViewById(R.id.txt_offer);
            ln_plus_minus=itemView.findViewById(R.id.ln_cart_plusminus);
            cart_qty=itemView.findViewById(R.id.txt_quantity);
        }
    }
}
