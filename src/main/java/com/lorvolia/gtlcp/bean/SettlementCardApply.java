/*
 * Holds one card application as a flat set of String properties, covering the vehicle, the driver,
 * delivery details, card choices and references to uploaded pictures. Callers fill it through the
 * setters and read it back through the getters. No method reads or changes any field but its own,
 * so nothing here validates, converts or links values. Because the class is Serializable, an
 * instance can be written out and restored with the default Java serialization of all these
 * fields.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class structure; adding,
 * removing or retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class SettlementCardApply implements Serializable {
    private String cardApplyId;
    private String vehicleNum;//车牌号
    private String childAccountId;//子账号
    private String cardNo;//卡号
    private String extensionNum;//分机号
    private String deliveryMode;//邮寄方式
    private String mailAddress;//邮寄地址
    private String remarks;//备注
    private String driverName;//司机姓名
    /**
     * Kept as a String rather than a boolean, and the getter is getIsOperation, so under
     * java.beans naming the property is called isOperation; nothing here checks which values it
     * may hold.
     */
    private String isOperation;//判断是修改还是添加
    private String applyType;//申请类型
    /**
     * The time is held only as text; nothing here parses or formats it, so its format is whatever
     * the caller supplied.
     */
    private String cardApplyTimeStr;//卡申请提交时间
    private String status;//卡申请状态
    private String dieselgasType;//柴油汽油卡

    private String drivingLicense;//驾驶证号
    private String scardIssuerOrg;//卡发卡机构
    private String driverPhone;//司机电话
    private String contactPhone;//联系电话

    /**
     * These three vehicleNew fields are separate from vehicleLength, vehicleType and
     * vehicleCapacity declared further down; no setter copies a value from one group to the other,
     * so each group must be set on its own.
     */
    private String vehicleNewLength;//车辆长度
    private String vehicleNewType;//车辆类型
    private String vehicleNewCapacity;//车辆座数

    private String vehicleOrganId;//车籍所在地ID
    private String vehicleOrganIdName;//车籍所在地名称
    private String vehiclePassword;//身份证件号
    private String vehicleColor;//车身颜色

    private String cardIsDefault;//是否默认卡

    /**
     * Several values come as a pair, such as vehicleCapacity with vehicleCapacityName and
     * vehicleType with vehicleTypeName; each half has its own setter, so setting one leaves the
     * other as it was, possibly null.
     */
    private String vehicleCapacity;//道路运输证核定载客数
    private String vehicleCapacityName;//核定载客数名称
    private String vehicleFourFivePicture;//车辆45度侧面照片
    private String vehicleLength;//车辆长度
    private String vehicleLengthName;//车辆长度名称
    private String vehicleType;//车辆类别
    private String vehicleTypeName;//车辆类别名称
    private String vehicleBrand;//车辆品牌型号
    private String vehicleBrandName;//车辆品牌型号名称

    private String drivingLicensePicture;//驾驶证正面照片
    private String drivingLicensePictureBack;//驾驶证反面照片

    /**
     * Leaves every field null until a setter runs; reflection-based bean tools need a public
     * no-argument constructor like this one to create an instance before they call the setters.
     */
    public SettlementCardApply() {
    }

    public String getVehicleNewCapacity() {
        return vehicleNewCapacity;
    }

    /**
     * Like every setter in this class, this one stores its argument as given, with no trimming or
     * checks, so null and empty strings are accepted and kept.
     */
    public void setVehicleNewCapacity(String vehicleNewCapacity) {
        this.vehicleNewCapacity = vehicleNewCapacity;
    }

    public String getVehicleNewLength() {
        return vehicleNewLength;
    }

    public void setVehicleNewLength(String vehicleNewLength) {
        this.vehicleNewLength = vehicleNewLength;
    }

    public String getVehicleNewType() {
        return vehicleNewType;
    }

    public void setVehicleNewType(String vehicleNewType) {
        this.vehicleNewType = vehicleNewType;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    /**
     * The field behind this accessor is declared just below it rather than with the others; where
     * a field sits in the class body has no effect on how the accessors or serialization behave.
     */
    public String getCardDes() {
        return cardDes;
    }

    public void setCardDes(String cardDes) {
        this.cardDes = cardDes;
    }

    private String cardDes;//加油类型名称

    public String getRoadPermissionPicture() {
        return roadPermissionPicture;
    }

    public void setRoadPermissionPicture(String roadPermissionPicture) {
        this.roadPermissionPicture = roadPermissionPicture;
    }

    public String getTransLicensePicture() {
        return transLicensePicture;
    }

    public void setTransLicensePicture(String transLicensePicture) {
        this.transLicensePicture = transLicensePicture;
    }

    /**
     * These picture fields, like the other picture fields above, only hold the string they are set
     * to; nothing in this class loads, stores or checks an image.
     */
    private String roadPermissionPicture;//道路运输证照片
    private String transLicensePicture;//车辆行驶证照片

    public String getVehicleBrand() {
        return vehicleBrand;
    }

    public void setVehicleBrand(String vehicleBrand) {
        this.vehicleBrand = vehicleBrand;
    }

    public String getVehicleBrandName() {
        return vehicleBrandName;
    }

    public void setVehicleBrandName(String vehicleBrandName) {
        this.vehicleBrandName = vehicleBrandName;
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity;
    }

    public String getVehicleCapacityName() {
        return vehicleCapacityName;
    }

    public void setVehicleCapacityName(String vehicleCapacityName) {
        this.vehicleCapacityName = vehicleCapacityName;
    }

    public String getVehicleFourFivePicture() {
        return vehicleFourFivePicture;
    }

    public void setVehicleFourFivePicture(String vehicleFourFivePicture) {
        this.vehicleFourFivePicture = vehicleFourFivePicture;
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength;
    }

    public String getVehicleLengthName() {
        return vehicleLengthName;
    }

    public void setVehicleLengthName(String vehicleLengthName) {
        this.vehicleLengthName = vehicleLengthName;
    }

    public String getVehicleOrganId() {
        return vehicleOrganId;
    }

    public void setVehicleOrganId(String vehicleOrganId) {
        this.vehicleOrganId = vehicleOrganId;
    }

    public String getVehicleOrganIdName() {
        return vehicleOrganIdName;
    }

    public void setVehicleOrganIdName(String vehicleOrganIdName) {
        this.vehicleOrganIdName = vehicleOrganIdName;
    }

    /**
     * The getter returns the stored string unchanged; the class applies no masking or encoding to
     * this value before handing it out.
     */
    public String getVehiclePassword() {
        return vehiclePassword;
    }

    public void setVehiclePassword(String vehiclePassword) {
        this.vehiclePassword = vehiclePassword;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return vehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        this.vehicleTypeName = vehicleTypeName;
    }

    public String getCardIsDefault() {
        return cardIsDefault;
    }

    public void setCardIsDefault(String cardIsDefault) {
        this.cardIsDefault = cardIsDefault;
    }

    public String getChildAccountId() {
        return childAccountId;
    }

    public void setChildAccountId(String childAccountId) {
        this.childAccountId = childAccountId;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public void setDeliveryMode(String deliveryMode) {
        this.deliveryMode = deliveryMode;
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

    public String getDrivingLicense() {
        return drivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        this.drivingLicense = drivingLicense;
    }

    public String getDrivingLicensePicture() {
        return drivingLicensePicture;
    }

    public void setDrivingLicensePicture(String drivingLicensePicture) {
        this.drivingLicensePicture = drivingLicensePicture;
    }

    public String getDrivingLicensePictureBack() {
        return drivingLicensePictureBack;
    }

    public void setDrivingLicensePictureBack(String drivingLicensePictureBack) {
        this.drivingLicensePictureBack = drivingLicensePictureBack;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }

    public String getExtensionNum() {
        return extensionNum;
    }

    public void setExtensionNum(String extensionNum) {
        this.extensionNum = extensionNum;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getScardIssuerOrg() {
        return scardIssuerOrg;
    }

    public void setScardIssuerOrg(String scardIssuerOrg) {
        this.scardIssuerOrg = scardIssuerOrg;
    }

    /**
     * A caller that needs a yes-or-no answer must compare this string itself; the class offers no
     * boolean view of it.
     */
    public String getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(String isOperation) {
        this.isOperation = isOperation;
    }

    public String getCardApplyId() {
        return cardApplyId;
    }

    public void setCardApplyId(String cardApplyId) {
        this.cardApplyId = cardApplyId;
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardApplyTimeStr() {
        return cardApplyTimeStr;
    }

    public void setCardApplyTimeStr(String cardApplyTimeStr) {
        this.cardApplyTimeStr = cardApplyTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }
    /**
     * Declared after all the accessors but still an ordinary instance field; getEngineNo and
     * setEngineNo above read and write it.
     */
    private String engineNo;// 发动机号
}
