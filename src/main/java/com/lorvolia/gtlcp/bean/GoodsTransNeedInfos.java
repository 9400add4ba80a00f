/*
 * Mirrors the capacity requirement record as a flat bean in which every field, including the four
 * display values, is a String. Setters store exactly what they receive with no trimming, and the
 * class is not Serializable. A value copied in from the Object-typed companion fields of the other
 * record needs a String form first, since these setters take String.
 */
package com.lorvolia.gtlcp.bean;

public class GoodsTransNeedInfos {

    /**
     * Each code sits beside its Value string; a code and its Value are independent, and neither
     * setter touches the other.
     */
    private String delFlag;
    private String dieselgasType;
    private String dieselgasTypeValue;
    private String goodsSrcId;
    private String transNeedsId;
    private String vehicleCapacity;
    private String vehicleCapacityValue;
    private String vehicleLength;
    private String vehicleLengthValue;
    private String vehicleType;
    private String vehicleTypeValue;

    /**
     * Unlike the trimming setters elsewhere in this package, this keeps surrounding spaces, so " 1
     * " and "1" stay distinct values.
     */
    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public void setDieselgasType(String dieselgasType) {
        this.dieselgasType = dieselgasType;
    }

    public void setDieselgasTypeValue(String dieselgasTypeValue) {
        this.dieselgasTypeValue = dieselgasTypeValue;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId;
    }

    public void setTransNeedsId(String transNeedsId) {
        this.transNeedsId = transNeedsId;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public void setVehicleCapacityValue(String vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public void setVehicleLengthValue(String vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public void setVehicleTypeValue(String vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }

    /**
     * Each getter returns its field as stored, null included.
     */
    public String getDelFlag() {
        return delFlag;
    }

    public String getDieselgasType() {
        return dieselgasType;
    }

    public String getDieselgasTypeValue() {
        return dieselgasTypeValue;
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public String getTransNeedsId() {
        return transNeedsId;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public String getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public String getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public String getVehicleTypeValue() {
        return vehicleTypeValue;
    }
}
