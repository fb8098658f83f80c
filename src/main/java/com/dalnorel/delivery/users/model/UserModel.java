/*
 * Holds a user's id, name and mobile; only id and mobile can be read back.
 */
package com.dalnorel.delivery.users.model;

public class UserModel {

    private String id;
    private String name;
    private String mobile;

    public String getId() {
        return id;
    }

    public String getMobile() {
        return mobile;
    }
}
