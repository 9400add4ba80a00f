package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user and vehicles an insurance application starts from.
 */
public class ApplyInsurance implements Serializable {
    private User user;
    private List<UserVehicles> userVehicles;

    public User getUser() {
        return user;
    }

    public List<UserVehicles> getUserVehicles() {
        return userVehicles;
    }

    /**
     * The applicant, handed on to the vehicle screen; no screen reads its fields.
     */
    public static class User implements Serializable {
    }

    public static class UserVehicles implements Serializable {
        private String vehicleUserId;
        private String vehicleNumber;
        private String registrationPictureA;

        public String getVehicleUserId() {
            return vehicleUserId;
        }

        public void setVehicleUserId(String vehicleUserId) {
            this.vehicleUserId = vehicleUserId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getRegistrationPictureA() {
            return registrationPictureA;
        }
    }
}
