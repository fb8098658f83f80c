/*
 * Shows the signed-in user's cart, lets the user change quantities or remove lines, and passes a
 * summary on to order confirmation. init wires the views, then getCartListAPI loads the cart from
 * the server, and each load replaces list. getTotalCalculation turns list into the displayed
 * total, comma-joined product ids and quantities, and actualProductList, which the place-order
 * button sends onward. Quantity taps change the local list first and post a +1 or -1 change,
 * reloading the whole cart only if that post fails. The swipe layout's spinner is switched on for
 * every request and off in its callbacks.
 */
package com.dalnorel.delivery.users.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.adapter.CartAdapter;
import com.dalnorel.delivery.users.model.CartModel;
import com.dalnorel.delivery.users.model.PlaceOrderModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.SessionManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CartActivity extends BaseActivity {

    private CartAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private Context context;
    private SwipeRefreshLayout mRefreshLayout;
    private SessionManager sessionManager;

    private RelativeLayout rlMain;
    private LinearLayout llNoData;

    private TextView txtTotalAmount;
    private Button btnPlaceOrder;

    /**
     * Sum of quantity times price over the cart, shown with a rupee sign; null until
     * getTotalCalculation first runs.
     */
    private Double overAllAmount;
    /**
     * Product ids and quantities are joined in list order, so the nth id pairs with the nth
     * quantity; both are rebuilt on every total calculation.
     */
    private String productIDS = "";
    private String quantities = "";

    /**
     * list is what the adapter displays and is replaced by each server load; actualProductList is
     * rebuilt from it in getTotalCalculation and holds the same CartModel objects, sent with the
     * order.
     */
    private ArrayList<CartModel> list;
    private ArrayList<CartModel> actualProductList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        init();
    }

    /**
     * The title is set after setContentView so the toolbar ids resolve, and the adapter is created
     * before getCartListAPI so it exists when the response arrives.
     */
    private void init() {
        context = this;

        mRecyclerView = findViewById(R.id.recycler_view_myShopList);
        mRefreshLayout = findViewById(R.id.swipe_refresh_myShopList);
        txtTotalAmount = findViewById(R.id.txt_total_amt_myShpList);
        btnPlaceOrder = findViewById(R.id.btn_place_order);

        rlMain = findViewById(R.id.rl_main);
        llNoData = findViewById(R.id.ll_no_data);

        list = new ArrayList<>();
        actualProductList = new ArrayList<>();

        sessionManager = new SessionManager(context);

        setTitleWithBack(getResources().getString(R.string.str_title_cart));
        setListeners();
        setRecyclerView();
        getCartListAPI();
    }

    private void setRecyclerView() {
        // The adapter starts with the empty list; each later load hands it the new list through
        // updateAdapter.
        mAdapter = new CartAdapter(context, list, new CartAdapter.MyShoppingListAdapterInterface() {
            @Override
            public void onRemoveClick(int position) {
                showConfirmationDialog(position);
            }

            @Override
            public void onAddClick(int position) {
                // The quantity is raised and the total redrawn before the server answers, so the
                // screen reacts at once; only the change "1" is sent, not the new quantity.
                list.get(position).setQuantity(list.get(position).getQuantity() + 1);
                mAdapter.updateItem(position);
                getTotalCalculation();
                addToCartAPI(position, "1");
            }

            @Override
            public void onSubtractClick(int position) {
                // Subtracting stops at 1, so a line never reaches zero here; removing it goes
                // through the confirmation dialog instead.
                if (list.get(position).getQuantity() > 1) {
                    list.get(position).setQuantity(list.get(position).getQuantity() - 1);
                    mAdapter.updateItem(position);
                    getTotalCalculation();
                    addToCartAPI(position, "-1");
                } else {
                    Toast.makeText(context, getResources().getString(R.string.err_qty_cant_zero), Toast.LENGTH_SHORT).show();
                }
            }
        });

        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCartListAPI();
            }
        });
    }

    /**
     * Recomputes every derived value from list in one pass. Example: items (id 5, price "50", qty
     * 2) and (id 7, price "20", qty 1) give 100 + 20 = 120.0, productIDS ",5,7" trimmed to "5,7",
     * and quantities "2,1".
     */
    private void getTotalCalculation() {
        overAllAmount = 0.0;
        productIDS = "";
        quantities = "";
        actualProductList = new ArrayList<>();

        for (CartModel cartModel : list) {
            Double priceOfProduct = 0.0, totalAmount = 0.0;
            // Price is held as a string and parsed with Double.valueOf; a null price makes the
            // line count as zero but still adds its id and quantity.
            if (cartModel.getPrice() != null) {
                priceOfProduct = Double.valueOf(cartModel.getPrice());
                totalAmount = cartModel.getQuantity() * priceOfProduct;
            } else {
                priceOfProduct = 0.0;
                totalAmount = 0.0;
            }

            productIDS = productIDS + "," + cartModel.getProduct_id();
            quantities = quantities + "," + cartModel.getQuantity();

            overAllAmount = overAllAmount + totalAmount;
            actualProductList.add(cartModel);
        }

        // Each join starts with a comma, so the first character is dropped. On an empty cart both
        // strings stay "" because the length check fails.
        if (productIDS.length() > 1) {
            productIDS = productIDS.substring(1);
        }
        if (quantities.length() > 1) {
            quantities = quantities.substring(1);
        }

        // Concatenating a Double prints at least one decimal, so 120.0 shows as "₹120.0".
        txtTotalAmount.setText("₹" + overAllAmount);
    }

    /**
     * The tapped position is captured for the Yes handler, and the removal request is sent only if
     * the user confirms.
     */
    private void showConfirmationDialog(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.alert_remove_from_cart));
        builder.setPositiveButton(getResources().getString(R.string.str_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                removeFromCartAPI(position);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.str_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void setListeners() {
        // Copies the values from the latest total calculation into a PlaceOrderModel and passes it
        // as Gson JSON under "place_order_model" to OrderConfirmationActivity.
        btnPlaceOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PlaceOrderModel placeOrderModel = new PlaceOrderModel();
                placeOrderModel.setTotal_bill(overAllAmount.toString());
                placeOrderModel.setProduct_ids(productIDS);
                placeOrderModel.setQuantities(quantities);
                placeOrderModel.setProductList(actualProductList);
                startActivity(new Intent(context, OrderConfirmationActivity.class)
                        .putExtra("place_order_model", new Gson().toJson(placeOrderModel)));
            }
        });
    }

    //API CALLING METHODS START
    private void getCartListAPI() {
        // Spinner on; each of the two callbacks below switches it off.
        mRefreshLayout.setRefreshing(true);

        JSONObject params = new JSONObject();
        try {
            // The cart is fetched per user, by the session user's id and mobile number.
            params.put("user_id", sessionManager.getUserModel().getId());
            params.put("mobile", sessionManager.getUserModel().getMobile());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postJSONArrayAPI(AppConstant.API_GET_CART_LIST, params, CartModel.class, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // The result is cast to a CartModel list, matching the class passed to
                        // postJSONArrayAPI.
                        list = (ArrayList<CartModel>) resultObj;

                        // Totals are recomputed before the adapter is refreshed, so the amount and
                        // the rows come from the same list.
                        getTotalCalculation();

                        // An empty cart hides the main layout and shows the no-data view.
                        if (list.size() > 0) {
                            rlMain.setVisibility(View.VISIBLE);
                            llNoData.setVisibility(View.GONE);
                        } else {
                            rlMain.setVisibility(View.GONE);
                            llNoData.setVisibility(View.VISIBLE);
                        }

                        mAdapter.updateAdapter(list);
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        // A failed load shows the no-data view even if an earlier load had filled
                        // the screen; list itself is left as it was.
                        rlMain.setVisibility(View.GONE);
                        llNoData.setVisibility(View.VISIBLE);
                        mRefreshLayout.setRefreshing(false);
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Posts the cart row id, its current quantity and its product id to delete that line.
     */
    private void removeFromCartAPI(int position) {
        mRefreshLayout.setRefreshing(true);

        JSONObject params = new JSONObject();
        try {
            params.put("id", list.get(position).getId());
            params.put("item_quantity", list.get(position).getQuantity());
            params.put("product_id", list.get(position).getProduct_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_DELETE_CART_ITEM, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // On success the spinner stays on, because the reload that follows turns
                        // it off. The two static AppConstant flags are set to true and outlive
                        // this activity.
                        getCartListAPI();
                        AppConstant.SHOULD_CART_COUNT_RELOAD = true;
                        AppConstant.SHOULD_RELOAD = true;
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String error) {
                        // On failure the list is not reloaded, so the line stays on screen.
                        mRefreshLayout.setRefreshing(false);
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateCartQuantityAPI(int position) {
        mRefreshLayout.setRefreshing(true);

        JSONObject params = new JSONObject();
        try {
            params.put("id", list.get(position).getId());
            params.put("product_id", list.get(position).getProduct_id());
            params.put("quantity", list.get(position).getQuantity());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_UPDATE_CART_QUANTITY, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        mRefreshLayout.setRefreshing(false);
                        getCartListAPI();
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * qty is a signed change passed as a string, "1" or "-1", sent with the user id, cart row id
     * and product id.
     */
    private void addToCartAPI(int position, String qty) {
        mRefreshLayout.setRefreshing(true);
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", sessionManager.getUserModel().getId());
            params.put("id", list.get(position).getId());
            params.put("product_id", list.get(position).getProduct_id());
            params.put("quantity", qty);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_ADD_TO_CART, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // Success only stops the spinner: the local list already holds the new
                        // quantity.
                        mRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(String error) {
                        mRefreshLayout.setRefreshing(false);
                        // On failure the cart is reloaded from the server, which replaces the
                        // quantity and total that were already changed locally.
                        getCartListAPI();
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //API CALLING METHODS END
}
