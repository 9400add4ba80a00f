/*
 * Records one transport capacity requirement for a goods source: the vehicle type, length and
 * capacity codes, a diesel type code, a delete flag and the owning goods source id. Every String
 * setter trims leading and trailing whitespace and keeps null as null. Each of the four codes has
 * a companion Object field that is stored and returned as given, with no trimming or type check.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

//运力需求
public class GoodsTransNeedInfo implements Serializable {
    /**
     * Fixed serialization version; it also appears in the toString output.
     */
    private static final long serialVersionUID = 3034182792123013958L;

    //运力需求ID
    private String transNeedsId;

    //货源ID
    private String goodsSrcId;

    //汽车/牵引车
    private String vehicleType;

    //汽车/牵引车长度
    private String vehicleLength;

    //汽车/牵引车载重
    private String vehicleCapacity;

    //柴油类型
    private String dieselgasType;

    //删除标识
    private String delFlag;

    /**
     * Companion values for the four codes above; they accept any Object and are not kept in step
     * with the codes, so setting vehicleType leaves vehicleTypeValue unchanged.
     */
    private Object vehicleTypeValue;
    private Object vehicleLengthValue;
    private Object vehicleCapacityValue;
    private Object dieselgasTypeValue;


    public String getTransNeedsId() {
        return transNeedsId;
    }

    public void setTransNeedsId(String transNeedsId) {
        // Example: " 12 " is stored as "12", and null stays null instead of throwing.
        this.transNeedsId = transNeedsId == null ? null : transNeedsId.trim();
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId == null ? null : goodsSrcId.trim();
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType == null ? null : vehicleType.trim();
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength == null ? null : vehicleLength.trim();
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity == null ? null : vehicleCapacity.trim();
    }

    public String getDieselgasType() {
        return dieselgasType;
    }

    public void setDieselgasType(String dieselgasType) {
        this.dieselgasType = dieselgasType == null ? null : dieselgasType.trim();
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        // Trimmed like the other codes, so a flag passed as " 1 " is stored as "1"; this class
        // attaches no meaning to any flag value.
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public Object getVehicleTypeValue() {
        return vehicleTypeValue;
    }

    public void setVehicleTypeValue(Object vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }

    public Object getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public void setVehicleLengthValue(Object vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }

    public Object getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public void setVehicleCapacityValue(Object vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }

    public Object getDieselgasTypeValue() {
        return dieselgasTypeValue;
    }

    public void setDieselgasTypeValue(Object dieselgasTypeValue) {
        this.dieselgasTypeValue = dieselgasTypeValue;
    }

    @Override
    public String toString() {

        // Builds the text from the simple class name, the hashCode result and every field, the
        // static serialVersionUID included; hashCode is not overridden here, so two instances with
        // equal fields usually print different Hash values.
        return this.getClass().getSimpleName() + " [Hash = " + hashCode() + ", transNeedsId=" + transNeedsId + ", goodsSrcId=" + goodsSrcId + ", vehicleType=" + vehicleType
                + ", vehicleLength=" + vehicleLength + ", vehicleCapacity=" + vehicleCapacity + ", dieselgasType=" + dieselgasType + ", delFlag=" + delFlag
                + ", vehicleTypeValue=" + vehicleTypeValue + ", vehicleLengthValue=" + vehicleLengthValue + ", vehicleCapacityValue=" + vehicleCapacityValue
                + ", dieselgasTypeValue=" + dieselgasTypeValue + ", serialVersionUID=" + serialVersionUID + "]";
    }
}
