/*
 * Shows offer banners in a list and opens OfferActivity for the tapped offer, passing its offer id
 * under the extra key "offer". Unlike OfferAdapter, it fetches no products itself.
 */
package com.calderel.selfmandi.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.OfferData;
import com.calderel.selfmandi.Model.OfferProduct;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.OfferActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OfferMainAdapter extends RecyclerView.Adapter<OfferMainAdapter.MyHolder> {
    ProgressDialog progressDialog;
    List<OfferProduct> p_list = new ArrayList<>();
    Context context;
    List<OfferData> list;


    /**
     * Holds the caller's list itself, not a copy, so the row count follows that list's size.
     */
    public OfferMainAdapter(Context context, List<OfferData> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(context).inflate(R.layout.item_offer,parent,false);
        return new MyHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Banner images come from the offers upload folder by file name; the placeholder shows
        // until Picasso finishes loading.
        Picasso.with(context).load("https://www.storefront.example/uploads/offers/"+list.get(position).getOfferimage()).placeholder(R.drawable.defaultbackground).into(holder.imageView);
        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent starts from the adapter's context; the id is read at tap time from
                // the item at the bind-time position.
                context.startActivity(new Intent(context, OfferActivity.class).putExtra("offer",list.get(position).getOfferid()));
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
