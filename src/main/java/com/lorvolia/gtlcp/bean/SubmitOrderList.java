/*
 * Carries the answer to submitting a shop order: a result code, a message and a list of Orders,
 * since one submission can give several orders. Only the message can be overwritten by callers.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The orders made by submitting a shop order.
 */
public class SubmitOrderList implements Serializable {
    private String code;
    private String message;
    private List<Orders> orderList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<Orders> getOrderList() {
        return orderList;
    }
}
