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

    public void setBidedId(String bidedId) {
        this.bidedId = bidedId;
    }

    public String getCoalType() {
        return coalType;
    }

    public void setCoalType(String coalType) {
        this.coalType = coalType;
    }

    public String getCoalName() {
        return coalName;
    }

    public void setCoalName(String coalName) {
        this.coalName = coalName;
    }

    public String getBidedAmount() {
        return bidedAmount;
    }

    public void setBidedAmount(String bidedAmount) {
        this.bidedAmount = bidedAmount;
    }

    public String getBidedPrice() {
        return bidedPrice;
    }

    public void setBidedPrice(String bidedPrice) {
        this.bidedPrice = bidedPrice;
    }

    public String getPreAuthAmount() {
        return preAuthAmount;
    }

    public void setPreAuthAmount(String preAuthAmount) {
        this.preAuthAmount = preAuthAmount;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }

    public String getPayDeadlineTime() {
        return payDeadlineTime;
    }

    public void setPayDeadlineTime(String payDeadlineTime) {
        this.payDeadlineTime = payDeadlineTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
