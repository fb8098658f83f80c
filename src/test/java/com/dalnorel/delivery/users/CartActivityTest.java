/*
 * Checks the cart screen against canned server replies. Each test opens the cart from the home
 * screen's cart icon, acts on rows of the line list, then checks the texts shown and the request
 * bodies the app sent. PANEER and RICE are reused by OrderConfirmationActivityTest. settle is
 * called after every click that sends a request and before the asserts that depend on its reply.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.dalnorel.delivery.users.activity.CartActivity;
import com.dalnorel.delivery.users.activity.HomeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CartActivityTest {

    /**
     * Its line price is price times quantity: 45.5 × 2 = 91.0.
     */
    static final String PANEER = "{\"id\":\"11\",\"product_id\":\"3\",\"product_name\":\"Paneer\",\"weight\":\"200\",\"unit\":\"g\",\"price\":\"45.5\",\"quantity\":2}";
    /**
     * Has no weight or unit, unlike PANEER.
     */
    static final String RICE = "{\"id\":\"12\",\"product_id\":\"4\",\"product_name\":\"Rice\",\"price\":\"30\",\"quantity\":1}";

    @Before
    public void setUp() {
        reset();
    }

    /** The cart as the app opens it: from the cart icon of the home screen. */
    static CartActivity openCart(String lines) {
        // Must be set before the click, because the cart's lines are requested as it opens.
        answer("cart/getcart", lines);
        HomeActivity home = home();
        home.findViewById(R.id.rl_cart).performClick();
        return follow(home, CartActivity.class);
    }

    private static View line(CartActivity cart, int position) {
        return row(cart.getWindow().getDecorView(), R.id.recycler_view_myShopList, position);
    }

    @Test
    public void listsLinesWithTotal() {
        // The third line has neither name nor price; it counts as 0.
        CartActivity cart = openCart("[" + PANEER + "," + RICE + ",{\"id\":\"13\",\"product_id\":\"5\",\"quantity\":3}]");

        // The cart is fetched by the signed-in user's mobile number.
        assertEquals("9876543210", sent("cart/getcart").get(0).optString("mobile"));
        assertEquals("Paneer", text(line(cart, 0), R.id.txt_product_name));
        assertEquals("200 g", text(line(cart, 0), R.id.txt_weight));
        assertEquals("₹91.0", text(line(cart, 0), R.id.txt_price));
        assertEquals("₹0.0", text(line(cart, 2), R.id.txt_price));
        // Total 121.0 = 91.0 for Paneer + 30 × 1 for Rice + 0 for the line without a price.
        assertEquals("₹121.0", text(cart.getWindow().getDecorView(), R.id.txt_total_amt_myShpList));

        // An empty list hides the main layout and shows the no-data view in its place.
        CartActivity empty = openCart("[]");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.ll_no_data).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.rl_main).getVisibility());
    }

    @Test
    public void changesQuantity() {
        // The add reply carries no data; the new quantity on screen comes from the cart's own
        // count.
        answer("cart/add", "null");
        CartActivity cart = openCart("[" + PANEER + "," + RICE + "]");

        line(cart, 0).findViewById(R.id.img_plus).performClick();
        settle();
        assertEquals("3", text(line(cart, 0), R.id.txt_quantity));
        // 136.5 = 45.5 × 3, and the total 166.5 = 136.5 + 30 for Rice.
        assertEquals("₹136.5", text(line(cart, 0), R.id.txt_price));
        assertEquals("₹166.5", text(cart.getWindow().getDecorView(), R.id.txt_total_amt_myShpList));
        JSONObject plus = sent("cart/add").get(0);
        assertEquals("11", plus.optString("id"));
        // The request carries the change, 1, not the new quantity of 3.
        assertEquals("1", plus.optString("quantity"));

        line(cart, 0).findViewById(R.id.img_minus).performClick();
        settle();
        assertEquals("2", text(line(cart, 0), R.id.txt_quantity));
        // A decrease sends -1.
        assertEquals("-1", sent("cart/add").get(1).optString("quantity"));

        // Rice holds 1, so minus is refused: a toast, the quantity stays at 1, and no third add
        // request is sent.
        line(cart, 1).findViewById(R.id.img_minus).performClick();
        settle();
        assertEquals(cart.getString(R.string.err_qty_cant_zero), ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(line(cart, 1), R.id.txt_quantity));
        assertEquals(2, sent("cart/add").size());
    }

    @Test
    public void removesLine() {
        CartActivity cart = openCart("[" + PANEER + "," + RICE + "]");
        line(cart, 1).findViewById(R.id.ll_remove).performClick();
        // Remove first opens a confirmation dialog.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(cart.getString(R.string.alert_remove_from_cart), shadowOf(dialog).getMessage().toString());

        // Both replies are set before confirming: after the removal the cart is fetched again, and
        // now holds only Paneer.
        answer("cart/remove", "null");
        answer("cart/getcart", "[" + PANEER + "]");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        JSONObject removed = sent("cart/remove").get(0);
        assertEquals("12", removed.optString("id"));
        assertEquals("4", removed.optString("product_id"));
        // item_quantity is Rice's quantity of 1, sent as a number.
        assertEquals(1, removed.optInt("item_quantity"));
        // With Rice gone the total is Paneer's 91.0 alone.
        assertEquals("₹91.0", text(cart.getWindow().getDecorView(), R.id.txt_total_amt_myShpList));
    }
}
