/*
 * Lists the logged-in user's orders and opens OrderDetailActivity for a tapped one. init binds the
 * views, builds MyOrderAdapter and the pull-to-refresh listener, then getMyOrderList posts the
 * stored user id to the order-list API. On success the list is replaced, the screen switches
 * between the recycler and the no-data text, and the adapter gets the new list. On error only the
 * no-data text is shown.
 */
package com.dalnorel.delivery.users.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.activity.OrderDetailActivity;
import com.dalnorel.delivery.users.adapter.MyOrderAdapter;
import com.dalnorel.delivery.users.model.OrderModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderFragment extends Fragment {

    private View view;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    TextView txtNoData;

    private ArrayList<OrderModel> list;
    private MyOrderAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;

    private Context context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is cached, so init and its first order fetch run once per fragment instance.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_order, container, false);

            init();
        }

        return view;
    }

    private void init() {
        context = getContext();

        mRecyclerView = view.findViewById(R.id.recycler_view);
        mRefreshLayout = view.findViewById(R.id.swipe_refresh);
        txtNoData = view.findViewById(R.id.txt_no_data);

        list = new ArrayList<>();

        setRecyclerView();

        getMyOrderList();
    }

    private void setRecyclerView() {
        // The click reads the field list when the tap happens, so it sees the latest list from
        // getMyOrderList, not the empty one the adapter was built with. position indexes that list
        // correctly as long as updateAdapter was given the same list.
        mAdapter = new MyOrderAdapter(context, list, new MyOrderAdapter.MyOrderAdapterInterface() {
            @Override
            public void onItemClick(int position) {
                // The tapped order's id goes to the detail screen under the key "order_id".
                startActivity(new Intent(context, OrderDetailActivity.class).putExtra("order_id", list.get(position).getId()));
            }
        });

        mLayoutManager = new LinearLayoutManager(context);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMyOrderList();
            }
        });

    }

    private void getMyOrderList() {
        JSONObject jsonObject = new JSONObject();

        try {
            // A new SessionManager reads the stored user on every call, and getId() is
            // dereferenced directly, so a saved user must exist.
            jsonObject.put("user_id", new SessionManager(context).getUserModel().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The spinner is shown only after the request body is built.
        mRefreshLayout.setRefreshing(true);

        new APIManager().postJSONArrayAPI(AppConstant.API_ORDER_LIST, jsonObject, OrderModel.class, context, new APIManager.APIManagerInterface() {
            @Override
            public void onSuccess(Object resultObj, String msg) {
                mRefreshLayout.setRefreshing(false);

                // The field is replaced through an unchecked cast, so later taps index this new
                // list.
                list = (ArrayList<OrderModel>) resultObj;

                // A result with zero orders hides the recycler and shows txtNoData instead.
                if (list.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    txtNoData.setVisibility(View.GONE);
                } else {
                    mRecyclerView.setVisibility(View.GONE);
                    txtNoData.setVisibility(View.VISIBLE);
                }

                mAdapter.updateAdapter(list);
            }

            @Override
            public void onError(String error) {
                mRefreshLayout.setRefreshing(false);

                // The old rows stay in list and in the adapter, but the recycler is hidden, so the
                // user sees only the no-data text.
                mRecyclerView.setVisibility(View.GONE);
                txtNoData.setVisibility(View.VISIBLE);
            }
        });
    }

}
