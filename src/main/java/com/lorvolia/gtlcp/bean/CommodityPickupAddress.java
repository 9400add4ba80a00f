package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A place where a bought commodity can be picked up.
 */
public class CommodityPickupAddress implements Serializable {
    private String commodityPickupAddressId;
    private String pickupAddress;
    private String principalPhone;
    private String pickupLongitude;
    private String pickupLatitude;

    public String getCommodityPickupAddressId() {
        return commodityPickupAddressId;
    }

    public void setCommodityPickupAddressId(String commodityPickupAddressId) {
        this.commodityPickupAddressId = commodityPickupAddressId;
    }

    public String getPickupAddress() {
        return pickupAddress;
    }

    public void setPickupAddress(String pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public void setPrincipalPhone(String principalPhone) {
        this.principalPhone = principalPhone;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public void setPickupLongitude(String pickupLongitude) {
        this.pickupLongitude = pickupLongitude;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }

    public void setPickupLatitude(String pickupLatitude) {
        this.pickupLatitude = pickupLatitude;
    }
}
