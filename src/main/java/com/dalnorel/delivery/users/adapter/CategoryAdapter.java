/*
 * Adapter for category rows. It inflates item_category for each entry in the list it was given and
 * reports taps by position to an optional listener; binding a row sets only its click handler.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.CategoryModel;

import java.util.ArrayList;

/**
 * One row a category; a tap gives the listener the row's position.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private Context context;
    /**
     * Held by reference, so the row count follows changes the caller makes to the same list.
     */
    private ArrayList<CategoryModel> list;
    private CategoryAdapterInterface listener;

    public interface CategoryAdapterInterface {
        void onItemClick(int position);
    }

    public CategoryAdapter(Context context, ArrayList<CategoryModel> list, CategoryAdapterInterface listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A new listener is set on every bind, so a reused view reports the position of the row it
        // was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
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

        public MyViewHolder(View itemView) {
            super(itemView);
        }
    }
}
