/*
 * Confirms an order built elsewhere. The PlaceOrderModel arrives as a Gson JSON string in the
 * intent, and its product count and total are shown at once. A tap on the pick-up field opens a
 * 12-hour time picker set to the current time, and the chosen time is kept as display text in
 * pickUpTime. Confirm won't send until a time exists, then posts the order with that time
 * converted by Utility.getTimeFormatForAPI. On success it raises the reload flags that other
 * screens read and returns to HomeActivity.
 */
package com.dalnorel.delivery.users.activity;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.model.PlaceOrderModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.SessionManager;
import com.dalnorel.delivery.users.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the order that CartActivity hands on under "place_order_model", takes a pick-up time and
 * places the order.
 */
public class OrderConfirmationActivity extends BaseActivity {

    private Context context;
    private SessionManager sessionManager;
    private PlaceOrderModel placeOrderModel;

    private TextView txtNoOfProducts, txtTotal, txtPickUpTime;
    private Button btnConfirm;

    // The chosen time as shown, such as "5:30 PM"; null until one is chosen.
    private String pickUpTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirmation);

        init();
    }

    private void init() {
        context = this;

        txtNoOfProducts = findViewById(R.id.txt_no_of_products);
        txtTotal = findViewById(R.id.txt_total);
        txtPickUpTime = findViewById(R.id.txt_pick_up_time);
        btnConfirm = findViewById(R.id.btn_confirm);

        sessionManager = new SessionManager(context);
        // The extra must hold a PlaceOrderModel with productList set, because the next lines read
        // its size and total straight away.
        placeOrderModel = new Gson().fromJson(getIntent().getStringExtra("place_order_model"), PlaceOrderModel.class);

        setTitleWithBack(getResources().getString(R.string.str_title_order_confirmation));
        txtNoOfProducts.setText(getResources().getString(R.string.lbl_no_of_products) + placeOrderModel.getProductList().size());
        // The total string is shown unchanged after the rupee label, and placeOrderAPI sends it
        // unchanged as total_bill.
        txtTotal.setText(getResources().getString(R.string.rupee) + placeOrderModel.getTotal_bill());
        setListeners();
    }

    private void setListeners() {
        txtPickUpTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                // The last argument, false, gives a 12-hour picker; it opens at the present hour
                // and minute.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only hour and minute are set on today's date, since the format below
                        // prints just those. For example, 17:30 becomes "5:30 PM", with the
                        // default locale's AM/PM marker.
                        Calendar time = Calendar.getInstance();
                        time.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        time.set(Calendar.MINUTE, minute);
                        pickUpTime = new SimpleDateFormat("h:mm a").format(time.getTime());
                        txtPickUpTime.setText(pickUpTime);
                    }
                }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false).show();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null pickUpTime means the picker was never used, so the order is not sent.
                if (pickUpTime == null) {
                    Toast.makeText(context, getResources().getString(R.string.err_select_pick_up_time), Toast.LENGTH_SHORT).show();
                } else {
                    placeOrderAPI();
                }
            }
        });
    }

    //API CALLING METHODS START
    private void placeOrderAPI() {
        JSONObject params = new JSONObject();
        try {
            params.put("user_id", sessionManager.getUserModel().getId());
            // product_ids and quantities are single strings as the model holds them, and they are
            // sent as they are.
            params.put("product_ids", placeOrderModel.getProduct_ids());
            params.put("quantities", placeOrderModel.getQuantities());
            params.put("total_bill", placeOrderModel.getTotal_bill());
            params.put("pick_up_time", Utility.getTimeFormatForAPI(pickUpTime));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_PLACE_ORDER, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        Toast.makeText(context, "" + msg, Toast.LENGTH_SHORT).show();
                        // HomeActivity.onResume checks SHOULD_CART_COUNT_RELOAD to refresh its
                        // badge. With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity is
                        // brought forward instead of being made anew, so its onResume runs and
                        // uses up that flag.
                        AppConstant.SHOULD_RELOAD = true;
                        AppConstant.SHOULD_CART_COUNT_RELOAD = true;
                        // Back to the home screen, closing the cart and this screen above it.
                        startActivity(new Intent(context, HomeActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        finish();
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //API CALLING METHODS END
}
