/*
 * Order draft filled through its setters and sent to OrderConfirmationActivity as Gson JSON under
 * "place_order_model". product_ids, quantities and total_bill go to the server unchanged, while
 * productList only supplies the product count shown there.
 */
package com.dalnorel.delivery.users.model;

import java.util.ArrayList;

public class PlaceOrderModel {

    private String total_bill;
    private String product_ids;
    private String quantities;
    private ArrayList<CartModel> productList;

    public String getTotal_bill() {
        return total_bill;
    }

    public void setTotal_bill(String total_bill) {
        this.total_bill = total_bill;
    }

    public String getProduct_ids() {
        return product_ids;
    }

    public void setProduct_ids(String product_ids) {
        this.product_ids = product_ids;
    }

    public String getQuantities() {
        return quantities;
    }

    public void setQuantities(String quantities) {
        this.quantities = quantities;
    }

    public ArrayList<CartModel> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<CartModel> productList) {
        this.productList = productList;
    }
}
