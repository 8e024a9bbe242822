/*
 * Shows a user's order history in rows inflated from item_user_history. The adapter owns its list,
 * which starts empty; AddOrder puts each new order at the top and RemoveAll empties it. Each row
 * shows the details with "Total = N0" removed, the status and the date, and colours the status red
 * for "NEW" and green for any other status.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.model.Order;

import java.util.ArrayList;

public class UserOrdersAdapter extends RecyclerView.Adapter<UserOrdersAdapter.ViewHolder> {

    private ArrayList<Order> orders;
    /**
     * Needed to resolve the status colour resources.
     */
    private Context context;

    public UserOrdersAdapter(Context context) {
        this.orders = new ArrayList<>();
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        holder.name.setText(order.getDetails().replace("Total = N0", ""));
        holder.status.setText(order.getStatus());
        holder.date.setText(order.getDate());
        // An exact, case-sensitive match: "NEW" is red_500, and "COMPLETED" or "new" are
        // green_500.
        holder.status.setTextColor(ContextCompat.getColor(context, order.getStatus().equals("NEW") ? R.color.red_500 : R.color.green_500));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public void AddOrder(Order order) {
        // Inserts at index 0, so orders added as A, B, C are shown as C, B, A.
        this.orders.add(0, order);
        notifyDataSetChanged();
    }
    public void RemoveAll() {
        // Swaps in an empty list and redraws, leaving an empty list on screen.
        this.orders = new ArrayList<>();
        notifyDataSetChanged();
    }
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView status, name, date;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            status = itemView.findViewById(R.id.status_text);
            date = itemView.findViewById(R.id.date);
        }
    }
}
