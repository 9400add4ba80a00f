/*
 * Holds one recharge or trade entry from the account side next to the matching merchant-channel
 * entry: order numbers, amounts, statuses, card details, fee and remarks. Every field is a String
 * that the setters store exactly as given, with no trimming, parsing or validation.
 * AccAndMerTradeVo carries a single instance and AccAndMerTradeVoResp carries a list of them.
 * Nothing in the class links the account-side fields to the merchant-side fields, so whoever fills
 * an instance must keep them consistent.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class AccAndMerTrade implements Serializable {
    private String paymentMethod;// 支付方式
    private String cardNo;//银行卡号
    private String cardType;//银行卡类型
    private String accountId;// 会员ID
    /**
     * accPayType and the tradeType field at the end carry the same label but are separate values,
     * so each one must be set on its own.
     */
    private String accPayType;// 充值类型
    private String channelSource;// 充值账户类型
    private String tradeNum;// 充值订单号
    /**
     * tradeAmount (fen) and tradeAmountYuan (yuan) are independent strings that the class never
     * derives from each other. A caller setting 1234 fen must also set "12.34" itself, or the two
     * will disagree.
     */
    private String tradeAmount;// 充值金额 单位：分
    private String tradeAmountYuan;// 充值金额 单位：元
    private String tradeTimeStr;// 充值时间（字符串形式）
    private String tradeStatus;// 充值状态
    private String merReconId;//商城渠道订单号
    private String merName;//商城名称
    /**
     * merTradeAmount and merTradeAmountYuan follow the same pattern as the trade amounts: two
     * unlinked strings for one merchant amount, so a change to one needs the other updated as
     * well.
     */
    private String merTradeAmount;//商城渠道订单交易金额
    private String merTradeAmountYuan;//商城渠道订单交易金额 元
    private String merFee;//手续费
    /**
     * The merchant status and trade type are free strings, so compare them with equals against
     * whatever values the producer writes.
     */
    private String merTradeStatus;//商城渠道状态     成功/失败
    private String merTradeType;//商城渠道交易类型     支付/退款
    private String remarks;// 备注'
    public String getMerTradeAmountYuan() {
        return merTradeAmountYuan;
    }

    public void setMerTradeAmountYuan(String merTradeAmountYuan) {
        this.merTradeAmountYuan = merTradeAmountYuan;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMerFee() {
        return merFee;
    }

    public void setMerFee(String merFee) {
        this.merFee = merFee;
    }

    public String getAccPayType() {
        return accPayType;
    }

    public void setAccPayType(String accPayType) {
        this.accPayType = accPayType;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource;
    }

    public String getMerReconId() {
        return merReconId;
    }

    public void setMerReconId(String merReconId) {
        this.merReconId = merReconId;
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

    public String getMerTradeType() {
        return merTradeType;
    }

    public void setMerTradeType(String merTradeType) {
        this.merTradeType = merTradeType;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getTradeAmountYuan() {
        return tradeAmountYuan;
    }

    public void setTradeAmountYuan(String tradeAmountYuan) {
        this.tradeAmountYuan = tradeAmountYuan;
    }

    public String getTradeNum() {
        return tradeNum;
    }

    public void setTradeNum(String tradeNum) {
        this.tradeNum = tradeNum;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeTimeStr() {
        return tradeTimeStr;
    }

    public void setTradeTimeStr(String tradeTimeStr) {
        this.tradeTimeStr = tradeTimeStr;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    /**
     * The field is declared after its own accessors, which is legal because Java resolves fields
     * independently of their order in the class.
     */
    private String tradeType;// 充值类型
}
