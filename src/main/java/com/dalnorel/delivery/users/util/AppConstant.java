/*
 * Holds app-wide settings as public statics: API endpoint URLs built from one base URL, mutable
 * flags that screens read to coordinate reloads, paging and timeout numbers, and payment-related
 * values. The base URL can be replaced through the JVM property api.base.url when the class loads.
 */
package com.dalnorel.delivery.users.util;

public class AppConstant {

    // The JVM property api.base.url points the app at another server, such as stubs/ on this machine.
    public static String API_BASE_URL = System.getProperty("api.base.url", "http://api-dev.example/dalnorel_portal/dalnorel_portal/public/api/v1/");

    /**
     * Each endpoint string is concatenated once, when the class initialises. Changing API_BASE_URL
     * afterwards leaves these URLs on the old base.
     */
    public static String API_SIGN_UP = API_BASE_URL + "user/register";

    public static String API_GET_ALL_PRODUCTS = API_BASE_URL + "product/products";

    public static String API_ADD_TO_CART = API_BASE_URL + "cart/add";
    public static String API_GET_CART_LIST = API_BASE_URL + "cart/getcart";
    public static String API_GET_CART_COUNT = API_BASE_URL + "cart/cartcount";
    public static String API_UPDATE_CART_QUANTITY = API_BASE_URL + "cart/update";
    public static String API_DELETE_CART_ITEM = API_BASE_URL + "cart/remove";

    public static String API_PLACE_ORDER = API_BASE_URL + "order/add_v2";
    public static String API_ORDER_LIST = API_BASE_URL + "order/my_orders";
    public static String API_ORDER_TIMINGS = API_BASE_URL + "order/settings";

    public static String API_ORDER_DETAIL = API_BASE_URL + "order/order_detail";

    public static String API_GET_NOTIFICATION_LIST = API_BASE_URL + "get-notification-list";
    public static String API_MARK_READ_NOTIFICATION = API_BASE_URL + "read-notification";


    /**
     * These fields are not final, so any class can change them at run time. HomeFragment.onResume
     * reads SHOULD_RELOAD.
     */
    public static boolean IS_TEST = false;
    public static int PAGE_LIMIT = 10;
    public static boolean SHOULD_RELOAD = false;
    public static boolean SHOULD_CART_COUNT_RELOAD = false;

//Live
    public static String PAYUMONEY_MERCHENT_KEY_LIVE = "YOUR_PAYUMONEY_MERCHANT_KEY";
    public static String PAYUMONEY_MERCHENT_ID_LIVE = "YOUR_PAYUMONEY_MERCHANT_ID";

    public static final String RESPONSE_HASH_PAY_U = "http://api-dev.example/dalnorel_payumoney/";
    public static final String TERMS_CONDITION = "https://www.company.example/contact_us.php";

    /**
     * 60 * 1000 gives 60000.
     */
    public static int REQUEST_TIMEOUT = 60 * 1000;
}
