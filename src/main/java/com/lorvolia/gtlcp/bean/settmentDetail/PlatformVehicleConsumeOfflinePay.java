/*
 * Records one offline payment tied to a vehicle settlement account: id, account id, channel,
 * remarks, creation time and operator, all as strings. Every setter trims its argument and keeps
 * null as null, so a value of only spaces is stored as an empty string, not null.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;

/**
 * 平台vehicle消耗的线下支付
 */
public class PlatformVehicleConsumeOfflinePay implements Serializable {
    /** id */
    private String id;

    /** vehicle结算账户id */
    private String vehicleSettlementAccountId;

    /** 支付渠道 */
    private String paymentChannels;

    /** 支付备注 */
    private String paymentRemarks;

    /** 创建时间 */
    private String createTime;

    /** 操作人 */
    private String operator;

    /** id */
    public String getId() {
        return id;
    }

    /** id */
    public void setId(String id) {
        // Trimming means " P01 " and "P01" store the same id; null passes through without
        // throwing.
        this.id = id == null ? null : id.trim();
    }

    /** vehicle结算账户id */
    public String getVehicleSettlementAccountId() {
        return vehicleSettlementAccountId;
    }

    /** vehicle结算账户id */
    public void setVehicleSettlementAccountId(String vehicleSettlementAccountId) {
        this.vehicleSettlementAccountId = vehicleSettlementAccountId == null ? null : vehicleSettlementAccountId.trim();
    }

    /** 支付渠道 */
    public String getPaymentChannels() {
        return paymentChannels;
    }

    /** 支付渠道 */
    public void setPaymentChannels(String paymentChannels) {
        this.paymentChannels = paymentChannels == null ? null : paymentChannels.trim();
    }

    /** 支付备注 */
    public String getPaymentRemarks() {
        return paymentRemarks;
    }

    /** 支付备注 */
    public void setPaymentRemarks(String paymentRemarks) {
        // Remarks are trimmed too, so leading spaces and trailing newlines in the text are removed
        // before storage.
        this.paymentRemarks = paymentRemarks == null ? null : paymentRemarks.trim();
    }

    /** 创建时间 */
    public String getCreateTime() {
        return createTime;
    }

    /** 创建时间 */
    public void setCreateTime(String createTime) {
        // Only trimmed, not parsed; any string is accepted as a creation time.
        this.createTime = createTime == null ? null : createTime.trim();
    }

    /** 操作人 */
    public String getOperator() {
        return operator;
    }

    /** 操作人 */
    public void setOperator(String operator) {
        this.operator = operator == null ? null : operator.trim();
    }
}
