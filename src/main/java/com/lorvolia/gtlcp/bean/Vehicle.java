/*
 * Holds one vehicle record as a serializable data bean: plate, dimensions, engine and energy
 * details, owner and driver, certificate and driving-licence data, audit fields, ETC status and a
 * list of VehicleProfile entries. Nearly every value is a String, including dates, flags and the
 * numeric-looking capacity and length fields, and nothing here parses or checks them. Accessors
 * pass values straight through, except that getIsVerify and getHasStatusETC replace a null field
 * with a default and store it, so a read can change the object's state. No call order is required,
 * but reading either of those two before setting it fixes the default into the field.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field, the VehicleProfile list included, is part of the serialized form;
 * the elements of that list must themselves be serializable for serialization to succeed.
 */
public class Vehicle implements Serializable {
    private String auditPerson;
    private String auditRemark;
    private String auditStatus;
    private String auditStatusText;
    /**
     * Audit, creation, certificate and licence dates are plain strings with no format imposed
     * here, so callers that compare or sort them must agree on one format.
     */
    private String auditTime;
    private String certificateExpirationDate;
    private String certificateIdNo;
    private String certificateIssueAuthor;
    private String certificateIssueDate;
    private String certificateName;
    private String certificateNo;
    private String certificateType;
    private String createTime;
    /**
     * Kept as an opaque string; no method in this class reads it or hides a record because of it.
     */
    private String delFlag;
    private String dieselgasType;
    private String driverLicenseClass;
    private String driverLicenseId;
    private String driverLicenseIssueDate;
    private String driverLicenseName;
    private String driverLicenseNo;
    private String driverLicenseValidDate;
    private String driverName;
    private String driverPhone;
    private String engineNo;//发动机编号
    /**
     * isInstallCnss and isOperation have no default and read null until set, unlike isVerify.
     */
    private String isInstallCnss;
    private String isOperation;
    private String isVerify; // 为空时按 "1" 处理
    private String transferNameState;
    private String userId;
    private String userAccount;
    private String vehicleCapacity;//载货量
    private String vehicleColor;
    private String vehicleId;
    private String vehicleLength;//长度
    private String vehicleLockStatus;
    private String vehicleNumber;//车牌号
    private String vehicleOrganId;
    /**
     * Stored and returned exactly as set; this class applies no hashing or masking to it.
     */
    private String vehiclePassword;
    /**
     * Null until set; the getter returns the same list instance the setter received, so changes
     * made through either reference are seen by both.
     */
    private List<VehicleProfile> vehicleProfileList;
    private String vehicleStatus;
    private String vehicleType;
    private String vehicleUserId;
    /**
     * The "1" default applies only at construction; unlike isVerify, a later setBindStatus(null)
     * is not undone, and getBindStatus then returns null.
     */
    private String bindStatus = "1";
    private String hasStatusETC;//ETC审核状态，0未审核，1审核中，2审核通过，3驳回
    private String vehicleFourFivePictureShowUrl;
    /**
     * vehicleCapacityValue, vehicleTypeValue and vehicleLengthValue sit beside vehicleCapacity,
     * vehicleType and vehicleLength with no link in this class: setting one of a pair leaves the
     * other untouched.
     */
    private String vehicleCapacityValue;//载货量
    private String vehicleTypeValue;//车型
    private String vehicleLengthValue;//长度
    private String issuingOrganizations;//发证机关
    /**
     * userId and vehicleUserId are separate fields; setting one never changes the other.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getIssuingOrganizations() {
        return issuingOrganizations;
    }

    public void setIssuingOrganizations(String issuingOrganizations) {
        this.issuingOrganizations = issuingOrganizations;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getDriverLicenseId() {
        return driverLicenseId;
    }

    public void setDriverLicenseId(String driverLicenseId) {
        this.driverLicenseId = driverLicenseId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    /**
     * Lazily fills the default and writes it back, so a later serialization or getter call sees
     * "1" instead of null. Example: new Vehicle().getIsVerify() returns "1" and leaves isVerify
     * equal to "1". Only null triggers this; any other value, an empty string included, is
     * returned as set.
     */
    public String getIsVerify() {
        if(isVerify == null){
            isVerify = "1";
        }
        return isVerify;
    }

    /**
     * A null argument does not stay null for readers: the next getIsVerify call turns it back into
     * "1".
     */
    public void setIsVerify(String isVerify) {
        this.isVerify = isVerify;
    }

    public void setVehicleLengthValue(String vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }

    public void setVehicleTypeValue(String vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }

