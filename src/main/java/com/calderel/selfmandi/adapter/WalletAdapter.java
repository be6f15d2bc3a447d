/*
 * Lists wallet transactions, one row each with transaction id, amount, payment method, date and a
 * type label colored red for "DEBIT" and green for any other type.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.WalletData;
import com.calderel.selfmandi.R;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyHolder> {
Context context;
/**
 * The initial empty list is replaced by the constructor's argument, which is then held by
 * reference.
 */
ArrayList<WalletData> list=new ArrayList<>();

    public WalletAdapter(Context context, ArrayList<WalletData> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public WalletAdapter.MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view=LayoutInflater.from(context).inflate(R.layout.item_wallet,parent,false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WalletAdapter.MyHolder holder, int position) {
         holder.trans_id.setText("Transaction Id:"+list.get(position).getTransactionId());
         holder.amnt.setText(list.get(position).getAmount());
         holder.pay_method.setText(list.get(position).getTxnType());
         holder.date.setText(list.get(position).getDate());
         // The match is exact and case-sensitive, so only "DEBIT" turns red and every other value
         // turns green; getType() must not return null.
         if (list.get(position).getType().equals("DEBIT")){
             // Resources.getColor(int) ignores the theme and returns the color as defined in the
             // resource.
             holder.typee.setTextColor(context.getResources().getColor(R.color.red));
             holder.typee.setText(list.get(position).getType());
         }else {
             holder.typee.setTextColor(context.getResources().getColor(R.color.green));
             holder.typee.setText(list.get(position).getType());

         }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the five text views once per inflated row, so binding only sets their text and
     * color.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
         TextView trans_id,amnt,pay_method,date,typee;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            trans_id=itemView.findViewById(R.id.trans_id);
            amnt=itemView.findViewById(R.id.amount);
            pay_method=itemView.findViewById(R.id.payment);
            date=itemView.findViewById(R.id.date);
            typee=itemView.findViewById(R.id.typee);
        }
    }
}
