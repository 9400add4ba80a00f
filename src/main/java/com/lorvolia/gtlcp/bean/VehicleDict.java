package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * One entry of a dictionary (vehicle types, plate colours, banks...).
 */
public class VehicleDict implements Serializable {
    private String resourceName;
    private String resourceValue;

    public String getResourceName() {
        return resourceName;
    }

    public void setResourceName(String resourceName) {
        this.resourceName = resourceName;
    }

    public String getResourceValue() {
        return resourceValue;
    }

    public void setResourceValue(String resourceValue) {
        this.resourceValue = resourceValue;
    }
}
