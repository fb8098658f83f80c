/*
 * Runs the home screen. On create it shows a sign-up dialog that cannot be cancelled until a user
 * session exists; otherwise it goes straight to the Home tab. The three tab labels swap what fills
 * the screen. Home and My Orders replace the fragment in frame_container, while Settings hides
 * that container and shows a list built once from Dataset. The cart badge is reloaded by showHome,
 * by HomeFragment through onCountRefresh, and on resume when AppConstant.SHOULD_CART_COUNT_RELOAD
 * has been raised elsewhere. Every cart call reads the user id from the session, so it must run
 * only once someone is logged in.
 */
package com.dalnorel.delivery.users.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.dalnorel.delivery.users.R;
import com.dalnorel.delivery.users.dialog.SignUpDialog;
import com.dalnorel.delivery.users.fragment.HomeFragment;
import com.dalnorel.delivery.users.fragment.MyOrderFragment;
import com.dalnorel.delivery.users.model.SettingModel;
import com.dalnorel.delivery.users.model.UserModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.Dataset;
import com.dalnorel.delivery.users.util.SessionManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's start: signs the user up when needed, then shows the Home, My Orders and Settings tabs
 * under the toolbar with the cart count.
 */
public class HomeActivity extends BaseActivity implements HomeFragment.HomeFragmentInterface, SignUpDialog.SignUpDialogInterface {

    private Context context;
    private SessionManager sessionManager;
    /**
     * Created only on the sign-up path; the success handler in signUpAPI dismisses it.
     */
    private SignUpDialog signUpDialog;

    private FrameLayout frameContainer;
    /**
     * Holds the setting rows, and is shown in place of frame_container while the Settings tab is
     * selected.
     */
    private LinearLayout llSettings;
    private TextView txtCartCount;
    private TextView txtTabHome, txtTabMyOrders, txtTabSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        init();
    }

    private void init() {
        context = this;

        frameContainer = findViewById(R.id.frame_container);
        llSettings = findViewById(R.id.ll_settings);
        txtCartCount = findViewById(R.id.txt_cart_count);
        txtTabHome = findViewById(R.id.txt_tab_home);
        txtTabMyOrders = findViewById(R.id.txt_tab_my_orders);
        txtTabSettings = findViewById(R.id.txt_tab_settings);

        sessionManager = new SessionManager(context);

        // rlCart and imgNotification are fields of BaseActivity; the notification icon is turned
        // on here.
        setTitleForHome(getResources().getString(R.string.app_name));
        imgNotification.setVisibility(View.VISIBLE);
        setListeners();
        setSettingList();

        // Both branches end in showHome: directly, or from signUpAPI after a successful sign-up.
        if (sessionManager.isLoggedIn()) {
            showHome();
        } else {
            // The app needs a user for every call, so the dialog stays until sign-up succeeds.
            signUpDialog = new SignUpDialog(context, this);
            signUpDialog.setCancelable(false);
            signUpDialog.show();
        }
    }

    private void setListeners() {
        rlCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, CartActivity.class));
            }
        });

        imgNotification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, NotificationActivity.class));
            }
        });

        txtTabHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHome();
            }
        });

        txtTabMyOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFragment(new MyOrderFragment(), txtTabMyOrders);
            }
        });

        txtTabSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment in frame_container is only hidden here, and a tap on Home or My
                // Orders builds a new one anyway.
                selectTab(txtTabSettings);
                frameContainer.setVisibility(View.GONE);
                llSettings.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setSettingList() {
        for (final SettingModel model : Dataset.getSettingList(context)) {
            // Inflated with attachToRoot false and added below, so llSettings' layout params apply
            // and the row can be set up before it joins the list.
            TextView txtSetting = (TextView) getLayoutInflater().inflate(R.layout.item_setting, llSettings, false);
            txtSetting.setText(model.getName());
            // The icon is a drawable resource id placed left of the text.
            txtSetting.setCompoundDrawablesWithIntrinsicBounds(model.getIcon(), 0, 0, 0);
            txtSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSettingClick(model.getId());
                }
            });
            llSettings.addView(txtSetting);
        }
    }

    /**
     * Ids as Dataset.getSettingList gives them: 1 share, 2 app version (shown only), 3 logout.
     */
    private void onSettingClick(int id) {
        if (id == 1) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.str_share_text));
            startActivity(Intent.createChooser(intent, getResources().getString(R.string.share)));
        } else if (id == 3) {
            sessionManager.logoutUser();
        }
    }

    private void showHome() {
        // The fragment gets this activity both as its context and as its HomeFragmentInterface
        // listener. The count is fetched right after, so the badge matches the session user.
        showFragment(new HomeFragment(this, this), txtTabHome);
        getCartCountAPI();
    }

    private void showFragment(Fragment fragment, TextView tab) {
        // Each call puts a new fragment instance in the container, so tab content is rebuilt on
        // every tap.
        selectTab(tab);
        llSettings.setVisibility(View.GONE);
        frameContainer.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    private void selectTab(TextView tab) {
        // Exactly one tab ends up selected, the one passed in; a view that is none of the three
        // would clear all of them.
        txtTabHome.setSelected(tab == txtTabHome);
        txtTabMyOrders.setSelected(tab == txtTabMyOrders);
        txtTabSettings.setSelected(tab == txtTabSettings);
    }

    @Override
    public void onCountRefresh() {
        getCartCountAPI();
    }

    @Override
    public void onContinueClick(String name, String mobile) {
        signUpAPI(name, mobile);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is cleared before the call, so one raise gives one reload. The login check
        // keeps the user-id lookup from running while the sign-up dialog is still up.
        if (AppConstant.SHOULD_CART_COUNT_RELOAD && sessionManager.isLoggedIn()) {
            AppConstant.SHOULD_CART_COUNT_RELOAD = false;
            getCartCountAPI();
        }
    }

    //API CALLING METHODS START
    private void signUpAPI(String name, String mobile) {
        JSONObject params = new JSONObject();
        try {
            params.put("name", name);
            params.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new APIManager().postAPI(AppConstant.API_SIGN_UP, params, UserModel.class, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // The session is stored before showHome because getCartCountAPI reads the
                        // user id from sessionManager.
                        sessionManager.createLoginSession((UserModel) resultObj);
                        signUpDialog.dismiss();
                        showHome();
                    }

                    @Override
                    public void onError(String error) {
                        // Prefixing "" turns a null error into the text "null" instead of failing.
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getCartCountAPI() {
        JSONObject params = new JSONObject();
        try {
            // Needs a logged-in user; each caller runs after sign-up or checks isLoggedIn first.
            params.put("user_id", sessionManager.getUserModel().getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // data is {"count": n}, the number of lines in the user's cart.
        new APIManager().postAPI(AppConstant.API_GET_CART_COUNT, params, null, context,
                new APIManager.APIManagerInterface() {
                    @Override
                    public void onSuccess(Object resultObj, String msg) {
                        // With no model class passed, the result is cast to the raw JSONObject.
                        // optInt gives 0 when count is missing or not a number, so the badge then
                        // reads 0.
                        txtCartCount.setText("" + ((JSONObject) resultObj).optInt("count"));
                    }

                    @Override
                    public void onError(String error) {
                        Toast.makeText(context, "" + error, Toast.LENGTH_SHORT).show();
                    }
                });
    }
    //API CALLING METHODS END
}
