/*
 * Shows the home screen: a horizontal category strip and a vertical list of products grouped by
 * category, loaded from the product API. init wires the views, the adapters and the
 * pull-to-refresh listener, then starts the first fetch. Every fetch replaces list, groups it
 * through Dataset.getCategoryWiseProductList and hands the grouped header products to mAdapter.
 * Add-to-cart in a row posts to the cart API, fetches the products again and calls the host's
 * onCountRefresh. The refresh spinner is turned on for every request and off in both callbacks,
 * and onResume fetches again while AppConstant.SHOULD_RELOAD is set.
 */
package com.dalnorel.delivery.users.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.CategoryAdapter;
import com.dalnorel.delivery.users.adapter.CategoryWiseProductAdapter;
import com.dalnorel.delivery.users.model.CategoryModel;
import com.dalnorel.delivery.users.model.ProductModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.Dataset;
import com.dalnorel.delivery.users.util.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    private CategoryAdapter categoryAdapter;
    private CategoryWiseProductAdapter mAdapter;
    private ArrayList<CategoryModel> categoryList;
    private ArrayList<ProductModel> list;
    private static int currentPage = 0;
    private ViewPager mPager;

    private Context context;

    private RecyclerView recyclerView, recyclerViewCategory;
    private SwipeRefreshLayout swipeRefresh;
    private TextView txtViewAllCategory;

    private View view;

    private SessionManager sessionManager;

    final Handler handler = new Handler();

    /**
     * Host callback used after a successful add-to-cart. It is null when the no-arg constructor is
     * used, which is also the one Android uses when it recreates a fragment, so every call checks
     * it first.
     */
    private HomeFragmentInterface listener;

    public interface HomeFragmentInterface {
        void onCountRefresh();
    }

    public HomeFragment() {
    }

    /**
     * Only the listener outlives view creation: init replaces the context passed here with
     * getContext().
     */
    public HomeFragment(Context context, HomeFragmentInterface listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached in a field, so coming back to this fragment reuses the same
        // view tree and init, with its first product fetch, runs once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_home, container, false);

            // init methods
            init();
        }

        return view;
    }

    /*
     * init all views and variables
     */
    private void init() {
        // getContext() is valid here because onCreateView only runs while the fragment is
        // attached. This context is shared by the adapters, SessionManager and every Toast.
        context = getContext();

        txtViewAllCategory = view.findViewById(R.id.txt_view_all);
        recyclerViewCategory = view.findViewById(R.id.recycler_view_category);
        recyclerView = view.findViewById(R.id.recycler_view);
        swipeRefresh = view.findViewById(R.id.swipe_refresh);

        list = new ArrayList<>();
        categoryList = new ArrayList<>();

        sessionManager = new SessionManager(context);

        // init listeners
        setListeners();

        // Both recycler setups must run before the fetch, because its success callback calls
        // mAdapter.updateAdapter.
        setCategoryRecyclerView();
        setOffersRecyclerView();

        getAllProductListAPI();
    }

    /*
     * Set listeners
     */
    private void setListeners() {
        txtViewAllCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /*
     * Set Category top recyclerView
     */
    private void setCategoryRecyclerView() {
        categoryAdapter = new CategoryAdapter(context, categoryList, new CategoryAdapter.CategoryAdapterInterface() {
            @Override
            public void onItemClick(int position) {
            }
        });

        recyclerViewCategory.setAdapter(categoryAdapter);
        recyclerViewCategory.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));

        // Pull-to-refresh reruns the full product fetch, and that fetch's callbacks hide the
        // spinner again.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllProductListAPI();
            }
        });
    }

    /*
     * Set products recyclerView
     */
    private void setOffersRecyclerView() {
        // mAdapter starts with the empty list. Its rows come later from updateAdapter as grouped
        // header products, not from this reference.
        mAdapter = new CategoryWiseProductAdapter(context, list, new CategoryWiseProductAdapter.CategoryWiseProductAdapterInterface() {

            @Override
            public void onViewAllClick(int position) {
            }

            @Override
            public void onAddCartClick(ProductModel productModel) {
                addToCartAPI(productModel);
            }
        });

        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Nested scrolling is off, so this list does not scroll on its own inside an enclosing
        // scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    /*
     * get all product list API method
     */
    private void getAllProductListAPI() {
        // The spinner is also switched on for calls that no swipe started, such as the first load
        // and the reload after add-to-cart.
        swipeRefresh.setRefreshing(true);

        // No request body is sent (params is null), and APIManager is asked to parse a JSON array
        // into ProductModel objects.
        new APIManager().postJSONArrayAPI(AppConstant.API_GET_ALL_PRODUCTS, null, ProductModel.class, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // The unchecked cast relies on postJSONArrayAPI returning an ArrayList of
                        // the class passed in. list keeps the flat products, and only the adapter
                        // receives the grouped result.
                        list = (ArrayList<ProductModel>) resultObj;

                        // Products A and C in category 1 and B in category 2 become headers A and
                        // B, where A carries A and C and B carries B.
                        mAdapter.updateAdapter(Dataset.getCategoryWiseProductList(list));

                        swipeRefresh.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        swipeRefresh.setRefreshing(false);

                        Toast.makeText(context, error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /*
     * add to cart API method
     */
    private void addToCartAPI(ProductModel productModel) {

        swipeRefresh.setRefreshing(true);

        JSONObject params = new JSONObject();
        try {
            // getUserModel() is dereferenced at once, so a login session with a stored user must
            // exist. Quantity goes out as the string "1", so each tap adds one unit.
            params.put("user_id", sessionManager.getUserModel().getId());
            params.put("product_id", productModel.getId());
            params.put("quantity", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_ADD_TO_CART, params, null, context, new APIManager.APIManagerInterface() {
            @Override
            public void onSuccess(Object resultObj, String msg) {
                swipeRefresh.setRefreshing(false);
                // The spinner is hidden, then getAllProductListAPI turns it straight back on while
                // it reloads the products.
                getAllProductListAPI();

                if(listener != null){
                    listener.onCountRefresh();
                }
                // Prefixing "" turns a null message into the text "null" instead of throwing.
                Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(String error) {
                swipeRefresh.setRefreshing(false);
                Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // SHOULD_RELOAD is a global flag that is only read here, so the reload repeats on every
        // resume for as long as it stays true.
        if (AppConstant.SHOULD_RELOAD) {
            getAllProductListAPI();
        }
    }
}
