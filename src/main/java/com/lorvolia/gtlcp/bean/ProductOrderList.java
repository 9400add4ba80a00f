/*
 * Carries the answer listing the user's shop orders: a result code, a message and the Orders
 * entries. Only the message has a setter; the code and the list stay as received.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's shop orders.
 */
public class ProductOrderList implements Serializable {
    private String code;
    private String message;
    private List<Orders> orderlist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Orders> getOrderlist() {
        return orderlist;
    }
}
