/*
 * Carries one signing record as a serializable bean of string fields for account and owner,
 * amounts and price, tax number, legal person details, signing state and times, report and signing
 * links and user identity. The fields are public and also exposed through getter and setter pairs,
 * so callers can use either route. Nothing is parsed, validated or derived from one field to
 * another.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * Serializable lets a whole item go through Java serialization, for example as an Android Intent
 * extra or Bundle value; every field is a String, which serializes as is.
 */
public class WithSignItem  implements Serializable {
    /**
     * Accessors and public fields share the same storage, so a direct field write is what the
     * getter returns next.
     */
    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    /**
     * Every field starts as an empty string, so a freshly built item reads "" rather than null; a
     * setter or deserializer that assigns null still leaves null.
     */
    public String operateTime ="";
    public String id ="";
    public String accountId ="";
    public String userAccount ="";
    public String accountOwner ="";
    public String amount ="";
    public String unit ="";
    public String taxNo ="";
    public String signStr ="";
    public String createTime ="";
    /**
     * signStatus and signStatusStr, like signTime and signTimeStr, are stored independently; the
     * class never keeps one in step with the other.
     */
    public String signStatus ="";
    public String legalName ="";
    public String signTime ="";
    public String legalIdCard ="";
    public String amontStr ="";
    public String price ="";
    public String signStatusStr ="";
    public String signTimeStr ="";
    public String vCount ="";
    /**
     * Links are kept as raw strings with no format check.
     */
    public String reportUrl ="";
    public String signUrl ="";
    public String userIdCard ="";
    public String userId ="";

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getAccountOwner() {
        return accountOwner;
    }

    public void setAccountOwner(String accountOwner) {
        this.accountOwner = accountOwner;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getTaxNo() {
        return taxNo;
    }

    public void setTaxNo(String taxNo) {
        this.taxNo = taxNo;
    }

    public String getSignStr() {
        return signStr;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getSignStatus() {
        return signStatus;
    }

    public void setSignStatus(String signStatus) {
        this.signStatus = signStatus;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getSignTime() {
        return signTime;
    }

    public void setSignTime(String signTime) {
        this.signTime = signTime;
    }

    public String getLegalIdCard() {
        return legalIdCard;
    }

    public void setLegalIdCard(String legalIdCard) {
        this.legalIdCard = legalIdCard;
    }

    public String getAmontStr() {
        return amontStr;
    }

    public void setAmontStr(String amontStr) {
        this.amontStr = amontStr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSignStatusStr() {
        return signStatusStr;
    }

    public void setSignStatusStr(String signStatusStr) {
        this.signStatusStr = signStatusStr;
    }

    public String getSignTimeStr() {
        return signTimeStr;
    }

    public void setSignTimeStr(String signTimeStr) {
        this.signTimeStr = signTimeStr;
    }

    /**
     * The accessor names keep the lowercase v of the field, giving getvCount and setvCount rather
     * than getVCount.
     */
    public String getvCount() {
        return vCount;
    }

    public void setvCount(String vCount) {
        this.vCount = vCount;
    }
}
