/*
 * Holds one record of the "orders" node. Its fields mirror the keys MainActivityy writes, so
 * Firebase can fill them by name through the no-arg constructor and the setters.
 */
package com.cytalio.cacmobileapp.model;

/**
 * A booklet order under "orders". order_id is set from the record key; status is "NEW",
 * "COMPLETED" or "COMPLETED - <key>".
 */
public class Order {

    /**
     * Not one of the written keys. Readers must set it from the record key after mapping, or it
     * stays null.
     */
    private String order_id;
    private String user_id;
    private String name;
    private String details;
    private String phone;
    private String date;
    private String status;

    /**
     * Needed by DataSnapshot.getValue(Order.class), which creates the object before filling its
     * fields.
     */
    public Order() {
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
