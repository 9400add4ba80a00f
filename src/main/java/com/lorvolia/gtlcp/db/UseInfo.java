/*
 * Holds a user's account profile: id, name, mobile, sex code and text, address, contact person and
 * phone, bank account name, audit remark and a message ignore state. It extends LitePal's
 * DataSupport for local storage and implements Serializable. Two getters handle null.
 * getMessageIgnoreState swaps in "" and keeps it. getBankUserName returns "" after calling
 * DialogUtils.showToast with LatteApplication.instance, but leaves the field null. Every other
 * getter returns its field as stored.
 */
package com.lorvolia.gtlcp.db;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class UseInfo extends DataSupport implements Serializable {

    private String auditRemark;//平台审核不通过时原因
    private String userInfoIdCard;//账号id
    private String userInfoName;//名字
    private String userInfoMobile;//手机号
    /**
     * Holds the code 0 for female and 1 for male. It is separate from userInfoSexText, and setting
     * one does not update the other.
     */
    private String userInfoSex;//性别0女1男
    private String userInfoSexText;//文字性别
    private String userInfoAddress;//地址
    private String contactTel;//物管人电话
    private String contactPerson;//物管人
    private String bankUserName;//用户绑定借记账户的名称
    private String messageIgnoreState;//信息忽略状态值

    /**
     * Writes "" into the field on the first null read, so calling this getter changes the object's
     * state, and later reads return "" even without a set.
     */
    public String getMessageIgnoreState() {
        if (messageIgnoreState==null){
            messageIgnoreState="";
        }
        return messageIgnoreState;
    }

    public void setMessageIgnoreState(String messageIgnoreState) {
        this.messageIgnoreState = messageIgnoreState;
    }

    /**
     * On null, it shows a message asking the user to log in again and returns "". Because "" is
     * not stored, every read while the field is null shows the message again.
     */
    public String getBankUserName() {
        if (bankUserName == null){
            DialogUtils.showToast(LatteApplication.instance,"用户信息异常，请重新登录");
            return "";
        }
        return bankUserName;
    }

    public void setBankUserName(String bankUserName) {
        this.bankUserName = bankUserName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    public void setContactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    public String getContactTel() {
        return contactTel;
    }

    public void setContactTel(String contactTel) {
        this.contactTel = contactTel;
    }

    public String getUserInfoAddress() {
        return userInfoAddress;
    }

    public void setUserInfoAddress(String userInfoAddress) {
        this.userInfoAddress = userInfoAddress;
    }

    public String getUserInfoSexText() {
        return userInfoSexText;
    }

    public void setUserInfoSexText(String userInfoSexText) {
        this.userInfoSexText = userInfoSexText;
    }

    public String getUserInfoSex() {
        return userInfoSex;
    }

    public void setUserInfoSex(String userInfoSex) {
        this.userInfoSex = userInfoSex;
    }

    public String getUserInfoMobile() {
        return userInfoMobile;
    }

    public void setUserInfoMobile(String userInfoMobile) {
        this.userInfoMobile = userInfoMobile;
    }

    public String getUserInfoName() {
        return userInfoName;
    }

    public void setUserInfoName(String userInfoName) {
        this.userInfoName = userInfoName;
    }

    public String getUserInfoIdCard() {
        return userInfoIdCard;
    }

    public void setUserInfoIdCard(String userInfoIdCard) {
        this.userInfoIdCard = userInfoIdCard;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
}
