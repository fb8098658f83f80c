/*
 * Lists the user's past orders, one row per OrderModel, with an order number, bill total, product
 * count, order date, pick-up time and an image. Tapping a row reports its position through
 * MyOrderAdapterInterface. Tapping the shop area opens a maps view with the shop address as the
 * destination. The owner passes a new list through updateAdapter, which redraws every row.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.OrderModel;
import com.dalnorel.delivery.users.util.Utility;

import java.util.ArrayList;

public class MyOrderAdapter extends RecyclerView.Adapter<MyOrderAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<OrderModel> list;
    private MyOrderAdapterInterface listener;

    public interface MyOrderAdapterInterface {
        void onItemClick(int pos);
    }

    public void updateAdapter(ArrayList<OrderModel> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    public MyOrderAdapter(Context context, ArrayList<OrderModel> list, MyOrderAdapterInterface listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final OrderModel orderModel = list.get(position);
        // The id is shown with a fixed "ORD" prefix, so id 57 is shown as "Order ID : ORD57".
        holder.txtOrderId.setText("Order ID : ORD" + orderModel.getId());
        holder.txtTotalAmt.setText(context.getResources().getString(R.string.rupee) + orderModel.getTotal_bill());
        // The product count is the number of comma-separated ids, so "4,9,12" counts 3. An empty
        // string still yields one element, and a null value throws.
        String[] productIds = orderModel.getProduct_ids().split(",");

        holder.txtNoOfProducts.setText(context.getResources().getString(R.string.lbl_no_of_products) + productIds.length);
        // The stored date must match yyyy-MM-dd; Utility turns it into a day, short month name and
        // year form.
        holder.txtDate.setText(Utility.convertTheDateToFormat(orderModel.getOrder_date(), "yyyy-MM-dd", "dd MMM yyyy"));
        holder.txtPickUpTime.setText(Utility.getTimeToShow(orderModel.getPick_up_time()));

        holder.llShopAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a maps directions URL with the shop address string resource as the
                // destination and opens it with ACTION_VIEW, so an installed maps app or a browser
                // handles it.
                String map = "http://maps.google.com/maps?daddr=" + context.getResources().getString(R.string.shop_address);
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
                context.startActivity(intent);
            }
        });

        // A null URL clears the recycled ImageView so it does not keep another order's picture;
        // any image error is only logged.
        try {
            if (orderModel.getImg_url() != null) {
                Glide.with(context).load(orderModel.getImg_url()).placeholder(R.drawable.no_image).into(holder.imgProduct);
            } else {
                Glide.with(context).clear(holder.imgProduct);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Passes the position from this bind to the listener, if one was given.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProduct;
        TextView txtOrderId, txtTotalAmt, txtNoOfProducts, txtPickUpTime, txtDate, txtStatus;
        LinearLayout llShopAddress;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imgProduct = itemView.findViewById(R.id.img_product);
            this.txtOrderId = itemView.findViewById(R.id.txt_order_id);
            this.txtTotalAmt = itemView.findViewById(R.id.txt_total_amt);
            this.txtNoOfProducts = itemView.findViewById(R.id.txt_no_products);
            this.txtPickUpTime = itemView.findViewById(R.id.txt_pick_up_time);
            this.txtDate = itemView.findViewById(R.id.txt_date);
            this.txtStatus = itemView.findViewById(R.id.txt_status);
            this.llShopAddress = itemView.findViewById(R.id.ll_shop);
        }
    }
}
