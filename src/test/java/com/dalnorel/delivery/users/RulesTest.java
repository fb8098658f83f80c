/*
 * Calls the helpers directly rather than through a screen: product grouping by category, how
 * APIManager reports each kind of failure, and the time and date conversions.
 */
package com.dalnorel.delivery.users;

import static com.dalnorel.delivery.users.TestApp.*;
import static org.junit.Assert.*;

import com.dalnorel.delivery.users.model.ProductModel;
import com.dalnorel.delivery.users.util.APIManager;
import com.dalnorel.delivery.users.util.AppConstant;
import com.dalnorel.delivery.users.util.Dataset;
import com.dalnorel.delivery.users.util.Utility;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void groupsProductsByCategoryInFirstSeenOrder() {
        // The category ids arrive in the order 2, 9, 2.
        ArrayList<ProductModel> products = new Gson().fromJson("[{\"id\":\"1\",\"category_id\":\"2\"},{\"id\":\"2\",\"category_id\":\"9\"},"
                + "{\"id\":\"3\",\"category_id\":\"2\"}]", new TypeToken<ArrayList<ProductModel>>() { }.getType());

        ArrayList<ProductModel> groups = Dataset.getCategoryWiseProductList(products);

        // Group 2 comes first, since it is seen first, and collects products 1 and 3 in input
        // order; group 9 gets product 2 alone.
        assertEquals(2, groups.size());
        assertEquals("2", groups.get(0).getCategory_id());
        assertEquals("1", groups.get(0).getProductList().get(0).getId());
        assertEquals("3", groups.get(0).getProductList().get(1).getId());
        assertEquals(1, groups.get(1).getProductList().size());
    }

    @Test
    public void apiErrorsReachOnError() {
        reset();
        // With status false, the reply's message becomes the error.
        answerRaw("cart/cartcount", "{\"status\":false,\"message\":\"unknown user: 5\"}");
        // An HTML body fails JSON parsing and also reaches onError.
        answerRaw("cart/getcart", "<html>Server error</html>");
        List<String> errors = new ArrayList<>();
        APIManager.APIManagerInterface listener = new APIManager.APIManagerInterface() {
            @Override
            public void onSuccess(Object resultObj, String msg) {
                fail("no success expected");
            }

            @Override
            public void onError(String error) {
                errors.add(error);
            }
        };

        // With null params and null cls, the body sent is {}.
        new APIManager().postAPI(AppConstant.API_GET_CART_COUNT, null, null, RuntimeEnvironment.getApplication(), listener);
        settle();
        assertEquals("unknown user: 5", errors.get(0));
        new APIManager().postJSONArrayAPI(AppConstant.API_GET_CART_LIST, null, null, RuntimeEnvironment.getApplication(), listener);
        // Port 1 on the local host normally refuses the connection, so the error comes from
        // onFailure.
        new APIManager().postAPI("http://127.0.0.1:1/api/v1/cart/add", null, null, RuntimeEnvironment.getApplication(), listener);
        // The last two calls can finish in either order, so only the number of errors is awaited.
        idleUntil(() -> errors.size() == 3);
    }

    @Test
    public void orderTimesAndDates() {
        assertEquals("5:30 PM", Utility.getTimeToShow("17:30:00"));
        assertEquals("12:30 PM", Utility.getTimeToShow("12:30:00"));
        // Hour 00 shows as 12 AM and converts back to 00.
        assertEquals("12:05 AM", Utility.getTimeToShow("00:05:00"));
        assertEquals("17:30", Utility.getTimeFormatForAPI("5:30 PM"));
        assertEquals("00:05", Utility.getTimeFormatForAPI("12:05 AM"));
        // The time after the date doesn't stop the date from being read with the shorter pattern.
        assertEquals("15 Dec 2026", Utility.convertTheDateToFormat("2026-12-15 23:59:00", "yyyy-MM-dd", "dd MMM yyyy"));
        // A date that doesn't fit the input pattern comes back unchanged.
        assertEquals("15/12/2026", Utility.convertTheDateToFormat("15/12/2026", "yyyy-MM-dd", "dd MMM yyyy"));
    }
}
