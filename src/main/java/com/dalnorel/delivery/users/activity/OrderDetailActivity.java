/*
 * Shows one order's products in a list that can be pulled down to refresh. init reads the order id
 * from the intent, titles the screen with it and loads the products. The same getOrderDetailAPI
 * serves both the first load and every swipe. Both callbacks stop the refresh spinner.
 */
package com.dalnorel.delivery.users.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.OrderDetailAdapter;
import com.dalnorel.delivery.users.model.ProductModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The products of the order whose id MyOrderFragment hands on under "order_id".
 */
public class OrderDetailActivity extends BaseActivity {

    private Context context;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private OrderDetailAdapter mAdapter;

    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        init();
    }

    private void init() {
        context = this;

        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.swipe_refresh);

        orderId = getIntent().getStringExtra("order_id");

        // The title is the id after the ORD prefix, so id 42 shows as ORD42.
        setTitleWithBack("ORD" + orderId);
        setRecyclerView();
        getOrderDetailAPI();
    }

    private void setRecyclerView() {
        mAdapter = new OrderDetailAdapter(context, new ArrayList<ProductModel>());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrderDetailAPI();
            }
        });
    }

    //API CALLING METHODS START
    private void getOrderDetailAPI() {
        // Turned on here so the spinner also shows for the first load, which no swipe started.
        mRefreshLayout.setRefreshing(true);

        JSONObject params = new JSONObject();
        try {
            params.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postJSONArrayAPI(AppConstant.API_ORDER_DETAIL, params, ProductModel.class, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // The whole new list is handed to updateAdapter on every load, first or
                        // refresh.
                        mAdapter.updateAdapter((ArrayList<ProductModel>) resultObj);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        mRefreshLayout.setRefreshing(false);
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //API CALLING METHODS END
}
