/*
 * Follows an order from a cart of Paneer and Rice to the confirmation screen. Confirming is
 * refused until a pick-up time is chosen. The order request must then carry the ids, quantities,
 * total and time in the server's form, after which the app returns to the home screen. Product ids
 * and quantities go as comma-separated lists in the same cart order.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.dalnorel.delivery.users.activity.CartActivity;
import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.activity.OrderConfirmationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderConfirmationActivityTest {

    @Before
    public void setUp() {
        reset();
    }

    @Test
    public void placesOrder() {
        CartActivity cart = CartActivityTest.openCart("[" + CartActivityTest.PANEER + "," + CartActivityTest.RICE + "]");
        cart.findViewById(R.id.btn_place_order).performClick();
        OrderConfirmationActivity confirmation = follow(cart, OrderConfirmationActivity.class);
        View screen = confirmation.getWindow().getDecorView();
        // Two products, total 121.0 = 45.5 × 2 + 30 × 1.
        assertEquals("No. of products : 2", text(screen, R.id.txt_no_of_products));
        assertEquals("₹121.0", text(screen, R.id.txt_total));

        confirmation.findViewById(R.id.btn_confirm).performClick();
        settle();
        // Without a pick-up time, confirm only shows a toast and no order is sent.
        assertEquals(confirmation.getString(R.string.err_select_pick_up_time), ShadowToast.getTextOfLatestToast());
        assertTrue(sent("order/add_v2").isEmpty());

        confirmation.findViewById(R.id.txt_pick_up_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The chosen 17:30 is shown in 12-hour form, 5:30 PM, but is sent below as 17:30.
        picker.updateTime(17, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("5:30 PM", text(screen, R.id.txt_pick_up_time));

        answer("order/add_v2", "{\"id\":\"7\"}");
        confirmation.findViewById(R.id.btn_confirm).performClick();
        settle();

        JSONObject order = sent("order/add_v2").get(0);
        assertEquals("5", order.optString("user_id"));
        assertEquals("3,4", order.optString("product_ids"));
        // 2,1 lines up with 3,4: Paneer × 2, Rice × 1.
        assertEquals("2,1", order.optString("quantities"));
        assertEquals("121.0", order.optString("total_bill"));
        assertEquals("17:30", order.optString("pick_up_time"));
        Intent home = shadowOf(confirmation).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started with CLEAR_TOP and the confirmation screen finishes.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(confirmation.isFinishing());
    }
}
