/*
 * Holds the logged-in user's profile as plain strings. Gson fills it from the backend reply, and
 * LitePal persists it through DataSupport. Serializable lets a whole User be put into an Intent.
 * Most fields have only a getter, so their values arrive solely through deserialization or a
 * database read. The name, identity-card, card-photo, address, sex and vehicle-user fields also
 * have setters and can be changed in memory.
 */
package com.lorvolia.gtlcp.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The logged-in user as the backend sends it (Gson) and LitePal stores it; one row is kept.
 * Serializable so it can travel in an Intent.
 */
public class User extends DataSupport implements Serializable {

    /**
     * Gson maps JSON keys to these fields by name, with no annotations here, and LitePal maps the
     * same names to columns. Renaming any field, idEffectineTime included, leaves it null after
     * parsing and changes its column.
     */
    private String userId;//用户id
    private String userAccount;//账号
    private String userName;//姓名
    private String userMobile;//手机号
    private String userIdCard;//身份证号
    private String roleId;//角色代码(见 RoleIdConstants),可含多个
    /**
     * Status codes are strings, so compare with equals, for example "03".equals(getAuditStatus()).
     * A null status, when the key is absent from the reply, matches none of the four codes.
     */
    private String auditStatus;//认证状态 01未认证 02审核中 03通过 04未通过
    /**
     * Read by BaseActivity.showDialog for type "4" and shown inside the refusal message.
     */
    private String auditRemark;//审核不通过原因
    private String reminder;//消息提醒 1开 0关
    private String vehicleOwnerUserId;//车主用户id
    private String vehicleUserId;//车牌登录时的车辆用户id
    private String contactPerson;//联系人
    private String idEffectineTime;//身份证有效期开始
    private String idInvalidTime;//身份证有效期结束
    private String userIdCardFrontImg;//身份证正面
    private String userIdCardBackImg;//身份证反面
    private String userInfoAddress;//地址
    /**
     * Separate from userIdCard above, with its own setter. Nothing here copies one into the other.
     */
    private String userInfoIdCard;//身份证号
    private String userInfoSex;//性别0女1男
    /**
     * Not kept in step with userInfoSex by this class. Only the code field has a setter, so this
     * text comes only from the backend or the database.
     */
    private String userInfoSexText;//文字性别

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public String getReminder() {
        return reminder;
    }

    public String getVehicleOwnerUserId() {
        return vehicleOwnerUserId;
    }

    public String getVehicleUserId() {
        return vehicleUserId;
    }

    public void setVehicleUserId(String vehicleUserId) {
        this.vehicleUserId = vehicleUserId;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public String getIdEffectineTime() {
        return idEffectineTime;
    }

    public void setIdEffectineTime(String idEffectineTime) {
        this.idEffectineTime = idEffectineTime;
    }

    public String getIdInvalidTime() {
        return idInvalidTime;
    }

    public void setIdInvalidTime(String idInvalidTime) {
        this.idInvalidTime = idInvalidTime;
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

    public String getUserInfoAddress() {
        return userInfoAddress;
    }

    public void setUserInfoAddress(String userInfoAddress) {
        this.userInfoAddress = userInfoAddress;
    }

    public String getUserInfoIdCard() {
        return userInfoIdCard;
    }

    public void setUserInfoIdCard(String userInfoIdCard) {
        this.userInfoIdCard = userInfoIdCard;
    }

    public String getUserInfoSex() {
        return userInfoSex;
    }

    public void setUserInfoSex(String userInfoSex) {
        this.userInfoSex = userInfoSex;
    }

    public String getUserInfoSexText() {
        return userInfoSexText;
    }
}
