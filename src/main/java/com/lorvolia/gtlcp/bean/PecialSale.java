/*
 * Holds one special sale of the shop: its id, name, image, type, price, discount, status, two
 * pairs of time bounds and the user who last updated it. Every value is kept as text.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A special sale of the shop.
 */
public class PecialSale implements Serializable {
    private String specialId;
    private String specialName;
    private String specialImage;
    private String specialType;
    private String specialPrice;
    private String specialDiscount;
    /**
     * status is the only field with a setter, so a caller can change a sale's status locally while
     * every other value stays as received.
     */
    private String status;
    /**
     * startTime, endTime, piupTime and piupendTime are plain strings. Nothing here parses or
     * compares them, so any check that a time lies inside its bounds is left to the caller.
     */
    private String startTime;
    private String endTime;
    private String piupTime;
    private String piupendTime;
    private String updateUser;

    public String getSpecialId() {
        return specialId;
    }

    public String getSpecialName() {
        return specialName;
    }

    public String getSpecialImage() {
        return specialImage;
    }

    public String getSpecialType() {
        return specialType;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public String getSpecialDiscount() {
        return specialDiscount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPiupTime() {
        return piupTime;
    }

    public String getPiupendTime() {
        return piupendTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }
}
