/*
 * Carries one batch record as strings with upper-case, underscore-separated names, each behind a
 * getter and setter. setACTUAL_LOADING_AMOUNT is the only accessor with logic: it turns any input
 * that Utils.isBlank reports as blank into "0". Every other field, ACTUAL_RECEIVE_AMOUNT included,
 * keeps whatever it is given, null included. All fields start null, so the loading amount reads
 * null until its setter runs. Code that fills fields directly, such as deserialization, skips that
 * default. The class is Serializable and holds no shared state.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, any change to the field list alters the computed value and
 * stops earlier serialized batches from being read back.
 */
public class Batch implements Serializable{
    /**
     * VEHICLE_ID, VEHICLE_USER_ID and VEHICLE_NUMBER are separate strings, and no accessor links
     * or checks them against each other.
     */
    private String VEHICLE_ID;
    private String GOODS_TYPE;
    private String VEHICLE_USER_ID;
    private String GOODS_SRC_NAME;
    private String RECEIVER_PROVINCE;
    private String SEND_UNIT;
    private String RECEIVER_UNIT;
    private String RECEIVER_AREA;
    private String BATCH_NUMBER;
    private String SEND_CITY;
    private String RECEIVER_CITY;
    private String VEHICLE_NUMBER;
    /**
     * ROW_ID is stored like every other field; nothing here makes it unique or non-null.
     */
    private String ROW_ID;
    private String SEND_AREA;
    private String SEND_PROVINCE;
    /**
     * UER_ID is held separately from VEHICLE_USER_ID, and neither accessor reads or sets the
     * other.
     */
    private String UER_ID;
    private String GOODS_SRC_ID;
    /**
     * ACTUAL_RECEIVE_AMOUNT and ACTUAL_LOADING_AMOUNT are both text. Only the loading amount gets
     * a default on blank input, so the receive amount may stay null or blank where the loading
     * amount would read "0".
     */
    private String ACTUAL_RECEIVE_AMOUNT;
    private String ACTUAL_LOADING_AMOUNT;
    /**
     * Held as text; no accessor checks that it is a number or relates it to the vehicle fields.
     */
    private String VEHICLECOUNT;
    private String SEND_FORSHORT;
    private String RECEIVER_FORSHORT;
    /**
     * batchVehicleId and batchStatus use camel-case names, unlike the fields around them, so any
     * mapping by name must use this exact spelling.
     */
    private String batchVehicleId;
    private String batchStatus;
    private String SETTLEMENT_TYPE;
    private String OFFLINE_SETTLEMENT_PAYER;
    private String CONSUME_SETTLEMENT_TYPE;
    /**
     * Unlike the other fields, this one has package access. Classes in com.lorvolia.gtlcp.bean can read
     * and write it without going through the accessors.
     */
    String WAYBILL_STATUS;

    public String getWAYBILL_STATUS() {
        return WAYBILL_STATUS;
    }

    public void setWAYBILL_STATUS(String WAYBILL_STATUS) {
        this.WAYBILL_STATUS = WAYBILL_STATUS;
    }

    public String getCONSUME_SETTLEMENT_TYPE() {
        return CONSUME_SETTLEMENT_TYPE;
    }

    public void setCONSUME_SETTLEMENT_TYPE(String CONSUME_SETTLEMENT_TYPE) {
        this.CONSUME_SETTLEMENT_TYPE = CONSUME_SETTLEMENT_TYPE;
    }

    public String getOFFLINE_SETTLEMENT_PAYER() {
        return OFFLINE_SETTLEMENT_PAYER;
    }

    public void setOFFLINE_SETTLEMENT_PAYER(String OFFLINE_SETTLEMENT_PAYER) {
        this.OFFLINE_SETTLEMENT_PAYER = OFFLINE_SETTLEMENT_PAYER;
    }

    public String getSETTLEMENT_TYPE() {
        return SETTLEMENT_TYPE;
    }

    public void setSETTLEMENT_TYPE(String SETTLEMENT_TYPE) {
        this.SETTLEMENT_TYPE = SETTLEMENT_TYPE;
    }

    public String getBatchVehicleId() {
        return batchVehicleId;
    }

    public void setBatchVehicleId(String batchVehicleId) {
        this.batchVehicleId = batchVehicleId;
    }

    public String getBatchStatus() {
        return batchStatus;
    }

    public void setBatchStatus(String batchStatus) {
        this.batchStatus = batchStatus;
    }

    public String getVEHICLE_ID() {
        return VEHICLE_ID;
    }

    public void setVEHICLE_ID(String VEHICLE_ID) {
        this.VEHICLE_ID = VEHICLE_ID;
    }

    public void setSEND_FORSHORT(String SEND_FORSHORT) {
        this.SEND_FORSHORT = SEND_FORSHORT;
    }

    public String getSEND_FORSHORT() {
        return SEND_FORSHORT;
    }

    public String getRECEIVER_FORSHORT() {
        return RECEIVER_FORSHORT;
    }

