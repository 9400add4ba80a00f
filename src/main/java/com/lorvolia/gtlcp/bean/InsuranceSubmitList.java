/*
 * Collects one insurance submission: the vehicle's owning company user id and company type, the
 * chosen plan and its fee, the vehicle plate and two separate address strings. Every field is a
 * plain String passed unchanged through its getter and setter.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the runtime derives one from the class
 * structure, and adding or removing fields changes it.
 */
public class InsuranceSubmitList implements Serializable {

    /**
     * 车辆所属企业用户Id
     */
    private String vehicleUserId;
    /**
     * 车辆所属企业类型
     */
    private String companyType;
    /**
     * 所选保险方案
     */
    private String insuranceInfo;
    /**
     * 所选保险费用
     */
    private String insuranceMoney;

    /**
     * 保险书邮寄地址
     */
    private String address;

    /**
     * 车辆牌号
     */
    private String vehicleNumber;

    /**
     * 邮寄地址
     */
    private String postAddr;

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    /**
     * postAddr and address are distinct fields with no link between them; setting one leaves the
     * other as it was.
     */
    public void setPostAddr(String postAddr) {
        this.postAddr = postAddr;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompanyType(String companyType) {
        this.companyType = companyType;
    }

    public void setInsuranceInfo(String insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    public void setInsuranceMoney(String insuranceMoney) {
        this.insuranceMoney = insuranceMoney;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId;
    }

    public String getAddress() {
        return address;
    }

    public String getCompanyType() {
        return companyType;
    }

    public String getInsuranceInfo() {
        return insuranceInfo;
    }

    public String getInsuranceMoney() {
        return insuranceMoney;
    }

    public String getVehicleUserId() {
        return vehicleUserId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public String getPostAddr() {
        return postAddr;
    }
}
