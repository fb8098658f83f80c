/*
 * Shows the shopping cart as a scrolling list, one row per CartModel, with the product name,
 * weight and unit, quantity, line total and an image. Rows do not change quantities themselves:
 * the plus, minus and remove controls only report the row position to the
 * MyShoppingListAdapterInterface callback. The owner changes the list and then calls updateItem
 * for one row or updateAdapter for a new list, so the adapter and its owner share one ArrayList.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.CartModel;

import java.util.ArrayList;

public class CartAdapter extends RecyclerView.Adapter<CartAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<CartModel> list;
    /**
     * May be null, in which case every row click is ignored.
     */
    private MyShoppingListAdapterInterface listener;

    public interface MyShoppingListAdapterInterface {
        void onAddClick(int pos);
        void onSubtractClick(int pos);
        void onRemoveClick(int pos);
    }

    /**
     * Replaces the list reference rather than copying, then redraws every row, so later changes
     * the caller makes to mList show up on the next bind.
     */
    public void updateAdapter(ArrayList<CartModel> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    /**
     * Redraws only the row at pos, for when the caller has changed that CartModel in place, for
     * example after a quantity change.
     */
    public void updateItem(int pos) {
        notifyItemChanged(pos);
    }

    public CartAdapter(Context context, ArrayList<CartModel> list, MyShoppingListAdapterInterface listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_cart, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, final int position) {
        // The view holder is recycled, so every widget is set on each bind to avoid showing values
        // left from another row.
        final CartModel model = list.get(position);
        myViewHolder.txtName.setText(model.getProduct_name());
        myViewHolder.txtWeight.setText(model.getWeight() + " " + model.getUnit());
        myViewHolder.txtQuantity.setText("" + model.getQuantity());

        Double price = 0.0;
        Double lineTotal = 0.0;

        // A null price shows a line total of 0.0; otherwise the total is the quantity times the
        // price converted with Double.valueOf.
        if (model.getPrice() != null) {
            price = Double.valueOf(model.getPrice());
            lineTotal = model.getQuantity() * price;
        } else {
            price = 0.0;
            lineTotal = 0.0;
        }

        // Quantity 3 at price 40 shows the rupee sign followed by "120.0", because a Double keeps
        // its ".0" when concatenated.
        myViewHolder.txtPrice.setText("\u20B9" + lineTotal);

        // Each listener keeps the position from this bind, so the callback receives the index the
        // row had when it was last bound.
        myViewHolder.imgAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onAddClick(position);
            }
        });

        myViewHolder.imgSubstract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSubtractClick(position);
            }
        });

        myViewHolder.llRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onRemoveClick(position);
            }
        });

        // A null image URL clears any pending load and old image on the recycled ImageView; image
        // errors are logged and the row is still shown.
        try {
            if (model.getImg_url() != null) {
                Glide.with(context).load(model.getImg_url()).placeholder(R.drawable.no_image).into(myViewHolder.imgProduct);
            } else {
                Glide.with(context).clear(myViewHolder.imgProduct);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count is read from it directly.
        return list.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtOriginalPrice;
        private TextView txtSpecialPrice;
        private ImageView imgProduct;
        private ImageView imgAdd;
        private LinearLayout llRemove;
        private ImageView imgSubstract;
        private TextView txtWeight;
        private TextView txtQuantity;
        private TextView txtPrice;
        private TextView txtName;

        public MyViewHolder(View itemView) {
            super(itemView);
            imgProduct = itemView.findViewById(R.id.img_product);
            imgAdd = itemView.findViewById(R.id.img_plus);
            llRemove = itemView.findViewById(R.id.ll_remove);
            imgSubstract = itemView.findViewById(R.id.img_minus);
            txtWeight = itemView.findViewById(R.id.txt_weight);
            txtQuantity = itemView.findViewById(R.id.txt_quantity);
            txtPrice = itemView.findViewById(R.id.txt_price);
            txtName = itemView.findViewById(R.id.txt_product_name);
        }
    }
}
