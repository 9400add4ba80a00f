package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class AbcEtcRecord implements Serializable {

    /**
     * 主键
     * @mbg.generated
     */
    private String recordId;

    /**
     * 支付金额（元）
     * @mbg.generated
     */
    private String amount;

    /**
     * 商户ID
     * @mbg.generated
     */
    private String merchantId;

    /**
     * 订单时间
     * @mbg.generated
     */
    private String orderTime;

    /**
     * 渠道来源（0--商城端，1--电商端)
     * @mbg.generated
     */
    private String channelSource;

    /**
     * 支付方式（0--银联，1--农商理财支付，2--主动小额已授权支付，3--被动小额已授权支付，4--实名已授权支付)
     * @mbg.generated
     */
    private String paymentMethod;

    /**
     * 会员ID
     * @mbg.generated
     */
    private String userId;

    /**
     * 账号账号(手机号)
     * @mbg.generated
     */
    private String userAccount;

    /**
     * 用户角色(0--蛋糕帮，1--配货商，2--供应商)
     * @mbg.generated
     */
    private String userRole;

    /**
     * ABC回调订单状态 1 成功 2 失败 3 取消 4 审核拒绝 
     * @mbg.generated
     */
    private String abcStatus;

    /**
     * etc充值状态 0失败 1成功 
     * @mbg.generated
     */
    private String etcStatus;

    /**
     * 备注
     * @mbg.generated
     */
    private String remark;

    /**
     * ABC协议号
     * @mbg.generated
     */
    private String agentSignNo;
    private String vehicleNum;
    private String eCardNo;
    private String eCardId;
    private String settlementNo;
    private String paymentType;
    private String startTime;
    private String endTime;
    private String tradeNo;
    private String refundStatus;
    private String lastCardBalance;
    private String validateCode;
    private String cardBalance;
    private String accountBalance;
    private String confirmDateStr;
    private String tacStr;
    private String etcData;

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId == null ? null : recordId.trim();
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount == null ? null : amount.trim();
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId == null ? null : merchantId.trim();
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime == null ? null : orderTime.trim();
    }

    public String getChannelSource() {
        return channelSource;
    }

    public void setChannelSource(String channelSource) {
        this.channelSource = channelSource == null ? null : channelSource.trim();
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod == null ? null : paymentMethod.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount == null ? null : userAccount.trim();
    }

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole == null ? null : userRole.trim();
    }

    public String getAbcStatus() {
        return abcStatus;
    }

    public void setAbcStatus(String abcStatus) {
        this.abcStatus = abcStatus == null ? null : abcStatus.trim();
    }

    public String getEtcStatus() {
        return etcStatus;
    }

    public void setEtcStatus(String etcStatus) {
        this.etcStatus = etcStatus == null ? null : etcStatus.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getAgentSignNo() {
        return agentSignNo;
    }

    public void setAgentSignNo(String agentSignNo) {
        this.agentSignNo = agentSignNo == null ? null : agentSignNo.trim();
    }

    public String getVehicleNum() {
        return vehicleNum;
    }

    public void setVehicleNum(String vehicleNum) {
        this.vehicleNum = vehicleNum == null ? null : vehicleNum.trim();
    }

    public String geteCardNo() {
        return eCardNo;
    }

    public void seteCardNo(String eCardNo) {
        this.eCardNo = eCardNo;
    }

    public String geteCardId() {
        return eCardId;
    }

    public void seteCardId(String eCardId) {
        this.eCardId = eCardId;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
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

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getLastCardBalance() {
        return lastCardBalance;
    }

    public void setLastCardBalance(String lastCardBalance) {
        this.lastCardBalance = lastCardBalance;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(String cardBalance) {
        this.cardBalance = cardBalance;
    }

    public String getAccountBalance() {
        return accountBalance;
    }

    public void setAccountBalance(String accountBalance) {
        this.accountBalance = accountBalance;
    }

    public String getConfirmDate() {
        return confirmDateStr;
    }

    public void setConfirmDate(String confirmDateStr) {
        this.confirmDateStr = confirmDateStr;
    }

    public String getTacStr() {
        return tacStr;
    }

    public void setTacStr(String tacStr) {
        this.tacStr = tacStr;
    }

    public String getEtcData() {
        return etcData;
    }

    public void setEtcData(String etcData) {
        this.etcData = etcData;
    }
}
