/*
 * Carries one card record as a serializable bean of text fields: account, balance, credit line,
 * card number, status, issuer, vehicle and operator details, plus a card type, expiry date and a
 * show flag. Every value is a String except the Boolean flag, and setters store values as given
 * with no trimming or parsing.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class Settlementcardlist implements Serializable {

	/**
	 * cardType and expirationDate start as empty strings and isShow starts false, while every
	 * field declared below starts null, so an unfilled instance returns "" for these two but null
	 * for the rest.
	 */
	private String cardType = ""; // 卡类型

	private String expirationDate = "";// 过期日期

	private Boolean isShow = false;

	public String getExpirationDate() {
		return expirationDate;
	}

	public void setExpirationDate(String expirationDate) {
		this.expirationDate = expirationDate;
	}

	/**
	 * Named getShow and setShow rather than after the field, so JavaBeans introspection exposes
	 * this as a property called show; the Boolean can still be set to null, and getShow then
	 * returns null.
	 */
	public Boolean getShow() {
		return isShow;
	}

	public void setShow(Boolean show) {
		isShow = show;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	private String accountId;

	/**
	 * balance and creditLine are kept as text; nothing here parses or validates them as numbers,
	 * so "100.00" and "abc" are both accepted.
	 */
	private String balance;

	private String billRecordId;

	private String brandId;

	private String createPerson;

	private String creditLine;

	private String deliveryMode;

	/**
	 * expireTime and expirationDate are independent fields with their own setters; neither is
	 * derived from or updated with the other.
	 */
	private String expireTime;

	private String isDefault;
	private String mailAddress;

	private String markCardOrg;

	private String operateTime;

	private String operatorName;

	private String remarks;

	private String scardIssuerOrg;

	private String scardNum;

	private String scardStatus;

	private String vehicleNum;

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getBillRecordId() {
		return billRecordId;
	}

	public void setBillRecordId(String billRecordId) {
		this.billRecordId = billRecordId;
	}

	public String getBrandId() {
		return brandId;
	}

	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}

	public String getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
	}

	public String getCreditLine() {
		return creditLine;
	}

	public void setCreditLine(String creditLine) {
		this.creditLine = creditLine;
	}

	public String getDeliveryMode() {
		return deliveryMode;
	}

	public void setDeliveryMode(String deliveryMode) {
		this.deliveryMode = deliveryMode;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(String isDefault) {
		this.isDefault = isDefault;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public String getMarkCardOrg() {
		return markCardOrg;
	}

	public void setMarkCardOrg(String markCardOrg) {
		this.markCardOrg = markCardOrg;
	}

	public String getOperateTime() {
		return operateTime;
	}

	public void setOperateTime(String operateTime) {
		this.operateTime = operateTime;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		this.operatorName = operatorName;
	}

	public String getRemarks() {
		return remarks;
	}

	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}

	public String getScardIssuerOrg() {
		return scardIssuerOrg;
	}

	public void setScardIssuerOrg(String scardIssuerOrg) {
		this.scardIssuerOrg = scardIssuerOrg;
	}

	public String getScardNum() {
		return scardNum;
	}

	public void setScardNum(String scardNum) {
		this.scardNum = scardNum;
	}

	public String getScardStatus() {
		return scardStatus;
	}

	public void setScardStatus(String scardStatus) {
		this.scardStatus = scardStatus;
	}

	public String getVehicleNum() {
		return vehicleNum;
	}

	public void setVehicleNum(String vehicleNum) {
		this.vehicleNum = vehicleNum;
	}

}
