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

    public String getPickupAddress() {
        return pickupAddress;
    }

    public String getPrincipalPhone() {
        return principalPhone;
    }

    public String getPickupLongitude() {
        return pickupLongitude;
    }

    public String getPickupLatitude() {
        return pickupLatitude;
    }
}
