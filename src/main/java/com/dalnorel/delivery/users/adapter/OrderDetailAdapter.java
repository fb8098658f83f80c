/*
 * Lists the products of a single order, reusing the order row layout. Each view is filled with a
 * product field rather than its label's meaning: the order-id text shows the product name, the
 * total shows the price, the date shows the quantity and the product-count text shows the
 * category. The caller passes the product list, and updateAdapter swaps in a new one and redraws
 * every row.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.ProductModel;

import java.util.ArrayList;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<ProductModel> list;

    public OrderDetailAdapter(Context context, ArrayList<ProductModel> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the given list itself, not a copy, and redraws all rows.
     */
    public void updateAdapter(ArrayList<ProductModel> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same layout as MyOrderAdapter, so its view ids must stay in step with
        // MyViewHolder below.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ProductModel model = list.get(position);
        holder.txtOrderId.setText(model.getName());
        // The price is shown as given after the rupee string, with no quantity multiplication,
        // unlike the cart's line total.
        holder.txtTotalAmt.setText(context.getResources().getString(R.string.rupee) + model.getPrice());
        // The quantity label and the quantity are joined with a space, so quantity 3 shows as the
        // label followed by " 3".
        holder.txtDate.setText(context.getResources().getString(R.string.lbl_no_of_quantity) + " " + model.getQuantity());
        holder.txtNoOfProducts.setText(model.getCategory_name());

        // A null image URL clears the recycled view's old image, and any image failure is only
        // logged.
        try {
            if (model.getImg_url() != null) {
                Glide.with(context).load(model.getImg_url()).placeholder(R.drawable.no_image).into(holder.imgProduct);
            } else {
                Glide.with(context).clear(holder.imgProduct);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgProduct;
        /**
         * Every id from the order layout is looked up, including views this adapter never sets.
         */
        TextView txtOrderId, txtTotalAmt, txtNoOfProducts, txtPickUpTime, txtDate, txtStatus;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.imgProduct = itemView.findViewById(R.id.img_product);
            this.txtOrderId = itemView.findViewById(R.id.txt_order_id);
            this.txtTotalAmt = itemView.findViewById(R.id.txt_total_amt);
            this.txtNoOfProducts = itemView.findViewById(R.id.txt_no_products);
            this.txtPickUpTime = itemView.findViewById(R.id.txt_pick_up_time);
            this.txtDate = itemView.findViewById(R.id.txt_date);
            this.txtStatus = itemView.findViewById(R.id.txt_status);
        }
    }
}