    public void setRECEIVER_FORSHORT(String RECEIVER_FORSHORT) {
        this.RECEIVER_FORSHORT = RECEIVER_FORSHORT;
    }

    public String getGOODS_TYPE() {
        return GOODS_TYPE;
    }

    public void setGOODS_TYPE(String GOODS_TYPE) {
        this.GOODS_TYPE = GOODS_TYPE;
    }

    public String getVEHICLE_USER_ID() {
        return VEHICLE_USER_ID;
    }

    public void setVEHICLE_USER_ID(String VEHICLE_USER_ID) {
        this.VEHICLE_USER_ID = VEHICLE_USER_ID;
    }

    public String getGOODS_SRC_NAME() {
        return GOODS_SRC_NAME;
    }

    public void setGOODS_SRC_NAME(String GOODS_SRC_NAME) {
        this.GOODS_SRC_NAME = GOODS_SRC_NAME;
    }

    public String getRECEIVER_PROVINCE() {
        return RECEIVER_PROVINCE;
    }

    public void setRECEIVER_PROVINCE(String RECEIVER_PROVINCE) {
        this.RECEIVER_PROVINCE = RECEIVER_PROVINCE;
    }

    public String getSEND_UNIT() {
        return SEND_UNIT;
    }

    public void setSEND_UNIT(String SEND_UNIT) {
        this.SEND_UNIT = SEND_UNIT;
    }

    public String getRECEIVER_UNIT() {
        return RECEIVER_UNIT;
    }

    public void setRECEIVER_UNIT(String RECEIVER_UNIT) {
        this.RECEIVER_UNIT = RECEIVER_UNIT;
    }

    public String getRECEIVER_AREA() {
        return RECEIVER_AREA;
    }

    public void setRECEIVER_AREA(String RECEIVER_AREA) {
        this.RECEIVER_AREA = RECEIVER_AREA;
    }

    public String getRECEIVER_CITY() {
        return RECEIVER_CITY;
    }

    public void setRECEIVER_CITY(String RECEIVER_CITY) {
        this.RECEIVER_CITY = RECEIVER_CITY;
    }

    public String getBATCH_NUMBER() {
        return BATCH_NUMBER;
    }

    public void setBATCH_NUMBER(String BATCH_NUMBER) {
        this.BATCH_NUMBER = BATCH_NUMBER;
    }

    public String getSEND_CITY() {
        return SEND_CITY;
    }

    public void setSEND_CITY(String SEND_CITY) {
        this.SEND_CITY = SEND_CITY;
    }

    public String getVEHICLE_NUMBER() {
        return VEHICLE_NUMBER;
    }

    public void setVEHICLE_NUMBER(String VEHICLE_NUMBER) {
        this.VEHICLE_NUMBER = VEHICLE_NUMBER;
    }

    public String getROW_ID() {
        return ROW_ID;
    }

    public void setROW_ID(String ROW_ID) {
        this.ROW_ID = ROW_ID;
    }

    public String getSEND_AREA() {
        return SEND_AREA;
    }

    public void setSEND_AREA(String SEND_AREA) {
        this.SEND_AREA = SEND_AREA;
    }

    public String getSEND_PROVINCE() {
        return SEND_PROVINCE;
    }

    public void setSEND_PROVINCE(String SEND_PROVINCE) {
        this.SEND_PROVINCE = SEND_PROVINCE;
    }

    public String getUER_ID() {
        return UER_ID;
    }

    public void setUER_ID(String UER_ID) {
        this.UER_ID = UER_ID;
    }

    public String getGOODS_SRC_ID() {
        return GOODS_SRC_ID;
    }

    public void setGOODS_SRC_ID(String GOODS_SRC_ID) {
        this.GOODS_SRC_ID = GOODS_SRC_ID;
    }

    public String getACTUAL_RECEIVE_AMOUNT() {
        return ACTUAL_RECEIVE_AMOUNT;
    }

    public void setACTUAL_RECEIVE_AMOUNT(String ACTUAL_RECEIVE_AMOUNT) {
        this.ACTUAL_RECEIVE_AMOUNT = ACTUAL_RECEIVE_AMOUNT;
    }

    public String getACTUAL_LOADING_AMOUNT() {
        return ACTUAL_LOADING_AMOUNT;
    }

    public void setACTUAL_LOADING_AMOUNT(String ACTUAL_LOADING_AMOUNT) {
        // Blank input, as judged by Utils.isBlank, is stored as "0", so later reads return a value
        // that parses as a number. Anything else, such as "12.5", is stored unchanged with no
        // numeric check.
        if (Utils.isBlank(ACTUAL_LOADING_AMOUNT)){
            this.ACTUAL_LOADING_AMOUNT = "0";
        }else{
            this.ACTUAL_LOADING_AMOUNT = ACTUAL_LOADING_AMOUNT;
        }

    }

    public String getVEHICLECOUNT() {
        return VEHICLECOUNT;
    }

    public void setVEHICLECOUNT(String VEHICLECOUNT) {
        this.VEHICLECOUNT = VEHICLECOUNT;
    }


}
