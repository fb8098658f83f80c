/*
 * Shows a paged list of notifications. It can also add a progress row at the end while the next
 * page loads. The progress row is an empty NotificationModel added to the same list, and
 * isLoadingAdded tells getItemViewType to draw the last position as a spinner instead of a
 * message. Calls must alternate: addLoadingFooter before a page is fetched, then
 * removeLoadingFooter before addAll with the results, because while the flag is set, whatever item
 * is last is drawn as a spinner.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.NotificationModel;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int ITEM = 0;
    private static final int LOADING = 1;
    /**
     * True while the placeholder footer is the last entry in the list.
     */
    private boolean isLoadingAdded = false;

    Context context;
    ArrayList<NotificationModel> list;

    public NotificationAdapter(Context context, ArrayList<NotificationModel> mList) {
        this.context = context;
        list = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Only ITEM and LOADING are ever returned by getItemViewType, so the null fallback is not
        // reached.
        switch (viewType) {
            case ITEM:
                viewHolder = getViewHolder(parent, inflater);
                break;
            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind; only message rows are cast to MyViewHolder.
        if (getItemViewType(position) == ITEM) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.txtMessage.setText(list.get(position).getMessage());
            myViewHolder.txtDate.setText(list.get(position).getDate());
        }
    }

    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        RecyclerView.ViewHolder viewHolder;
        View v1 = inflater.inflate(R.layout.item_notification, parent, false);
        viewHolder = new MyViewHolder(v1);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 entries and the flag set, position 4 is LOADING and positions 0 to 3 are ITEM.
        return (position == list.size() - 1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void addAll(List<NotificationModel> pmList) {
        for (NotificationModel pd : pmList) {
            add(pd);
        }
    }

    /**
     * Appends to the shared list and reports just that insertion, so rows already shown are not
     * redrawn.
     */
    public void add(NotificationModel model) {
        list.add(model);
        notifyItemInserted(list.size() - 1);
    }

    public void remove(NotificationModel model) {
        // Finds the entry with equals, so only the first matching entry is removed, and an absent
        // model does nothing.
        int position = list.indexOf(model);
        if (position > -1) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Also resets the footer flag, so a new page after clearing starts without a spinner row.
     */
    public void clear() {
        isLoadingAdded = false;
        list.clear();
        notifyDataSetChanged();
    }

    public void addLoadingFooter() {
        isLoadingAdded = true;
        add(new NotificationModel());
    }

    /**
     * The flag is cleared first, then the last entry is removed without checking that it is the
     * placeholder, so calling this without a footer drops a real notification.
     */
    public void removeLoadingFooter() {
        isLoadingAdded = false;
        if (list.size() > 0) {
            int position = list.size() - 1;
            NotificationModel item = getItem(position);
            if (item != null) {
                list.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public NotificationModel getItem(int position) {
        return list.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);

        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView txtMessage, txtDate;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtMessage = itemView.findViewById(R.id.txt_message);
            txtDate = itemView.findViewById(R.id.txt_date);
        }
    }
}
