/*
 * Lists SelectionModel names in item_selection rows and reports the tapped row's position to an
 * optional listener. The caller can swap in a new list through updateAdapter.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.SelectionModel;

import java.util.ArrayList;

/**
 * One row a name; a tap gives the listener the row's position.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list itself, not a copy; updateAdapter points it at another list.
     */
    private ArrayList<SelectionModel> list;
    private SelectionAdapterInterface listener;

    public interface SelectionAdapterInterface {
        void onItemClick(int position);
    }

    public SelectionAdapter(Context context, ArrayList<SelectionModel> list, SelectionAdapterInterface listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    public void updateAdapter(ArrayList<SelectionModel> mList) {
        list = mList;
        // A full rebind, because no range of changed rows is known, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_selection, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txtName.setText(list.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one the row was bound with; with a null listener the tap is
                // ignored.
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
        private TextView txtName;

        public MyViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, so each bind only sets the text.
            txtName = itemView.findViewById(R.id.txt_name);
        }
    }
}
