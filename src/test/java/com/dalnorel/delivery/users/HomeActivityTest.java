/*
 * Exercises the home screen's jobs: sign-up, browsing products grouped by category, adding to the
 * cart, opening a product image, the my-orders tab and the settings. setUp supplies the product
 * list and a cart count of 1 for every test. Products are shown as a list of category rows, each
 * holding its own product list, so product reaches one product through two row lookups. signUp
 * builds the activity itself and sees the sign-up dialog at once; the other tests open the screen
 * through home().
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalnorel.delivery.users.activity.FullViewImageActivity;
import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.activity.OrderDetailActivity;
import com.dalnorel.delivery.users.dialog.SignUpDialog;
import com.dalnorel.delivery.users.model.ImageModel;
import com.dalnorel.delivery.users.util.SessionManager;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    /**
     * Milk and Curd share category 2, so Dairy holds Milk at 0 and Curd at 1, and Grains holds
     * Rice; Curd has stock 0.
     */
    private static final String PRODUCTS = "[{\"id\":\"1\",\"name\":\"Milk\",\"price\":\"30\",\"stock\":4,\"category_id\":\"2\",\"category_name\":\"Dairy\",\"img_url\":\"milk.png\"},"
            + "{\"id\":\"2\",\"name\":\"Rice\",\"price\":\"90\",\"stock\":3,\"category_id\":\"7\",\"category_name\":\"Grains\"},"
            + "{\"id\":\"3\",\"name\":\"Curd\",\"price\":\"25\",\"stock\":0,\"category_id\":\"2\",\"category_name\":\"Dairy\"}]";

    @Before
    public void setUp() {
        reset();
        answer("product/products", PRODUCTS);
        answer("cart/cartcount", "{\"count\":1}");
    }

    /**
     * category picks a row of the outer list, position a product row inside that category's own
     * list.
     */
    private static View product(HomeActivity home, int category, int position) {
        return row(row(home.getWindow().getDecorView(), R.id.recycler_view, category), R.id.recycler_view_product, position);
    }

    @Test
    public void signUp() {
        // With no stored user, the sign-up dialog is showing as soon as setup() returns.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        SignUpDialog dialog = (SignUpDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // An empty name is refused with a toast.
        dialog.findViewById(R.id.btn_continue).performClick();
        assertEquals(home.getString(R.string.err_enter_full_name), ShadowToast.getTextOfLatestToast());

        // The id in this reply becomes the stored user id, checked below as 8.
        answer("user/register", "{\"id\":\"8\",\"name\":\"Asha\",\"mobile\":\"9876543210\"}");
        ((EditText) dialog.findViewById(R.id.edt_name)).setText("Asha");
        ((EditText) dialog.findViewById(R.id.edt_mobile)).setText("9876543210");
        dialog.findViewById(R.id.btn_continue).performClick();
        settle();

        // Continue was clicked twice but only one register request went out, because the first
        // click failed validation.
        assertEquals(1, sent("user/register").size());
        assertEquals("9876543210", sent("user/register").get(0).optString("mobile"));
        assertEquals("8", new SessionManager(home).getUserModel().getId());
        assertFalse(dialog.isShowing());
        // After sign-up the cart count is requested for the new user id.
        assertEquals("8", sent("cart/cartcount").get(0).optString("user_id"));
    }

    @Test
    public void browse() {
        HomeActivity home = home();
        View dairy = row(home.getWindow().getDecorView(), R.id.recycler_view, 0);
        assertEquals("Dairy", text(dairy, R.id.txt_name));
        assertEquals("Grains", text(row(home.getWindow().getDecorView(), R.id.recycler_view, 1), R.id.txt_name));
        assertEquals("Curd", text(product(home, 0, 1), R.id.txt_name));
        // Add-to-cart shows for Milk with stock 4 and is hidden for Curd with stock 0.
        assertEquals(View.VISIBLE, product(home, 0, 0).findViewById(R.id.crd_add_cart).getVisibility());
        assertEquals(View.GONE, product(home, 0, 1).findViewById(R.id.crd_add_cart).getVisibility());

        // Android brings the screen back from its saved state, as after the process was killed.
        HomeActivity restored = Robolectric.buildActivity(HomeActivity.class).setup().recreate().get();
        // settle lets any request made while the screen is recreated get its answer before the
        // check.
        settle();
        assertEquals("Dairy", text(row(restored.getWindow().getDecorView(), R.id.recycler_view, 0), R.id.txt_name));
    }

    @Test
    public void addToCart() {
        HomeActivity home = home();
        // The count 1 comes from the cartcount reply set in setUp.
        assertEquals("1", text(home.getWindow().getDecorView(), R.id.txt_cart_count));
        answer("cart/add", "null");
        // Replaces setUp's answer, so the count fetched after adding is 2.
        answer("cart/cartcount", "{\"count\":2}");

        // Category 1, row 0 is Rice, product id 2.
        product(home, 1, 0).findViewById(R.id.crd_add_cart).performClick();
        settle();

        assertEquals("2", sent("cart/add").get(0).optString("product_id"));
        // Adding from the home screen always sends quantity 1.
        assertEquals("1", sent("cart/add").get(0).optString("quantity"));
        assertEquals("2", text(home.getWindow().getDecorView(), R.id.txt_cart_count));
    }

    @Test
    public void productImage() {
        HomeActivity home = home();
        product(home, 0, 0).findViewById(R.id.img_product).performClick();

        FullViewImageActivity image = follow(home, FullViewImageActivity.class);
        ArrayList<ImageModel> list = (ArrayList<ImageModel>) image.getIntent().getSerializableExtra("image_list");
        assertEquals("milk.png", list.get(0).getImage());
        // 1/1: Milk has one image, and it is shown first.
        assertEquals("1/1", text(image.getWindow().getDecorView(), R.id.txt_count));
    }

    @Test
    public void myOrders() {
        // product_ids 3,4 make 2 products; pick_up_time 17:30:00 shows as 5:30 PM, and order_date
        // shows only its date.
        answer("order/my_orders", "[{\"id\":\"7\",\"product_ids\":\"3,4\",\"total_bill\":\"121.0\",\"order_date\":\"2026-12-15 09:10:00\",\"pick_up_time\":\"17:30:00\"}]");
        HomeActivity home = home();
        home.findViewById(R.id.txt_tab_my_orders).performClick();
        settle();

        View order = row(home.getWindow().getDecorView(), R.id.recycler_view, 0);
        // The order id is shown with the ORD prefix.
        assertEquals("Order ID : ORD7", text(order, R.id.txt_order_id));
        assertEquals("₹121.0", text(order, R.id.txt_total_amt));
        assertEquals("No. of products : 2", text(order, R.id.txt_no_products));
        assertEquals("15 Dec 2026", text(order, R.id.txt_date));
        assertEquals("5:30 PM", text(order, R.id.txt_pick_up_time));

        // ll_shop opens directions in maps as a VIEW intent; a tap elsewhere on the row opens the
        // order detail.
        order.findViewById(R.id.ll_shop).performClick();
        Intent maps = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, maps.getAction());
        assertTrue(maps.getDataString().startsWith("http://maps.google.com/maps?daddr="));
        order.performClick();
        assertEquals("7", follow(home, OrderDetailActivity.class).getIntent().getStringExtra("order_id"));

        // Reopening the tab fetches the orders again; an empty list shows the no-data text.
        answer("order/my_orders", "[]");
        home.findViewById(R.id.txt_tab_my_orders).performClick();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.txt_no_data).getVisibility());
    }

    @Test
    public void settings() {
        HomeActivity home = home();
        home.findViewById(R.id.txt_tab_settings).performClick();
        // The settings are found by child index: 0 shares, 2 logs out.
        ViewGroup settings = home.findViewById(R.id.ll_settings);
        assertEquals(View.VISIBLE, settings.getVisibility());

        settings.getChildAt(0).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        // Logging out clears the session and starts HomeActivity again, which asks for sign-up.
        settings.getChildAt(2).performClick();
        assertFalse(new SessionManager(home).isLoggedIn());
        follow(home, HomeActivity.class);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignUpDialog);
    }
}
