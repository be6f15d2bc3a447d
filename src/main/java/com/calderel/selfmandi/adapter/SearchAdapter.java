/*
 * Binds search results to product rows and lets the user add each product to a local cart and
 * change its quantity. Each row shows name, HTML description, variant, image and either the plain
 * price or the offer price with a struck-through list price and a percent-off badge. Tapping add
 * watches that product's cart row through CartViewModel: a missing row is inserted with quantity
 * 1, and a present row switches the row to plus/minus controls and reveals the host's cart bar.
 * Plus and minus rebuild the whole cart row from the list item and the shown quantity. The host
 * context must be both a ViewModelStoreOwner and a LifecycleOwner.
 */
package com.calderel.selfmandi.adapter;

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

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.SearchProduct;
import com.calderel.selfmandi.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyHolder> {
    /**
     * Obtained from the host's ViewModel store, so it is the same instance any other code using
     * that store gets, and cart changes made here reach it.
     */
    CartViewModel cartViewModel;
    List<SearchProduct> p_list;
    Context mCtx;
    /**
     * bottomNavigationView is hidden and linearLayout shown as soon as a product has a cart row;
     * text and price are host views that show the cart-wide item count and cost.
     */
    LinearLayout bottomNavigationView,linearLayout;
    TextView text,price;
    /**
     * Adapter-wide, not per row. The first row whose cart entry matches sets it, so the count and
     * cost observers are registered once for the adapter's lifetime.
     */
    boolean counted;
    public SearchAdapter(ArrayList<SearchProduct> p_list,Context mCtx,LinearLayout linearLayout,
    LinearLayout bottomNavigationView,TextView text,TextView price) {
        this.mCtx=mCtx;
        this.text=text;
        this.price=price;
        this.p_list = p_list;
        this.linearLayout=linearLayout;
        this.bottomNavigationView=bottomNavigationView;
        // The cast throws ClassCastException unless mCtx is a ViewModelStoreOwner; later observe
        // calls also cast it to LifecycleOwner, so the host must be both.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) mCtx).get(CartViewModel.class);

    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.product_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final SearchAdapter.MyHolder holder, final int position) {
        holder.name.setText(p_list.get(position).getProductname());
        // The short description is parsed as HTML, so its tags render as styling rather than as
        // literal text.
        holder.txt_desc.setText(Html.fromHtml(p_list.get(position).getProductshortdescription()));
        // an offer price of "0.00" means the product has no discount
        if (p_list.get(position).getOfferprice().equals("0.00")) {
            holder.txt_offer.setText(" ₹ " + p_list.get(position).getProductprice());
            // Visibility is set in both branches because rows are recycled, and a row last bound
            // to a discounted item would otherwise keep its struck price and badge.
            holder.price.setVisibility(View.GONE);
            holder.btn_sale.setVisibility(View.GONE);
        } else {
            holder.txt_offer.setText(" ₹ " + p_list.get(position).getOfferprice());
            holder.price.setVisibility(View.VISIBLE);
            holder.btn_sale.setVisibility(View.VISIBLE);
            holder.price.setText(" ₹ " + p_list.get(position).getProductprice());
            // OR-ing in the flag keeps the view's other paint flags.
            holder.price.setPaintFlags(holder.price.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        }
        // The variant string fills the qty view; the cart quantity lives in a separate view,
        // cart_qty.
        holder.qty.setText(p_list.get(position).getProductvarient());

        // Percent off uses rounded whole rupees and integer division: price 99.60 and offer 79.40
        // give (100 - 79) * 100 / 100 = 21, shown as "21 % OFF". With offer "0.00" it yields 100,
        // but the badge is hidden in that case.
        holder.btn_sale.setText((Math.round(Float.parseFloat(p_list.get(position).getProductprice())) - Math.round(Float.parseFloat(p_list.get(position).getOfferprice()))) * 100 / Math.round(Float.parseFloat(p_list.get(position).getProductprice())) + " % OFF");

        // The image file name is appended to the uploads path, and the placeholder shows until
        // Picasso finishes loading into the recycled ImageView.
        Picasso.with(mCtx).load("https://shop.example/uploads/products/" + p_list.get(position).getProductimage()).
                placeholder(R.drawable.defaultbackground).
                into(holder.imageView);

        // A recycled row starts again from its add button, not from its previous item's controls.
        holder.add.setVisibility(View.VISIBLE);
        holder.ln_plus_minus.setVisibility(View.GONE);
        holder.cart_qty.setText("");

        holder.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap adds an observer, which lives until the row is recycled or the product
                // leaves the cart. Every later change to this product's cart row runs onChanged
                // again, not only the first lookup.
                holder.items = cartViewModel.getitems(p_list.get(position).getProductid().toString());
                // Observed with the host's lifecycle, so the observer also stops when the host is
                // destroyed.
                holder.items.observe((LifecycleOwner) mCtx, new Observer<Cart>() {
                    @Override
                    public void onChanged(Cart cart) {
                        // A non-null cart means the product already has a cart row, so the row
                        // shows its quantity and the host swaps its bottom navigation for the cart
                        // bar.
                        if (cart != null) {
                            holder.cart_qty.setText(String.valueOf(cart.quantity));
                            holder.add.setVisibility(View.GONE);
                            bottomNavigationView.setVisibility(View.GONE);
                            linearLayout.setVisibility(View.VISIBLE);
                            holder.cart_qty.setText(String.valueOf(cart.quantity));
                            if (cart.productid != null) {
                                // The plus/minus controls and the cart-wide count and cost are
                                // bound only when the returned row's id matches this item, the
                                // count and cost only once for this adapter.
                                if (cart.productid.equals(p_list.get(position).getProductid())) {
                                    holder.add.setVisibility(View.GONE);
                                    holder.ln_plus_minus.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    // Later matches from any row return here, so the summary
                                    // observers are never added twice.
                                    if (counted) {
                                        return;
                                    }
                                    counted = true;

                                    cartViewModel.getQuantity().observe((LifecycleOwner) mCtx, new Observer<Integer>() {
                                        @Override
                                        public void onChanged(Integer integer) {
                                            // integer is the cart-wide quantity from the
                                            // ViewModel, not this row's quantity.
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
                        } else if (holder.add.getVisibility() == View.GONE) {
                            // The row was removed from the cart after add: add shows again and
                            // this observer ends, rather than putting the product back.
                            holder.add.setVisibility(View.VISIBLE);
                            holder.ln_plus_minus.setVisibility(View.GONE);
                            holder.items.removeObserver(this);
                        } else {
                            // Null with add still visible is the first emission after a tap with
                            // no cart row yet, so a row is inserted with quantity 1. Hiding add
                            // here makes any later null take the removal branch above.
                            if (p_list.get(position).getOfferprice().equals("0.00")) {
                                holder.add.setVisibility(View.GONE);
                                bottomNavigationView.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                holder.ln_plus_minus.setVisibility(View.VISIBLE);
                                Cart cart1 = new Cart();
                                cart1.name = p_list.get(position).getProductname();
                                cart1.productid = p_list.get(position).getProductid();
                                // Without a discount, offer_price and total both carry the list
                                // price, so later totals can use offer_price alone.
                                cart1.offer_price = p_list.get(position).getProductprice();
                                cart1.actual_price = p_list.get(position).getProductprice();
                                cart1.total = p_list.get(position).getProductprice();
                                cart1.total_actual = p_list.get(position).getProductprice();
                                cart1.image = p_list.get(position).getProductimage();
                                cart1.gst = p_list.get(position).getGst();
                                cart1.varient = p_list.get(position).getProductvarient();
                                // GST is a percentage of the unit price: gst "5" and price "200"
                                // give 5 / 100 * 200 = 10, so gst_price is "210.0".
                                float gst_total = Float.parseFloat(p_list.get(position).getGst()) / 100 * Float.parseFloat(p_list.get(position).getProductprice());
                                cart1.gst_price = Float.valueOf(Float.parseFloat(p_list.get(position).getProductprice()) + gst_total).toString();
                                cart1.quantity = "1";
                                // Once the insert reaches the watched LiveData, onChanged runs
                                // again with the new row and takes the non-null branch.
                                cartViewModel.insert(cart1);
                            } else {
                                holder.add.setVisibility(View.GONE);
                                bottomNavigationView.setVisibility(View.GONE);
                                linearLayout.setVisibility(View.VISIBLE);
                                holder.ln_plus_minus.setVisibility(View.VISIBLE);
                                Cart cart1 = new Cart();
                                cart1.name = p_list.get(position).getProductname();
                                cart1.productid = p_list.get(position).getProductid();
                                // With a discount, the offer price is the charged unit price, and
                                // the list price is kept in actual_price and total_actual.
                                cart1.offer_price = p_list.get(position).getOfferprice();
                                cart1.actual_price = p_list.get(position).getProductprice();
                                cart1.total = p_list.get(position).getOfferprice();
                                cart1.total_actual = p_list.get(position).getProductprice();
                                cart1.image = p_list.get(position).getProductimage();
                                cart1.gst = p_list.get(position).getGst();
                                cart1.varient = p_list.get(position).getProductvarient();
                                // Same GST rule as above, applied to the offer price instead of
                                // the list price.
                                float gst_total = Float.parseFloat(p_list.get(position).getGst()) / 100 * Float.parseFloat(p_list.get(position).getOfferprice());
                                cart1.gst_price = Float.valueOf(Float.parseFloat(p_list.get(position).getOfferprice()) + gst_total).toString();
                                cart1.quantity = "1";
                                cartViewModel.insert(cart1);
                            }

                        }
                    }

                });
            }

        });
        holder.bt_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The quantity is read back from the text view, so cart_qty must already hold a
                // number that onChanged wrote.
                int qty = Integer.parseInt(holder.cart_qty.getText().toString());
                // qty is above 0 once the row is in the cart, so plus only acts after add has
                // shown a quantity.
                if (qty > 0) {
                    qty = qty + 1;
                    holder.cart_qty.setText(String.valueOf(qty));
                    // The line total is quantity times the charged unit price: 2 * 50.0 gives
                    // "100.0". total_actual does the same with the list price.
                    String s_tot = String.valueOf(Integer.valueOf(holder.cart_qty.getText().toString()) * Float.valueOf((p_list.get(position).getOfferprice().equals("0.00") ? p_list.get(position).getProductprice() : p_list.get(position).getOfferprice())));
                    String s_total_act = String.valueOf(Integer.valueOf(holder.cart_qty.getText().toString()) * Float.valueOf(p_list.get(position).getProductprice()));
                    // A fresh Cart with every column filled, so update writes a complete row
                    // carrying productid rather than patching the quantity alone.
                    Cart cart = new Cart();
                    cart.productid = p_list.get(position).getProductid();
                    cart.quantity = holder.cart_qty.getText().toString();
                    cart.total = s_tot;
                    cart.total_actual = s_total_act;
                    cart.offer_price = (p_list.get(position).getOfferprice().equals("0.00") ? p_list.get(position).getProductprice() : p_list.get(position).getOfferprice());
                    cart.actual_price = p_list.get(position).getProductprice();
                    cart.image = p_list.get(position).getProductimage();
                    cart.gst = p_list.get(position).getGst();
                    // Quantity updates keep the unit price plus GST that the insert computed.
                    cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + Float.parseFloat(cart.gst) / 100 * Float.parseFloat(cart.offer_price)).toString();
                    cart.name = p_list.get(position).getProductname();
                    cart.varient = p_list.get(position).getProductvarient();
                    cartViewModel.update(cart);
                }

            }

        });
        holder.bt_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Minus stops at 1, so the row never reaches quantity "0".
                int qty = Integer.parseInt(holder.cart_qty.getText().toString());
                if (qty > 1) {
                    qty = qty - 1;
                }
                // Written back even when it stays at 1, so the update below still runs and
                // rewrites the row.
                holder.cart_qty.setText(String.valueOf(qty));
                String s_tot = String.valueOf(Integer.valueOf(holder.cart_qty.getText().toString()) * Float.valueOf((p_list.get(position).getOfferprice().equals("0.00") ? p_list.get(position).getProductprice() : p_list.get(position).getOfferprice())));
                String s_total_act = String.valueOf(Integer.valueOf(holder.cart_qty.getText().toString()) * Float.valueOf(p_list.get(position).getProductprice()));
                Cart cart = new Cart();
                cart.productid = p_list.get(position).getProductid();
                cart.quantity = holder.cart_qty.getText().toString();
                cart.total = s_tot;
                cart.total_actual = s_total_act;
                cart.offer_price = (p_list.get(position).getOfferprice().equals("0.00") ? p_list.get(position).getProductprice() : p_list.get(position).getOfferprice());
                cart.actual_price = p_list.get(position).getProductprice();
                cart.gst = p_list.get(position).getGst();
                cart.gst_price = Float.valueOf(Float.parseFloat(cart.offer_price) + Float.parseFloat(cart.gst) / 100 * Float.parseFloat(cart.offer_price)).toString();
                cart.image = p_list.get(position).getProductimage();
                cart.name = p_list.get(position).getProductname();
                cart.varient = p_list.get(position).getProductvarient();
                cartViewModel.update(cart);

            }
        });
    }

    @Override
    public void onViewRecycled(MyHolder holder) {
        // The row's cart observer goes with it, so it cannot change the row's next item.
        if (holder.items != null) {
            // removeObservers clears every observer this owner has on that LiveData, including
            // ones left by repeated add taps.
            holder.items.removeObservers((LifecycleOwner) mCtx);
        }
    }

    @Override
    public int getItemCount() {
        // One row per search result. The list is held by reference, so the host must call a notify
        // method after changing it.
        return p_list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to super, which returns 0, so all rows share one layout.
        return super.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        // super returns RecyclerView.NO_ID, so rows have no stable ids.
        return super.getItemId(position);
    }

    /**
     * Caches the row's views. items keeps the LiveData from the last add tap so onViewRecycled can
     * detach it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView name, price, qty, txt_offer,btn_sale,txt_desc,cart_qty;
        ImageView imageView;
        Button add, bt_plus, bt_minus;
        LinearLayout ln_plus_minus;
        LiveData<Cart> items;

        public MyHolder(View view) {
            super(view);
            txt_offer = view.findViewById(R.id.txt_offer);
            name = view.findViewById(R.id.txt_name_item);
            btn_sale= view.findViewById(R.id.sale);
            txt_desc=view.findViewById(R.id.txt_desc);
            price = view.findViewById(R.id.txt_price_item);
            qty = view.findViewById(R.id.txt_qty);
            imageView = view.findViewById(R.id.img_item_most);
            add = view.findViewById(R.id.btn_add_most);
            bt_plus = view.findViewById(R.id.btn_plus);
            bt_minus = view.findViewById(R.id.btn_minus);
            ln_plus_minus = view.findViewById(R.id.ln_cart_plusminus);
            cart_qty = view.findViewById(R.id.txt_quantity);

        }
    }

}
