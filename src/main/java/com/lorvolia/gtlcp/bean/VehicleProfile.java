/*
 * Holds one picture of a vehicle's papers: profileType says which paper it shows and saveUrl where
 * the picture is stored. Both can be set, so callers can build entries themselves and pass them to
 * VehicleTransInfo.setVehicleProfileList.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A picture of a vehicle's papers (profileType says which).
 */
public class VehicleProfile implements Serializable {
    private String profileType;
    private String saveUrl;

    public String getProfileType() {
        return profileType;
    }

    public void setProfileType(String profileType) {
        this.profileType = profileType;
    }

    public String getSaveUrl() {
        return saveUrl;
    }

    public void setSaveUrl(String saveUrl) {
        this.saveUrl = saveUrl;
    }
}
