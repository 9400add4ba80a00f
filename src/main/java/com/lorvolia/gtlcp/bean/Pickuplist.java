/*
 * Carries the answer listing a commodity's pickup addresses: a result code, a message and the
 * CommodityPickupAddress entries. Only the message can be overwritten by callers; the code and the
 * list stay as received.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Pickup addresses of a commodity.
 */
public class Pickuplist implements Serializable {
    private String code;
    private String message;
    private List<CommodityPickupAddress> pickuplist;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CommodityPickupAddress> getPickuplist() {
        return pickuplist;
    }
}
