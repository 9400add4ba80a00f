/*
 * Carries one ETC application for a vehicle: vehicle and user identity, identity-card,
 * registration and road-permission image fields, the review status with reviewer and remarks, and
 * free-text message and canEdit values. Every value is a String passed through unchanged, with no
 * defaults, so unset fields read null. The only derived value is getHasStatusETCStr, which turns
 * the status code into display text. No call order is needed; the audit fields declared after the
 * image accessors behave like all the others.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/***
 * etc申请信息
 * **/
public class VehicleETCApply implements Serializable{

    private String vehicleId;//车辆id
    private String vehicleNumber;//车牌号
    private String isOperation;
    private String userId;
    private String userName;
    private String userAccount;
    private String vehicleUserId;



    /**
     * The image fields are plain strings; nothing here checks that they are present or well
     * formed.
     */
    private String userIdCardFrontImg;//用户身份证正面图
    private String userIdCardBackImg;//用户身份证反面图
    private String registrationPictureA;
    private String roadPermissionPicture;//道路资格

    /**
     * The getter below returns null when the status is unset, unlike Vehicle.getHasStatusETC;
     * getHasStatusETCStr still copes with that case.
     */
    private String hasStatusETC;//ETC审核状态，0未审核，1审核中，2审核通过，3驳回
    private String message;
    /**
     * canEdit has no default, and no method in this class reads it.
     */
    private String canEdit;

    public String getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(String canEdit) {
        this.canEdit = canEdit;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getHasStatusETC() {
        return hasStatusETC;
    }

    public void setHasStatusETC(String hasStatusETC) {
        this.hasStatusETC = hasStatusETC;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    public void setVehicleNumber(String vehicleNumber) {
        this.vehicleNumber = vehicleNumber;
    }

    public String getIsOperation() {
        return isOperation;
    }

    public void setIsOperation(String isOperation) {
        this.isOperation = isOperation;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getVehicleUserId() {
        return vehicleUserId;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId;
    }

    public String getUserIdCardFrontImg() {
        return userIdCardFrontImg;
    }

    public void setUserIdCardFrontImg(String userIdCardFrontImg) {
        this.userIdCardFrontImg = userIdCardFrontImg;
    }

    public String getUserIdCardBackImg() {
        return userIdCardBackImg;
    }

    public void setUserIdCardBackImg(String userIdCardBackImg) {
        this.userIdCardBackImg = userIdCardBackImg;
    }

    public String getRegistrationPictureA() {
        return registrationPictureA;
    }

    public void setRegistrationPictureA(String registrationPictureA) {
        this.registrationPictureA = registrationPictureA;
    }

    public String getRoadPermissionPicture() {
        return roadPermissionPicture;
    }

    public void setRoadPermissionPicture(String roadPermissionPicture) {
        this.roadPermissionPicture = roadPermissionPicture;
    }
    /**审核人*/
    private String auditPerson;
    /** 审核备注*/
    private String auditRemarks;

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getAuditRemarks() {
        return auditRemarks;
    }

    public void setAuditRemarks(String auditRemarks) {
        this.auditRemarks = auditRemarks;
    }
    /**
     * Compares string literals against the field, so a null status cannot throw. Example: "2"
     * gives 审核通过, and null, "" or "4" all fall through to 未知. Matching is exact, so " 1" with a
     * leading space also gives 未知.
     */
    public String getHasStatusETCStr(){

        if("0".equals(getHasStatusETC())){
            return "未审核";
        }else if("1".equals(getHasStatusETC())){
            return "审核中";
        }else if("2".equals(getHasStatusETC())){
            return "审核通过";
        }else if("3".equals(getHasStatusETC())){
            return "驳回";
        }
        return "未知";
    }
}
