/*
 * Holds one recharge record as Serializable String properties: account, amount, card, channel,
 * merchant, operator and status details. Every accessor only stores or returns its own field, so
 * no value is derived, validated or cross-checked. An inconsistent record is held exactly as
 * given. There is no required call order, and unset fields read as null.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class RechargeRecord implements Serializable{

	/**账号**/
	private String accountId;
	/**账号流水**/
	private String accountOrderId;
	/**充值金额**/
	private String amount;

	/**
	 * operatorUser is set separately from operatorUserId, so the name and the id can disagree if
	 * only one is updated.
	 */
	private String accountType; //类别
	private String operatorUser; //操作人
	/**银行卡号**/
	private String cardNum;
	/**银行卡类型**/
	private String cardType;
	/**渠道来源**/
	private String channelSource;
	/**商户订单号**/
	private String merOrderId;
	/**商户流水**/
	private String merchantId;
	/**操作时间串**/
	private String operatorTimeStr;
	/**操作用户id**/
	private String operatorUserId;
	/**充值方式**/
	private String paymentMethod;
	/**充值记录流水**/
	private String rechargeRecordId;
	/**充值类型**/
	private String rechargeType;
	/**备注**/
	private String remark;
	/**充值状态**/
	private String status;
	/**
	 * This field has no note. It is set separately from accountId and operatorUser, so nothing
	 * keeps them consistent.
	 */
	private String userName;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getOperatorUser() {
		return operatorUser;
	}

	public void setOperatorUser(String operatorUser) {
		this.operatorUser = operatorUser;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getAccountOrderId() {
		return accountOrderId;
	}

	public void setAccountOrderId(String accountOrderId) {
		this.accountOrderId = accountOrderId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCardNum() {
		return cardNum;
	}

	public void setCardNum(String cardNum) {
		this.cardNum = cardNum;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getChannelSource() {
		return channelSource;
	}

	public void setChannelSource(String channelSource) {
		this.channelSource = channelSource;
	}

	public String getMerOrderId() {
		return merOrderId;
	}

	public void setMerOrderId(String merOrderId) {
		this.merOrderId = merOrderId;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getOperatorTimeStr() {
		return operatorTimeStr;
	}

	public void setOperatorTimeStr(String operatorTimeStr) {
		this.operatorTimeStr = operatorTimeStr;
	}

	public String getOperatorUserId() {
		return operatorUserId;
	}

	public void setOperatorUserId(String operatorUserId) {
		this.operatorUserId = operatorUserId;
	}

	public String getPaymentMethod() {
		return paymentMethod;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	public String getRechargeRecordId() {
		return rechargeRecordId;
	}

	public void setRechargeRecordId(String rechargeRecordId) {
		this.rechargeRecordId = rechargeRecordId;
	}

	public String getRechargeType() {
		return rechargeType;
	}

	public void setRechargeType(String rechargeType) {
		this.rechargeType = rechargeType;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
