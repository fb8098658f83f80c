/*
 * Lists the user's notifications page by page. The first page is requested from init. A scroll
 * listener asks for the next page once the last row is visible, using currentPage, isLoading and
 * isLastPage as state shared with the API callbacks. While a later page loads, the adapter shows a
 * loading footer that the callbacks take away again. After the first page arrives, the server is
 * told to mark notifications read, and its reply is ignored.
 */
package com.dalnorel.delivery.users.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.NotificationAdapter;
import com.dalnorel.delivery.users.model.NotificationModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's notifications, AppConstant.PAGE_LIMIT a page; the next page loads when the list is
 * scrolled to its end.
 */
public class NotificationActivity extends BaseActivity {

    private Context context;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private NotificationAdapter mAdapter;
    private TextView txtNoData;
    private SessionManager sessionManager;

    /**
     * The 1-based page sent to the server; it is raised before each extra request and lowered
     * again if that request fails.
     */
    private int currentPage = 1;
    /**
     * True from the moment a next page is triggered until its reply arrives, so a fast scroll
     * fires only one request.
     */
    private boolean isLoading = false;
    /**
     * Set when a page comes back shorter than PAGE_LIMIT, which stops further requests.
     */
    private boolean isLastPage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        init();
    }

    private void init() {
        context = this;

        mRecyclerView = findViewById(R.id.recycler_view);
        txtNoData = findViewById(R.id.txt_no_data);

        sessionManager = new SessionManager(context);

        setTitleWithBack(getResources().getString(R.string.str_title_notification));
        setRecyclerView();
        getNotificationListAPI();
    }

    private void setRecyclerView() {
        mAdapter = new NotificationAdapter(context, new ArrayList<NotificationModel>());
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The item-count check matters for an empty list. findLastVisibleItemPosition then
                // returns RecyclerView.NO_POSITION (-1), which equals 0 - 1 and would otherwise
                // start a load.
                if (!isLoading && !isLastPage && mAdapter.getItemCount() > 0
                        && mLayoutManager.findLastVisibleItemPosition() == mAdapter.getItemCount() - 1) {
                    // Set here rather than inside the Runnable, so scroll events that arrive
                    // before it runs can't queue a second page.
                    isLoading = true;
                    // The list can't change inside a scroll callback, so the footer goes in after it.
                    mRecyclerView.post(new Runnable() {
                        @Override
                        public void run() {
                            mAdapter.addLoadingFooter();
                            currentPage++;
                            getNotificationListAPI();
                        }
                    });
                }
            }
        });
    }

    //API CALLING METHODS START
    private void getNotificationListAPI() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", sessionManager.getUserModel().getId());
            params.put("page", currentPage);
            params.put("limit", AppConstant.PAGE_LIMIT);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postJSONArrayAPI(AppConstant.API_GET_NOTIFICATION_LIST, params, NotificationModel.class, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        ArrayList<NotificationModel> list = (ArrayList<NotificationModel>) resultObj;
                        // Only later pages have a footer. It comes off before the new rows are
                        // added, so it doesn't sit among them.
                        if (currentPage > 1) {
                            mAdapter.removeLoadingFooter();
                        }
                        // New rows are appended after those already shown. With PAGE_LIMIT 10, a
                        // page of 7 rows ends paging. A full page of 10 leaves it open, and the
                        // next request may return 0 rows, which also ends it.
                        mAdapter.addAll(list);
                        // A page shorter than the limit is the last one.
                        isLastPage = list.size() < AppConstant.PAGE_LIMIT;
                        isLoading = false;

                        // The empty-state text and the mark-read call belong to the first page
                        // only, so later pages never touch txtNoData.
                        if (currentPage == 1) {
                            txtNoData.setVisibility(list.size() > 0 ? View.GONE : View.VISIBLE);
                            markReadAPI();
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Undoes the page bump, so the next scroll to the end asks for the same
                        // page again.
                        if (currentPage > 1) {
                            mAdapter.removeLoadingFooter();
                            currentPage--;
                        }
                        isLoading = false;
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void markReadAPI() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", sessionManager.getUserModel().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Both callbacks are empty, so the result of marking read never changes the screen.
        new APIManager().postAPI(AppConstant.API_MARK_READ_NOTIFICATION, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                    }

                    @Override
                    public void onError(String error) {
                    }
                });
    }
    //API CALLING METHODS END
}
