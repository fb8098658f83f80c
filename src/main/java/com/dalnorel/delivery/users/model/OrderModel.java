/*
 * One past order as the server sends it. Every value is a string, total_bill and product_ids
 * included, and no field has a setter, so nothing changes after parsing.
 */
package com.dalnorel.delivery.users.model;

public class OrderModel {

    private String id;
    private String product_ids;
    private String total_bill;
    private String order_date;
    private String pick_up_time;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public String getTotal_bill() {
        return total_bill;
    }

    public String getOrder_date() {
        return order_date;
    }

    public String getPick_up_time() {
        return pick_up_time;
    }

    public String getImg_url() {
        return img_url;
    }
}
