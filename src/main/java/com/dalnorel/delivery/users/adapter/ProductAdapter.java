/*
 * Shows products as RecyclerView rows and supports paging with a loading footer at the end of the
 * list. addLoadingFooter appends an empty ProductModel and sets isLoadingAdded, getItemViewType
 * then treats the last position as a progress row, and removeLoadingFooter clears the flag and
 * drops that last entry. Item rows show name, price, weight and stock state, and report taps to
 * ProductAdapterInterface by their current position. Tapping a product image opens
 * FullViewImageActivity with a one-image list. The adapter works on the caller's own list, so its
 * add, remove and clear change that list directly.
 */
package com.dalnorel.delivery.users.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.activity.FullViewImageActivity;
import com.dalnorel.delivery.users.model.ImageModel;
import com.dalnorel.delivery.users.model.ProductModel;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself rather than a copy, both from the constructor and from
     * updateAdapter, so mutations here and in the caller affect the same data.
     */
    private ArrayList<ProductModel> list;
    private boolean isHorizontal = false;
    private ProductAdapterInterface listener;
    /**
     * True while the last list entry is the placeholder footer; getItemViewType reads it to decide
     * which row is the progress row.
     */
    private boolean isLoadingAdded = false;
    private static final int ITEM = 0;
    private static final int LOADING = 1;


    /**
     * isHorizontal only chooses the item layout (item_product_2 when true, item_product
     * otherwise); the loading row is the same in both modes.
     */
    public ProductAdapter(Context context, boolean isHorizontal, ArrayList<ProductModel> list, ProductAdapterInterface listener) {
        this.context = context;
        this.isHorizontal = isHorizontal;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and redraws every row; isLoadingAdded is left as it was, so it must
     * still match whether the new list ends with a footer placeholder.
     */
    public void updateAdapter(ArrayList<ProductModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Stays null only for a view type other than ITEM or LOADING, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case ITEM:
                if (isHorizontal) {
                    viewHolder = new MyViewHolder(LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.item_product_2, parent, false));
                } else {
                    viewHolder = new MyViewHolder(LayoutInflater.from(parent.getRootView().getContext()).inflate(R.layout.item_product, parent, false));
                }
                break;

            case LOADING:
                View v2 = inflater.inflate(R.layout.item_progress, parent, false);
                viewHolder = new LoadingVH(v2);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        // Loading rows get nothing bound, since their placeholder model has no data.
        if (getItemViewType(position) == ITEM) {
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            final ProductModel model = list.get(position);

            myViewHolder.txtName.setText(model.getName());
            myViewHolder.txtSpecialPrice.setText("\u20B9" + model.getPrice());
            myViewHolder.txtWeight.setText(model.getWeight() + " " + model.getUnit());

            // Both branches set the text, the colour and the cart visibility, so a recycled row
            // never keeps the stock state of the product it showed before.
            if (model.getStock() > 0) {
                myViewHolder.txtDescription.setText("Available Today");
                myViewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.colorGreen));
                myViewHolder.crdAddCart.setVisibility(View.VISIBLE);
            } else {
                myViewHolder.txtDescription.setText("Available Tommarow");
                myViewHolder.txtDescription.setTextColor(context.getResources().getColor(R.color.colorRed));
                myViewHolder.crdAddCart.setVisibility(View.GONE);
            }

            try {
                // A null URL skips the load and clears the picture a recycled row still shows. Any
                // exception from Glide is only printed, so binding the rest of the row still runs.
                if (model.getImg_url() != null) {
                    Glide.with(context).load(model.getImg_url()).placeholder(R.drawable.no_image).into(myViewHolder.imgProduct);
                } else {
                    Glide.with(context).clear(myViewHolder.imgProduct);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Callbacks receive the row's position looked up at click time, so a row moved by add or
            // remove reports where it is now.
            myViewHolder.crdAddCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is NO_POSITION while a row is being removed or is not yet laid
                    // out; skipping that case keeps -1 from reaching the listener.
                    if (listener != null && myViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onAddCartClick(myViewHolder.getBindingAdapterPosition());
                    }
                }
            });

            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && myViewHolder.getBindingAdapterPosition() != RecyclerView.NO_POSITION) {
                        listener.onItemClick(myViewHolder.getBindingAdapterPosition());
                    }
                }
            });

            myViewHolder.imgProduct.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the two callbacks above, this one uses the model captured at bind
                    // time; the listener is replaced on every bind, so it follows the product the
                    // row currently shows.
                    if (model.getImg_url() != null) {
                        ArrayList<ImageModel> viewList = new ArrayList<>();
                        ImageModel imageModel = new ImageModel();
                        imageModel.setImage(model.getImg_url());
                        viewList.add(imageModel);
                        // Wraps the single URL in a one-element list and opens the viewer at index
                        // 0.
                        context.startActivity(new Intent(context, FullViewImageActivity.class)
                                .putExtra("image_list", viewList)
                                .putExtra("position", 0));
                    }
                }
            });

        }
    }


    private RecyclerView.ViewHolder getViewHolder(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.item_product, parent, false);
        RecyclerView.ViewHolder holder = new MyViewHolder(view);
        return holder;
    }


    @Override
    public int getItemCount() {
        // The count includes the footer placeholder while one is present.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 products and a footer added, the size is 11, so position 10 is LOADING
        // and positions 0 to 9 are ITEM; without the flag every position is ITEM.
        return (position == (list.size() - 1) && isLoadingAdded) ? LOADING : ITEM;
    }


    public interface ProductAdapterInterface {
        void onItemClick(int position);

        void onAddCartClick(int position);
    }


    /*
  Add items for the paginated recycler view
  */
    public void addAll(List<ProductModel> pmList) {
        // Each element goes through add, so every insert is announced separately rather than as
        // one range.
        for (ProductModel pd : pmList) {
            add(pd);
        }
    }


    public void add(ProductModel model) {
        list.add(model);
        // New items go after any footer placeholder, so the footer stays last only if
        // removeLoadingFooter runs before a page is added.
        notifyItemInserted(list.size() - 1);
    }

    public void remove(ProductModel model) {
        // indexOf matches with equals and only the first match is removed; an absent model gives
        // -1 and nothing changes.
        int position = list.indexOf(model);
        if (position > -1) {
            list.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void clear() {
        // Resets the flag as well, so an emptied list is not treated as ending with a footer.
        isLoadingAdded = false;
        list.clear();
        notifyDataSetChanged();
    }


    public void addLoadingFooter() {
        isLoadingAdded = true;
        // The flag is set before the insert, so the new last position is already reported as
        // LOADING when the row is created.
        add(new ProductModel());
    }

    public void removeLoadingFooter() {
        // Clears the flag first, then removes whatever the last entry is, as long as it is not
        // null; an empty list is left untouched.
        isLoadingAdded = false;

        if (list.size() > 0) {
            int position = list.size() - 1;
            ProductModel item = getItem(position);

            if (item != null) {
                list.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    /**
     * Returns the footer placeholder at the last position while a footer is present, and throws
     * IndexOutOfBoundsException outside 0 to size minus 1.
     */
    public ProductModel getItem(int position) {
        return list.get(position);
    }

    protected class LoadingVH extends RecyclerView.ViewHolder {

        public LoadingVH(View itemView) {
            super(itemView);
        }
    }


    /**
     * Both item layouts are bound through this holder, so each needs the view ids that
     * onBindViewHolder uses.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private CardView crdRating, crdAddCart;
        private ImageView imgProduct, imgPin, imgEdit;
        private TextView txtName;
        private TextView txtRating, txtDescription, txtSpecialPrice, txtOriginalPrice, txtWeight;


        public MyViewHolder(View itemView) {
            super(itemView);

            crdRating = itemView.findViewById(R.id.crd_review);

            imgProduct = itemView.findViewById(R.id.img_product);
            imgPin = itemView.findViewById(R.id.img_pin);

            txtWeight = itemView.findViewById(R.id.txt_weight);
            txtDescription = itemView.findViewById(R.id.txt_description);
            txtSpecialPrice = itemView.findViewById(R.id.txt_special_price);
            txtOriginalPrice = itemView.findViewById(R.id.txt_original_price);
            txtRating = itemView.findViewById(R.id.txt_rating);
            txtName = itemView.findViewById(R.id.txt_name);
            crdAddCart = itemView.findViewById(R.id.crd_add_cart);

        }
    }
}
