/*
 * An id and name pair for SelectionAdapter rows; only the name has a getter.
 */
package com.dalnorel.delivery.users.model;

public class SelectionModel {

    private String id;
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
