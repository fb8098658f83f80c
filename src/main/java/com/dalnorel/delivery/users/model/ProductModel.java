/*
 * One product with its price, stock and cart quantity, tagged with its category id and name. It
 * can also hold a list of products of the same type, and that list is the only field with a
 * setter.
 */
package com.dalnorel.delivery.users.model;

import java.util.ArrayList;

public class ProductModel {

    private String id;
    private String name;
    private String price;
    private String weight;
    private String unit;
    /**
     * stock and quantity are parsed as ints; every other value stays a string, price included.
     */
    private int stock;
    private int quantity;
    private String img_url;
    private String category_id;
    private String category_name;
    private ArrayList<ProductModel> productList;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getWeight() {
        return weight;
    }

    public String getUnit() {
        return unit;
    }

    public int getStock() {
        return stock;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public ArrayList<ProductModel> getProductList() {
        return productList;
    }

    public void setProductList(ArrayList<ProductModel> productList) {
        this.productList = productList;
    }
}
