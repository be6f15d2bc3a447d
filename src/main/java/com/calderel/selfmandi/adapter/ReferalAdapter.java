/*
 * Shows referral statistics, one row per ReferalData entry in the item_refferal layout. Each row
 * displays six integer counts: today's and total registrations, purchases and commission.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.ReferalData;
import com.calderel.selfmandi.R;

import java.util.ArrayList;

public class ReferalAdapter extends RecyclerView.Adapter<ReferalAdapter.MyHolder>{
    ArrayList<ReferalData> list=new ArrayList<>();
    Context context;

    /**
     * Keeps the caller's list reference, so getItemCount and the bound rows follow that same list.
     */
    public ReferalAdapter(Context context,ArrayList<ReferalData> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_refferal, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        // Each count is turned into a String first, because TextView.setText(int) would treat the
        // number as a string resource id.
        holder.today_purchase.setText(Integer.toString(list.get(position).getTodaypurchase()));
        holder.total_purchase.setText(Integer.toString(list.get(position).getTotalpurchase()));
        holder.today_commision.setText(Integer.toString(list.get(position).getTodaycommision()));
        holder.total_commision.setText(Integer.toString(list.get(position).getTotalcommision()));
        holder.total_registed.setText(Integer.toString(list.get(position).getTotalregistered()));
        holder.today_registed.setText(Integer.toString(list.get(position).getTodayregistered()));
    }

    @Override
    public int getItemCount() {
        // One row per entry; an empty list shows no rows.
        return list.size();
    }

    /**
     * The six count views are found once per holder in the inflated item_refferal view.
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        TextView referal,total_registed,today_registed,today_purchase,total_purchase,today_commision,total_commision;
        public MyHolder(View itemView) {
            super(itemView);
            today_registed=itemView.findViewById(R.id.today_registed);
            total_registed=itemView.findViewById(R.id.total_registed);
            today_purchase=itemView.findViewById(R.id.today_purchase);
            total_purchase=itemView.findViewById(R.id.total_purchase);
            today_commision=itemView.findViewById(R.id.today_commision);
            total_commision=itemView.findViewById(R.id.total_commision);

        }
    }
}
