/*
 * Lists a user's past orders and, when a row's details button is tapped, opens a dialog that loads
 * that order's line items and shows them in a nested list. opendialog builds the dialog, hands its
 * RecyclerView to getDetails and shows a progress indicator. getDetails asks HomeViewModel for the
 * items by order id and the stored user's id. On the first response it attaches an OrderDetails
 * adapter and dismisses the indicator. The context passed in is cast to both ViewModelStoreOwner
 * and LifecycleOwner, so it must be an owner of both.
 */
package com.calderel.selfmandi.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Model.MyOrderData;
import com.calderel.selfmandi.Model.OrderDetailsData;
import com.calderel.selfmandi.Model.OrderDetailsResponse;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.CustomProgressBar;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyHolder> {
    HomeViewModel homeViewModel;
    ArrayList<MyOrderData> list=new ArrayList<>();
    Context context;
    UserData userData;
    /**
     * One progress indicator per adapter: opendialog shows it and the getDetails observer
     * dismisses it through its dialog field, so the two calls pair up for each opened order.
     */
    CustomProgressBar customProgressBar;



    /**
     * User data is read from PrefManager once, here; its id goes into every details request this
     * adapter makes.
     */
    public MyOrderAdapter(ArrayList<MyOrderData> list, Context context) {
        this.list = list;
        this.context = context;
        userData = PrefManager.getInstance(context).getUserData();
        // ViewModelProvider keyed on the context returns the same HomeViewModel instance that
        // other code using that owner gets, not a private one.
        this.homeViewModel =new ViewModelProvider((ViewModelStoreOwner) context).get(HomeViewModel.class);
        customProgressBar=new CustomProgressBar();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview= LayoutInflater.from(context).inflate(R.layout.item_myorder,parent,false);
        return new MyHolder(itemview);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Each row shows fields of one MyOrderData; pincode and status get a text label, while the
        // total is shown bare.
        holder.trsnid.setText(list.get(position).getTransactionid());
        holder.address.setText(list.get(position).getCustomeraddress());
        holder.total.setText(list.get(position).getTotalamount());
        holder.pg.setText(list.get(position).getPaymentmethod());
        holder.pincode.setText("Pincode:"+list.get(position).getCustomerpincode());
        holder.status.setText("Status:"+list.get(position).getOrderstatus());
        // The listener captures the bind-time position and passes that item's order id, date and
        // total to opendialog.
        holder.order_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opendialog(list.get(position).getOrderid(),list.get(position).getOrderdate(),list.get(position).getTotalamount());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Loads the line items of order id into rv. A fresh local list per call keeps one order's
     * items out of another's dialog. A null response still attaches an empty adapter and dismisses
     * the indicator.
     */
    public void getDetails(String id,RecyclerView rv)
    {
        ArrayList<OrderDetailsData> list=new ArrayList<>();
        LiveData<OrderDetailsResponse> details = homeViewModel.getmyorderdetails(id,userData.getId());
        details.observe((LifecycleOwner) context, new Observer<OrderDetailsResponse>() {
            @Override
            public void onChanged(OrderDetailsResponse orderDetailsResponse) {
                if (orderDetailsResponse != null) {
                    list.addAll(orderDetailsResponse.getData());
                }
                // Index 0 is read only when the response holds at least one item.
                if (!list.isEmpty()) {
                    Log.d("TAG","ITEM"+list.get(0).getProductname());
                }
                OrderDetails orderDetails=new OrderDetails(list);
                LinearLayoutManager layoutManager=new LinearLayoutManager(context);
                rv.setLayoutManager(layoutManager);
                rv.setAdapter(orderDetails);
                customProgressBar.dialog.dismiss();
                // The observer removes itself after the first value, so later emissions of the
                // same LiveData neither rebuild the list nor dismiss the indicator again.
                details.removeObserver(this);
            }
        });
    }
    /**
     * Builds a cancelable, title-less dialog showing the order's date and total, starts the item
     * load, then shows the dialog and the progress indicator.
     */
    public void opendialog(String id,String  date,String total)
    {
        final Dialog dialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, hence this
        // order.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_order_details);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        RecyclerView rv=dialog.findViewById(R.id.recycler_view);
        getDetails(id, rv);
        TextView txt_date=dialog.findViewById(R.id.date);
        TextView total_amnt=dialog.findViewById(R.id.total);
        txt_date.setText(date);
        total_amnt.setText(total);
        dialog.show();
        customProgressBar.show(context,"Please Wait...");
        // The window is sized after show: full screen width, with height following the content.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * Inner adapter for the dialog's item list; being non-static, it inflates rows with the outer
     * adapter's context.
     */
    public class OrderDetails extends RecyclerView.Adapter<OrderDetails.viewholder> {

        List<OrderDetailsData> list;

        public OrderDetails(ArrayList<OrderDetailsData> list) {
            this.list = list;

        }

        @NonNull
        @Override
        public viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View vi= LayoutInflater.from(context)
                    .inflate(R.layout.layout_order,parent,false);
            return new viewholder(vi);
        }

        @Override
        public void onBindViewHolder(@NonNull viewholder holder, @SuppressLint("RecyclerView") final int position) {
            Log.d("TAG","ITEM"+list.get(position).getProductname());
            holder.item.setText(list.get(position).getProductname());
            holder.quantity.setText(list.get(position).getQuantity());
            holder.varient.setText(list.get(position).getVarient());
            // Shows the offer price when the item has one and otherwise the regular price; only
            // null counts as having no offer.
            if(list.get(position).getOfferprice()==null) {
                holder.price.setText("         ₹ " + list.get(position).getProductprice());
            }
            else {
                holder.price.setText("         ₹ " + list.get(position).getOfferprice());

            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class viewholder extends RecyclerView.ViewHolder
        {
            TextView quantity,total,item,price,varient,date;

            public viewholder(@NonNull View itemView) {
                super(itemView);
                item=itemView.findViewById(R.id.item);
                quantity=itemView.findViewById(R.id.quantity);
                date=itemView.findViewById(R.id.date);
                total=itemView.findViewById(R.id.total);
                varient=itemView.findViewById(R.id.varient);
                price=itemView.findViewById(R.id.price);
            }
        }
    }
    public class MyHolder extends RecyclerView.ViewHolder {
        TextView trsnid,address,pincode,pg,total,status;
        Button order_details;
        public MyHolder(@NonNull View itemView) {
            super(itemView);
            trsnid=itemView.findViewById(R.id.trans_id);
            order_details=itemView.findViewById(R.id.details);
            address=itemView.findViewById(R.id.type);
            total=itemView.findViewById(R.id.total_amnt);
            pg=itemView.findViewById(R.id.pg);
            pincode=itemView.findViewById(R.id.date);
            status=itemView.findViewById(R.id.pincode);

        }
    }
}
