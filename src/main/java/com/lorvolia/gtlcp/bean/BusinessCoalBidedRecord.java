package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A coal bid placed by the user and its payment state.
 */
public class BusinessCoalBidedRecord implements Serializable {
    private String bidedId;
    private String coalType;
    private String coalName;
    private String bidedAmount;
    private String bidedPrice;
    private String preAuthAmount;
    private String payStatus;
    private String payDeadlineTime;
    private String createTime;

    public String getBidedId() {
        return bidedId;
    }

    public String getCoalType() {
        return coalType;
    }

    public String getCoalName() {
        return coalName;
    }

    public String getBidedAmount() {
        return bidedAmount;
    }

    public String getBidedPrice() {
        return bidedPrice;
    }

    public String getPreAuthAmount() {
        return preAuthAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public String getPayDeadlineTime() {
        return payDeadlineTime;
    }

    public String getCreateTime() {
        return createTime;
    }
}
