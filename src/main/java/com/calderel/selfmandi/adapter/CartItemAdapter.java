/*
 * Shows each cart row with its name, variant, line total and quantity, plus a product image that
 * Picasso loads from the uploads folder. The plus and minus buttons parse the current quantity
 * string, change it by one and pass the row to update. update builds a fresh Cart with recomputed
 * totals and hands it to CartViewModel. The list is not changed here, so new data reaches the rows
 * only when the owning screen supplies it. The context must be the activity, because it is cast to
 * ViewModelStoreOwner to get CartViewModel.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * The cart rows of CartActivity. Plus and minus write the row back through CartViewModel; the
 * screen's own observers refresh the totals.
 */
public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.MyHolder> {
    List<Cart> list;
    Context context;
    TextView txt_item_total, txt_to_pay;
    CartViewModel cartViewModel;

    public CartItemAdapter(List<Cart> list, Context context, TextView txt_item_total, TextView txt_to_pay) {
        this.list = list;
        this.context = context;
        this.txt_item_total = txt_item_total;
        this.txt_to_pay = txt_to_pay;
        // Taken from the activity's store, so it is shared with anything else in that activity
        // that asks for CartViewModel.
        cartViewModel = new ViewModelProvider((ViewModelStoreOwner) context).get(CartViewModel.class);
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        final Cart item = list.get(position);
        holder.name.setText(item.name);
        holder.varient.setText(item.varient);
        // Shows the stored line total, not the unit price.
        holder.price.setText(" ₹ " + item.total);
        // The quantity is kept as a string, so it can be set directly as text but must be parsed
        // before any arithmetic.
        holder.quantity.setText(item.quantity);
        Picasso.with(context).load("https://www.store.example/uploads/products/" + item.image).placeholder(R.drawable.defaultbackground).into(holder.imageView);
        holder.btn_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Integer.parseInt throws on a non-numeric quantity, and there is no upper limit
                // here.
                update(item, Integer.parseInt(item.quantity) + 1);
            }
        });
        holder.btn_minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = Integer.parseInt(item.quantity);
                // Minus stops at 1, as on the product rows.
                if (count > 1) {
                    update(item, count - 1);
                }
            }
        });
    }

    /**
     * Writes the row back with the new quantity and both totals recomputed from the unit prices.
     */
    private void update(Cart item, int qty) {
        // A new object is filled rather than editing item, so the row on screen keeps its old
        // values until fresh data arrives.
        Cart cart = new Cart();
        cart.productid = item.productid;
        cart.quantity = String.valueOf(qty);
        // Line totals are the unit prices times the new quantity. For example, qty 3 and
        // offer_price "40" give total "120.0", since String.valueOf of a float keeps the decimal.
        cart.total = String.valueOf(qty * Float.valueOf(item.offer_price));
        cart.total_actual = String.valueOf(qty * Float.valueOf(item.actual_price));
        cart.name = item.name;
        cart.offer_price = item.offer_price;
        cart.actual_price = item.actual_price;
        cart.image = item.image;
        cart.varient = item.varient;
        cart.gst = item.gst;
        cart.gst_price = item.gst_price;
        cartViewModel.update(cart);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name, varient, price, quantity;
        Button btn_minus, btn_plus;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img_cart_item);
            name = itemView.findViewById(R.id.txt_cart_name);
            varient = itemView.findViewById(R.id.txt_cart_varient);
            price = itemView.findViewById(R.id.txt_cart_price);
            quantity = itemView.findViewById(R.id.txt_quantity);
            btn_minus = itemView.findViewById(R.id.btn_minus);
            btn_plus = itemView.findViewById(R.id.btn_plus);
        }
    }
}
