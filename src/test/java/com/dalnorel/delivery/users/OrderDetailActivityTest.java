/*
 * Opens an order from the my-orders tab and checks the detail screen. The screen requests the
 * products by order id and titles itself ORD plus the id. It reuses the order row layout, so a
 * product's name, price, quantity and category appear in views named for order fields.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;

import android.view.View;

import com.dalnorel.delivery.users.activity.HomeActivity;
import com.dalnorel.delivery.users.activity.OrderDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @Test
    public void listsOrderProducts() {
        reset();
        answer("order/my_orders", "[{\"id\":\"7\",\"product_ids\":\"3\",\"total_bill\":\"91.0\",\"order_date\":\"2026-12-15 09:10:00\",\"pick_up_time\":\"17:30:00\"}]");
        answer("order/order_detail", "[{\"id\":\"3\",\"name\":\"Paneer\",\"price\":\"45.5\",\"quantity\":2,\"category_name\":\"Dairy\"}]");
        HomeActivity home = home();
        home.findViewById(R.id.txt_tab_my_orders).performClick();
        settle();
        row(home.getWindow().getDecorView(), R.id.recycler_view, 0).performClick();

        OrderDetailActivity detail = follow(home, OrderDetailActivity.class);
        assertEquals("7", sent("order/order_detail").get(0).optString("order_id"));
        assertEquals("ORD7", text(detail.getWindow().getDecorView(), R.id.txt_title));
        View product = row(detail.getWindow().getDecorView(), R.id.recycler_view, 0);
        assertEquals("Paneer", text(product, R.id.txt_order_id));
        // The price shown is the unit price, 45.5, not multiplied by the quantity of 2.
        assertEquals("₹45.5", text(product, R.id.txt_total_amt));
        assertEquals("Quantity : 2", text(product, R.id.txt_date));
        assertEquals("Dairy", text(product, R.id.txt_no_products));
    }
}
