/*
 * Binds each saved address to a row with a choose button and a delete button, and both buttons
 * call HomeViewModel with the address id. Choosing marks the address as the user's default on the
 * server, stores its parts through SplashActivity.savePreferences and opens CartActivity with the
 * same values as extras. Deleting removes the row from the list passed in, which is the same list
 * CheckOutActivityy refills, so both see the change. The context must be an activity that is a
 * LifecycleOwner, because both results are observed on it.
 */
package com.calderel.selfmandi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Model.AddressData;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Model.UserData;
import com.calderel.selfmandi.R;
import com.calderel.selfmandi.ui.CartActivity;
import com.calderel.selfmandi.ui.SplashActivity;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import java.util.ArrayList;

/**
 * Saved addresses of CheckOutActivityy: choose one as the default delivery address, or delete it.
 */
public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.MyHolder> {
    /**
     * Shared with the owning screen: the adapter reads this list and removes deleted addresses
     * from it.
     */
    ArrayList<AddressData> list;
    Context context;
    HomeViewModel homeViewModel;
    UserData userData;

    public AddressAdapter(ArrayList<AddressData> list, Context context, HomeViewModel homeViewModel, UserData userData) {
        this.list = list;
        this.context = context;
        this.homeViewModel = homeViewModel;
        this.userData = userData;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        final AddressData data = list.get(position);
        // Builds three lines, for example the name, then "address1, address2, landmark", then
        // "city, state - pincode"; an empty part still leaves its comma.
        holder.txt_address.setText(data.getName() + "\n" + data.getAddress1() + ", " + data.getAddress2() + ", " + data.getLandmark() + "\n"
                + data.getCity() + ", " + data.getState() + " - " + data.getPincode());
        holder.btn_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs on each emission of the returned LiveData without looking at the response,
                // so the values are saved and CartActivity opens whatever the server answered.
                homeViewModel.updatedefault(userData.getId(), data.getAddressid()).observe((LifecycleOwner) context, new Observer<Response>() {
                    @Override
                    public void onChanged(Response response) {
                        // Only the two address lines form the default address; the name and
                        // landmark are not saved.
                        String address = data.getAddress1() + ", " + data.getAddress2();
                        SplashActivity.savePreferences("Default_address", address);
                        SplashActivity.savePreferences("state", data.getState());
                        SplashActivity.savePreferences("city", data.getCity());
                        SplashActivity.savePreferences("pincode", data.getPincode());
                        context.startActivity(new Intent(context, CartActivity.class)
                                .putExtra("address", address)
                                .putExtra("state", data.getState())
                                .putExtra("city", data.getCity())
                                .putExtra("pincode", data.getPincode()));
                    }
                });
            }
        });
        holder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                homeViewModel.delete(data.getAddressid()).observe((LifecycleOwner) context, new Observer<Response>() {
                    @Override
                    public void onChanged(Response response) {
                        // A null response leaves the row in place; any non-null response counts as
                        // a deletion.
                        if (response != null) {
                            // Removes the bound object rather than a position, so the right row
                            // goes even if positions shifted since binding; notifyDataSetChanged
                            // then rebinds all rows.
                            list.remove(data);
                            notifyDataSetChanged();
                        }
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
        /**
         * Looked up once per holder, so binding only sets text and listeners.
         */
        TextView txt_address;
        Button btn_choose, btn_delete;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            txt_address = itemView.findViewById(R.id.txt_address);
            btn_choose = itemView.findViewById(R.id.btn_choose);
            btn_delete = itemView.findViewById(R.id.btn_delete);
        }
    }
}
