/*
 * Data for one cart line. Gson fills the fields by name, so the snake_case names must match the
 * JSON keys, as when a PlaceOrderModel carrying these lines is parsed.
 */
package com.dalnorel.delivery.users.model;

public class CartModel {

    private String id;
    private String product_id;
    private String product_name;
    private String weight;
    private String unit;
    private String price;
    private int quantity;
    private String img_url;

    public String getId() {
        return id;
    }

    public String getProduct_id() {
        return product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public String getPrice() {
        return price;
    }

    public int getQuantity() {
        return quantity;
    }

    /**
     * The only setter, so quantity is the one value changed on the client; price and weight stay
     * strings.
     */
    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getImg_url() {
        return img_url;
    }
}
