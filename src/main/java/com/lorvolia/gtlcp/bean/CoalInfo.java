/*
 * Groups three related objects, BusinessCoalInfo, BusinessCoalNormInfo and PriceInfo, into one
 * record, and CoalInfoList collects these records in its rows.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * Because this implements Serializable, serialising it also needs the three field types to be
 * serializable or left null; otherwise a NotSerializableException is thrown.
 */
public class CoalInfo implements Serializable {
    private BusinessCoalInfo businessCoalInfo;
    private BusinessCoalNormInfo businessCoalNormInfo;
    private PriceInfo priceInfo;

    public BusinessCoalInfo getBusinessCoalInfo() {
        return businessCoalInfo;
    }

    public void setBusinessCoalInfo(BusinessCoalInfo businessCoalInfo) {
        this.businessCoalInfo = businessCoalInfo;
    }

    public BusinessCoalNormInfo getBusinessCoalNormInfo() {
        return businessCoalNormInfo;
    }

    public void setBusinessCoalNormInfo(BusinessCoalNormInfo businessCoalNormInfo) {
        this.businessCoalNormInfo = businessCoalNormInfo;
    }

    public PriceInfo getPriceInfo() {
        return priceInfo;
    }

    public void setPriceInfo(PriceInfo priceInfo) {
        this.priceInfo = priceInfo;
    }
}
