/*
 * Shows one row per category, each with its name and a nested two-column grid of that category's
 * products. Clicking the row reports its position through onViewAllClick. Add-to-cart clicks in
 * the nested grid arrive as an index within that category, and the adapter turns that index into
 * the ProductModel before passing it on through onAddCartClick.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.ProductModel;

import java.util.ArrayList;

public class CategoryWiseProductAdapter extends RecyclerView.Adapter<CategoryWiseProductAdapter.MyViewHolder> {


    private Context context;
    private ArrayList<ProductModel> list;
    private CategoryWiseProductAdapterInterface listener;
    /**
     * Replaced on every bind, so it holds only the ProductAdapter of the most recently bound row.
     */
    private ProductAdapter mAdapter;

    public interface CategoryWiseProductAdapterInterface {
        void onViewAllClick(int pos);
        void onAddCartClick(ProductModel productModel );
    }

    /**
     * Keeps the caller's list object rather than a copy, then redraws every category row.
     */
    public void updateAdapter(ArrayList<ProductModel> mList) {
        list = mList;
        notifyDataSetChanged();
    }

    public CategoryWiseProductAdapter(Context context, ArrayList<ProductModel> list, CategoryWiseProductAdapterInterface listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public CategoryWiseProductAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_category_wise_product, parent, false);
        return new CategoryWiseProductAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CategoryWiseProductAdapter.MyViewHolder holder, final int position) {
        final ProductModel model = list.get(position);

        holder.txtName.setText(model.getCategory_name());

        // The whole row, not just the view-all text, reports this category's position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onViewAllClick(position);
            }
        });

        // A new grid manager and inner adapter are set on each bind, so a recycled row always
        // shows the products of the category now bound to it.
        holder.recyclerViewProduct.setLayoutManager(new GridLayoutManager(context, 2));
        mAdapter = new ProductAdapter(context, false, model.getProductList(), new ProductAdapter.ProductAdapterInterface() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onAddCartClick(int pos) {
                if (listener != null) {
                    // pos is an index into this category's product list, so the product is looked
                    // up in model.getProductList() before it is passed on.
                    listener.onAddCartClick(model.getProductList().get(pos));
                }
            }
        });

        holder.recyclerViewProduct.setAdapter(mAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView txtViewAll;
        private TextView txtName;
        private RecyclerView recyclerViewProduct;

        public MyViewHolder(View itemView) {
            super(itemView);
            txtViewAll = itemView.findViewById(R.id.txt_view_all);
            txtName = itemView.findViewById(R.id.txt_name);
            recyclerViewProduct = itemView.findViewById(R.id.recycler_view_product);
        }
    }
}
