/*
 * Lists orders in rows inflated from item_category, using a list the adapter owns. The list starts
 * empty, AddOrder appends to it and RemoveAll clears it. Each row shows the order details with the
 * text "Total = N0" removed, a phone button if there is a number, the status, the date and a
 * complete button only for orders with status "NEW". Button taps are handled by the host through
 * OnOrderAction, and each button's view tag chooses the action.
 */
package com.cytalio.cacmobileapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytalio.cacmobileapp.R;
import com.cytalio.cacmobileapp.model.Order;

import java.util.ArrayList;

public class OrdersAdapter extends RecyclerView.Adapter<OrdersAdapter.ViewHolder> {

    private ArrayList<Order> orders;
    private Context context;
    /**
     * Receives every button action; none of them is handled inside the adapter.
     */
    private OnOrderAction callback;
    private  boolean isAdmin;

    public OrdersAdapter(Context context, OnOrderAction callback) {
        this.context = context;
        this.orders = new ArrayList<>();
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Order order = orders.get(position);
        // Every occurrence of the literal "Total = N0" is removed; details without it are shown
        // unchanged.
        holder.name.setText(order.getDetails().replace("Total = N0", ""));

        // A null or empty phone hides the phone button, for example "" gives GONE.
        if (order.getPhone()!= null && !order.getPhone().isEmpty()) {
            holder.phone.setText(order.getPhone());
            holder.phone.setVisibility(View.VISIBLE);
        }else {
            holder.phone.setVisibility(View.GONE);
        }
        holder.status.setText(order.getStatus());
        holder.date.setText(order.getDate());
        // The match is exact and case-sensitive, so "new" or "Completed" hides the complete
        // button.
        holder.button.setVisibility(order.getStatus().equals("NEW") ? View.VISIBLE: View.GONE);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Appends at the end; notifyDataSetChanged rebinds every visible row, not just the new one.
     */
    public void AddOrder(Order order) {
        this.orders.add(order);
        notifyDataSetChanged();
    }

    /**
     * Swaps in a fresh empty list instead of clearing the old one, then redraws.
     */
    public void RemoveAll() {
        this.orders = new ArrayList<>();
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private Button button, phone, message;
        private TextView status, name, date;

        ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status_text);
            name = itemView.findViewById(R.id.name);
            date = itemView.findViewById(R.id.date);
            button = itemView.findViewById(R.id.complete_order);
            phone = itemView.findViewById(R.id.phone);
            message = itemView.findViewById(R.id.message);

            button.setOnClickListener(this);
            phone.setOnClickListener(this);
            message.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Routing is by view tag, so the layout must tag the buttons "phone" and "message";
            // any other tag, the complete button's included, takes the completion branch.
            if (v.getTag().toString().equals("phone")) {
                // Adds the tel: scheme to the number, for example "0801" becomes "tel:0801".
                callback.CallToNumber("tel:"+ orders.get(getAdapterPosition()).getPhone());
            } else if (v.getTag().toString().equals("message")){
                callback.SendMessage(orders.get(getAdapterPosition()));
            }
            else {
                // The status is changed locally first, so the rebind from notifyItemChanged sees
                // it and hides the complete button.
                orders.get(getAdapterPosition()).setStatus("COMPLETED");
                callback.CompleteOrder(orders.get(getAdapterPosition()));
                notifyItemChanged(getAdapterPosition());
            }
        }
    }

    /**
     * Implemented by the host to dial, message, or persist a completed order.
     */
    public interface OnOrderAction {
        void SendMessage(Order order);
        void CallToNumber(String number);
        void CompleteOrder(Order order);
    }
}
