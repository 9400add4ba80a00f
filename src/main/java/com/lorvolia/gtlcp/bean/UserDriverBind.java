/*
 * Holds a driver bound to the user's vehicles: the licence id, the driver's name and type, and the
 * account the binding belongs to.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A driver bound to the user's vehicles.
 */
public class UserDriverBind implements Serializable {
    /**
     * driverLicenseId has no setter, so it only arrives from received data. Name, type and
     * userAccount can be set by callers before the bean is used.
     */
    private String driverLicenseId;
    private String name;
    private String type;
    private String userAccount;

    public String getDriverLicenseId() {
        return driverLicenseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }
}
