/*
 * Describes a vehicle that can take a goods order. It carries ids, the plate, type, length and
 * capacity values, one named driver, fleet membership, check state, a result code and message,
 * pictures of its papers, and every driver bound to it. The ids, plate, length, capacity and
 * picture list can be set by callers. The type, driver, fleet, check and result fields have
 * getters only and arrive only from received data.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A vehicle that can take a goods order, with its drivers and check state.
 */
public class VehicleTransInfo implements Serializable {
    private String vehicleId;
    private String vehicleUserId;
    private String vehicleNumber;
    private String vehicleTypeValue;
    private String vehicleLengthValue;
    private String vehicleCapacityValue;
    /**
     * driverId, driverName and driverPhone describe a single driver, while vehicleDriverInfos
     * lists every bound driver. Nothing here checks that the single driver is among that list.
     */
    private String driverId;
    private String driverName;
    private String driverPhone;
    /**
     * isJoinFleet and checkStatus are kept as strings, so tests on them are text comparisons,
     * never boolean or numeric ones.
     */
    private String isJoinFleet;
    private String checkStatus;
    /**
     * resultCode and resultMsg belong to each vehicle, so vehicles on one page can each carry a
     * different outcome.
     */
    private String resultCode;
    private String resultMsg;
    private List<VehicleProfile> vehicleProfileList;
    private List<VehicleDriverInfo> vehicleDriverInfos;

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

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

    public String getVehicleTypeValue() {
        return vehicleTypeValue;
    }

    public String getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public void setVehicleLengthValue(String vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }

    public String getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public void setVehicleCapacityValue(String vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public String getIsJoinFleet() {
        return isJoinFleet;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public List<VehicleProfile> getVehicleProfileList() {
        return vehicleProfileList;
    }

    public void setVehicleProfileList(List<VehicleProfile> vehicleProfileList) {
        this.vehicleProfileList = vehicleProfileList;
    }

    public List<VehicleDriverInfo> getVehicleDriverInfos() {
        return vehicleDriverInfos;
    }

    /**
     * One bound driver, reduced to an id and a name, both read-only.
     */
    public static class VehicleDriverInfo implements Serializable {
        private String driverId;
        private String driverName;

        public String getDriverId() {
            return driverId;
        }

        public String getDriverName() {
            return driverName;
        }
    }
}
