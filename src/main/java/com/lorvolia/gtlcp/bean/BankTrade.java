/*
 * Holds the fields of one bank trade record as plain strings, each behind a getter and setter that
 * store and return the value unchanged. No accessor validates, trims, converts or defaults its
 * input, so every field is null until set, and any string given is kept exactly as passed.
 * Amounts, counts and times are all text here, so code that fills or reads the object does any
 * parsing and formatting. The class is Serializable and keeps no shared state, so each instance
 * stands on its own.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes that value, and instances serialized before the
 * change then fail to deserialize.
 */
public class BankTrade implements Serializable {
    private String tradeNum;
    private String tradeType;
    private String tradeStatus;
    private String fee;
    private String bankName;
    private String bankNum;
    private String bankOrderId;
    private String bankLine;
    private String bankTradeNum;
    private String bankOrgan;
    private String bankReconId;
    private String bankTradeId;
    /**
     * errorCode and errorMessage are independent fields: a code can be set without a message and
     * the reverse, so readers should not infer one from the other.
     */
    private String errorCode;
    private String errorMessage;
    private String queryId;
    private String remarks;
    private String oldBankTradeId;
    private String payAccountId;
    /**
     * Stored as text even though it names a count. Nothing here checks that it is numeric, so code
     * that sums or compares it must parse it and handle null or non-digit values.
     */
    private String tradeCount;
    private String refundBatchNum;
    /**
     * Held as a string already in whatever form the producer wrote; the class does no date parsing
     * or formatting.
     */
    private String tradeTimeStr;
    /**
     * Kept apart from tradeAmountYuan: setting one never updates the other, so code that reads
     * both must keep them in step itself.
     */
    private String tradeAmount;
    private String scardIssuerOrg;
    /**
     * Held and serialized exactly as set; no accessor masks or shortens it.
     */
    private String userIdCard;
    private String checkStatus;
    /**
     * checkCount, like tradeCount, is text and is neither incremented nor validated by this class.
     */
    private String checkCount;
    private String tradeAmountYuan;
    /**
     * startTime and endTime are plain strings with no check that either is present or that one
     * comes before the other.
     */
    private String startTime;
    private String endTime;
    private String checkTimeStr;

    public String getTradeTimeStr() {
        return tradeTimeStr;
    }

    public void setTradeTimeStr(String tradeTimeStr) {
        this.tradeTimeStr = tradeTimeStr;
    }

    public String getTradeAmountYuan() {
        return tradeAmountYuan;
    }

    public void setTradeAmountYuan(String tradeAmountYuan) {
        this.tradeAmountYuan = tradeAmountYuan;
    }

    public String getBankTradeId() {
        return bankTradeId;
    }

    public void setBankTradeId(String bankTradeId) {
        this.bankTradeId = bankTradeId;
    }

    public String getBankReconId() {
        return bankReconId;
    }

    public void setBankReconId(String bankReconId) {
        this.bankReconId = bankReconId;
    }

    public String getPayAccountId() {
        return payAccountId;
    }

    public void setPayAccountId(String payAccountId) {
        this.payAccountId = payAccountId;
    }

    public String getBankOrgan() {
        return bankOrgan;
    }

    public void setBankOrgan(String bankOrgan) {
        this.bankOrgan = bankOrgan;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getBankTradeNum() {
        return bankTradeNum;
    }

    public void setBankTradeNum(String bankTradeNum) {
        this.bankTradeNum = bankTradeNum;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getOldBankTradeId() {
        return oldBankTradeId;
    }

    public void setOldBankTradeId(String oldBankTradeId) {
        this.oldBankTradeId = oldBankTradeId;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getBankNum() {
        return bankNum;
    }

    public void setBankNum(String bankNum) {
        this.bankNum = bankNum;
    }

    public String getBankOrderId() {
        return bankOrderId;
    }

    public void setBankOrderId(String bankOrderId) {
        this.bankOrderId = bankOrderId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankLine() {
        return bankLine;
    }

    public void setBankLine(String bankLine) {
        this.bankLine = bankLine;
    }

    public String getTradeCount() {
        return tradeCount;
    }

    public void setTradeCount(String tradeCount) {
        this.tradeCount = tradeCount;
    }

    public String getRefundBatchNum() {
        return refundBatchNum;
    }

    public void setRefundBatchNum(String refundBatchNum) {
        this.refundBatchNum = refundBatchNum;
    }

    public String getScardIssuerOrg() {
        return scardIssuerOrg;
    }

    public void setScardIssuerOrg(String scardIssuerOrg) {
        this.scardIssuerOrg = scardIssuerOrg;
    }

    public String getUserIdCard() {
        return userIdCard;
    }

    public void setUserIdCard(String userIdCard) {
        this.userIdCard = userIdCard;
    }

    public String getCheckCount() {
        return checkCount;
    }

    public void setCheckCount(String checkCount) {
        this.checkCount = checkCount;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getCheckTimeStr() {
        return checkTimeStr;
    }

    public void setCheckTimeStr(String checkTimeStr) {
        this.checkTimeStr = checkTimeStr;
    }
}