    public String getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public String getVehicleTypeValue() {
        return vehicleTypeValue;
    }

    /**
     * Unlike VehicleETCApply.getHasStatusETC, a null status becomes an empty string and is stored,
     * so callers never get null from here; that empty string matches none of the codes "0" to "3".
     */
    public String getHasStatusETC() {
        if (hasStatusETC == null)
            hasStatusETC = "";
        return hasStatusETC;
    }

    public void setHasStatusETC(String hasStatusETC) {
        this.hasStatusETC = hasStatusETC;
    }

    public String getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public void setVehicleCapacityValue(String vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }

    public String getVehicleFourFivePictureShowUrl() {
        return vehicleFourFivePictureShowUrl;
    }

    public void setVehicleFourFivePictureShowUrl(String vehicleFourFivePictureShowUrl) {
        this.vehicleFourFivePictureShowUrl = vehicleFourFivePictureShowUrl;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDieselgasType() {
        return dieselgasType;
    }

    public void setDieselgasType(String dieselgasType) {
        this.dieselgasType = dieselgasType;
    }

    public String getDriverName() {
        return driverName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public String getDriverPhone() {
        return driverPhone;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    public String getIsInstallCnss() {
        return isInstallCnss;
    }

    public void setIsInstallCnss(String isInstallCnss) {
        this.isInstallCnss = isInstallCnss;
    }

    public String getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(String isOperation) {
        this.isOperation = isOperation;
    }

    public String getTransferNameState() {
        return transferNameState;
    }

    public void setTransferNameState(String transferNameState) {
        this.transferNameState = transferNameState;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLockStatus() {
        return vehicleLockStatus;
    }

    public void setVehicleLockStatus(String vehicleLockStatus) {
        this.vehicleLockStatus = vehicleLockStatus;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getVehicleOrganId() {
        return vehicleOrganId;
    }

    public void setVehicleOrganId(String vehicleOrganId) {
        this.vehicleOrganId = vehicleOrganId;
    }

    public String getVehiclePassword() {
        return vehiclePassword;
    }

    public void setVehiclePassword(String vehiclePassword) {
        this.vehiclePassword = vehiclePassword;
    }

    public List<VehicleProfile> getVehicleProfileList() {
        return vehicleProfileList;
    }

    public void setVehicleProfileList(List<VehicleProfile> vehicleProfileList) {
        this.vehicleProfileList = vehicleProfileList;
    }

    public String getVehicleStatus() {
        return vehicleStatus;
    }

    public void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleUserId() {
        return vehicleUserId;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId;
    }

    public String getCertificateExpirationDate() {
        return certificateExpirationDate;
    }

    public void setCertificateExpirationDate(String certificateExpirationDate) {
        this.certificateExpirationDate = certificateExpirationDate;
    }

    public String getCertificateIdNo() {
        return certificateIdNo;
    }

    public void setCertificateIdNo(String certificateIdNo) {
        this.certificateIdNo = certificateIdNo;
    }

    public String getCertificateIssueDate() {
        return certificateIssueDate;
    }

    public void setCertificateIssueDate(String certificateIssueDate) {
        this.certificateIssueDate = certificateIssueDate;
    }

    public String getCertificateName() {
        return certificateName;
    }

    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateIssueAuthor() {
        return certificateIssueAuthor;
    }

    public void setCertificateIssueAuthor(String certificateIssueAuthor) { this.certificateIssueAuthor = certificateIssueAuthor; }

    public String getDriverLicenseClass() {
        return driverLicenseClass;
    }

    public void setDriverLicenseClass(String driverLicenseClass) {
        this.driverLicenseClass = driverLicenseClass;
    }

    public String getDriverLicenseIssueDate() {
        return driverLicenseIssueDate;
    }

    public void setDriverLicenseIssueDate(String driverLicenseIssueDate) {
        this.driverLicenseIssueDate = driverLicenseIssueDate;
    }

    public String getDriverLicenseName() {
        return driverLicenseName;
    }

    public void setDriverLicenseName(String driverLicenseName) {
        this.driverLicenseName = driverLicenseName;
    }

    public String getDriverLicenseNo() {
        return driverLicenseNo;
    }

    public void setDriverLicenseNo(String driverLicenseNo) {
        this.driverLicenseNo = driverLicenseNo;
    }

    public String getDriverLicenseValidDate() {
        return driverLicenseValidDate;
    }

    public void setDriverLicenseValidDate(String driverLicenseValidDate) {
        this.driverLicenseValidDate = driverLicenseValidDate;
    }
}
