/*
 * Shows each category as a tile with its name and an image that Picasso fetches from the category
 * uploads folder, using a default background until the image loads. Tapping the tile starts
 * CategoryActivity with the category id in the "Category" extra. The adapter only reads the list
 * it is given and never changes it.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.CategoryData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.CategoryActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Category tiles on the home screen; a tap opens CategoryActivity for that category.
 */
public class Categoryadapter extends RecyclerView.Adapter<Categoryadapter.MyHolder> {
    ArrayList<CategoryData> list;
    Context context;
    RecyclerView product_recyclerview;

    public Categoryadapter(ArrayList<CategoryData> list, Context context, RecyclerView product_recyclerview) {
        this.list = list;
        this.context = context;
        this.product_recyclerview = product_recyclerview;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, final int position) {
        holder.name.setText(list.get(position).getCategoryname());
        // The image name from the category data is appended to a fixed base URL, and the default
        // background is shown in the meantime.
        Picasso.with(context).load("https://www.store.example/uploads/category/" + list.get(position).getCategoryimage()).placeholder(R.drawable.defaultbackground).into(holder.imageView);
        holder.category_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is on the whole tile layout, so a tap on the image or the name
                // opens the category; the id is read from list at tap time.
                context.startActivity(new Intent(context, CategoryActivity.class).putExtra("Category", list.get(position).getCategoryid()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        LinearLayout category_item;
        ImageView imageView;
        TextView name;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            // category_item is the tile root that the tap listener is set on.
            category_item = itemView.findViewById(R.id.category_item);
            imageView = itemView.findViewById(R.id.category_image);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}
