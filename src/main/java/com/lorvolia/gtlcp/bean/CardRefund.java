/*
 * Holds one card refund or trade record as plain String fields, setting the bank side (card
 * number, bank, amount, status, time, type) beside the merchant side (order id, account name,
 * amount, status, time, type, fee), plus a payment account, remark and request time. Each getter
 * returns its field unchanged and each setter stores the value as given, so nulls pass straight
 * through. Amounts, statuses and times stay as text; nothing here parses, formats or compares
 * them, so callers doing arithmetic or date logic must convert them and handle bad input
 * themselves. CardRefundList collects instances of it in a list.
 */
package com.lorvolia.gtlcp.bean;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs; reading a getter before the object is filled yields null, not an empty string.
 */
public class CardRefund {

    /**
     * 支付侧交易时间
     */
    private String tradeTimeStr;
    /**
     * 银行卡号
     */
    private String bankNum;
    /**
     * 银行
     */
    private String bankOrgan;
    /**
     * 银行交易金额
     */
    private String bankTradeAmount;
    /**
     * 银行交易状态
     */
    private String bankTradeStatus;
    /**
     * 银行交易时间
     */
    private String bankTradeTime;
    /**
     * 银行交易类型
     */
    private String bankTradeType;
    /**
     * 手续费
     */
    private String merFee;
    /**
     * 支付订单号
     */
    private String merReconId;
    /**
     * 账户名
     */
    private String merName;
    /**
     * 商户订单金额
     */
    private String merTradeAmount;
    /**
     * 是否支付成功
     */
    private String merTradeStatus;
    /**
     * 商户订单时间
     */
    private String merTradeTimeStr;
    /**
     * 商户交易类型
     */
    private String merTradeType;
    /**
     * 支付账号
     */
    private String payAccountId;
    /**
     * 备注
     */
    private String remark;
    /**
     * 商户请求时间
     */
    private String requestTimeStr;

    /**
     * This payment-side time is kept apart from bankTradeTime, merTradeTimeStr and requestTimeStr;
     * the four are independent strings, and no order is enforced between them.
     */
    public String getTradeTimeStr() {
        return tradeTimeStr;
    }

    public void setTradeTimeStr(String tradeTimeStr) {
        this.tradeTimeStr = tradeTimeStr;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankOrgan() {
        return bankOrgan;
    }

    public void setBankOrgan(String bankOrgan) {
        this.bankOrgan = bankOrgan;
    }

    /**
     * Returned as raw text, so reconciling it against getMerTradeAmount means converting both
     * first; for example "10.00" and "10" are the same amount but unequal strings.
     */
    public String getBankTradeAmount() {
        return bankTradeAmount;
    }

    public void setBankTradeAmount(String bankTradeAmount) {
        this.bankTradeAmount = bankTradeAmount;
    }

    public String getBankTradeStatus() {
        return bankTradeStatus;
    }

    public void setBankTradeStatus(String bankTradeStatus) {
        this.bankTradeStatus = bankTradeStatus;
    }

    public String getBankTradeTime() {
        return bankTradeTime;
    }

    public void setBankTradeTime(String bankTradeTime) {
        this.bankTradeTime = bankTradeTime;
    }

    public String getBankTradeType() {
        return bankTradeType;
    }

    public void setBankTradeType(String bankTradeType) {
        this.bankTradeType = bankTradeType;
    }

    /**
     * The fee is a string like the amounts, so an absent fee reads as null rather than zero.
     */
    public String getMerFee() {
        return merFee;
    }

    public void setMerFee(String merFee) {
        this.merFee = merFee;
    }

    public String getMerReconId() {
        return merReconId;
    }

    public void setMerReconId(String merReconId) {
        this.merReconId = merReconId;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerTradeAmount() {
        return merTradeAmount;
    }

    public void setMerTradeAmount(String merTradeAmount) {
        this.merTradeAmount = merTradeAmount;
    }

    public String getMerTradeStatus() {
        return merTradeStatus;
    }

    public void setMerTradeStatus(String merTradeStatus) {
        this.merTradeStatus = merTradeStatus;
    }

    public String getMerTradeTimeStr() {
        return merTradeTimeStr;
    }

    public void setMerTradeTimeStr(String merTradeTimeStr) {
        this.merTradeTimeStr = merTradeTimeStr;
    }

    public String getMerTradeType() {
        return merTradeType;
    }

    public void setMerTradeType(String merTradeType) {
        this.merTradeType = merTradeType;
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRequestTimeStr() {
        return requestTimeStr;
    }

    public void setRequestTimeStr(String requestTimeStr) {
        this.requestTimeStr = requestTimeStr;
    }
}
