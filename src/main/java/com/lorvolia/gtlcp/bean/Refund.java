/*
 * Carries one refund request as plain strings behind get/set pairs with no logic: amount, dates,
 * codes, reason, image reference, remark, manner and audit outcome. It is Serializable so the
 * whole record can be passed as one object. Every getter returns the stored value unchanged, so
 * fields that were never set read as null.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * 退款实体类
 */
public class Refund implements Serializable{
    private String auditDate;
    private String auditDescription;
    /**
     * Read and written through getAudiStatus and setAudiStatus, so JavaBeans-style lookup sees a
     * property named audiStatus rather than auditStatus.
     */
    private String auditStatus;
    private String businessId;
    private String refundCode;
    private String refundDate;
    private String refundImage;
    private String refundManner;
    /**
     * Kept as text with no arithmetic or format check; whatever value is set is returned as is.
     */
    private String refundMoney;
    private String refundOrderCode;
    /**
     * The accessors keep this exact spelling, so callers must use getRefundReamrk and
     * setRefundReamrk.
     */
    private String refundReamrk;
    private String refundReason;

    public String getRefundMoney() {
        return refundMoney;
    }

    public void setRefundMoney(String refundMoney) {
        this.refundMoney = refundMoney;
    }

    public String getRefundDate() {
        return refundDate;
    }

    public void setRefundDate(String refundDate) {
        this.refundDate = refundDate;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditDescription() {
        return auditDescription;
    }

    public void setAuditDescription(String auditDescription) {
        this.auditDescription = auditDescription;
    }

    public String getAudiStatus() {
        return auditStatus;
    }

    public void setAudiStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getRefundOrderCode() {
        return refundOrderCode;
    }

    public void setRefundOrderCode(String refundOrderCode) {
        this.refundOrderCode = refundOrderCode;
    }

    public String getRefundCode() {
        return refundCode;
    }

    public void setRefundCode(String refundCode) {
        this.refundCode = refundCode;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundImage() {
        return refundImage;
    }

    public void setRefundImage(String refundImage) {
        this.refundImage = refundImage;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getRefundReamrk() {
        return refundReamrk;
    }

    public void setRefundReamrk(String refundReamrk) {
        this.refundReamrk = refundReamrk;
    }

    public String getRefundManner() {
        return refundManner;
    }

    public void setRefundManner(String refundManner) {
        this.refundManner = refundManner;
    }
}
