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

    public String getResourceValue() {
        return resourceValue;
    }
}
