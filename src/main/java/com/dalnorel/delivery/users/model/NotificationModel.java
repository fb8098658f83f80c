/*
 * One notification as NotificationActivity loads it, with message and date kept as strings.
 */
package com.dalnorel.delivery.users.model;

public class NotificationModel {

    private String id;
    private String message;
    private String date;

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}
