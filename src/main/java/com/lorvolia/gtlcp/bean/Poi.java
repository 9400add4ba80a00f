/*
 * Describes one merchant through String properties: identity, location, contact, login and payment
 * address details. Each setter stores its value and each getter returns it unchanged. The class
 * implements Serializable and every field is a String, so instances can be written by Java
 * serialization field by field. No method checks or converts its input, so nulls, empty strings
 * and malformed coordinates or ratios are kept exactly as set. PoiList carries a list of these
 * objects.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class Poi implements Serializable{

	/**商户信息流水**/
	private String merchantId;
	/**组织信息流水**/
	private String merOrganId;
	/**商户名称**/
	private String merName;
	/**商户地址**/
	private String merAddress;
	/**
	 * This field has no note and is never read except through its getter. Any value, including
	 * null, is accepted.
	 */
	private String gasOpenFlag;
	/**商户经度**/
	private String merLongitude;
	/**商户纬度**/
	private String merLatitude;
	/**商户类别**/
	private String merType;
	/**消费比例**/
	private String consumptionProportion;
	/**门店联系地址**/
	private String merContactAddress;
	/**商户密码**/
	private String merKey;
	/**商户状态**/
	private String merStatus;
	/**
	 * This field has no note. It is a plain String with no format or length check.
	 */
	private String userInfoIdCard;

	/**图片**/
	private String merchantPicture;

	/**联系人**/
	private String merContacter;
	/**商户联系电话**/
	private String merContactTel;
	/**备注**/
	private String merRemark;
	/**二维码**/
	private String qrCode;
	/**用户id**/
	private String userId;
	/**用户账户**/
	private String userAccount;
	/**密码**/
	private String userPassword;
	/**角色id**/
	private String roleId;

	/**
	 * Neither payment address field has a note. Both are free text, set and returned without
	 * validation.
	 */
	private String payReturnAddress;
	private String payAcceptanceAddress;

	/**
	 * merOrganName is related by name to merOrganId but set through a separate setter. Updating
	 * one leaves the other unchanged, so the two can disagree.
	 */
	private String merOrganName;

	public String getMerchantPicture() {
		return merchantPicture;
	}

	public void setMerchantPicture(String merchantPicture) {
		this.merchantPicture = merchantPicture;
	}

	public String getGasOpenFlag() {
		return gasOpenFlag;
	}

	public void setGasOpenFlag(String gasOpenFlag) {
		this.gasOpenFlag = gasOpenFlag;
	}

	public String getMerContactAddress() {
		return merContactAddress;
	}

	public void setMerContactAddress(String merContactAddress) {
		this.merContactAddress = merContactAddress;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public String getMerName() {
		return merName;
	}

	public void setMerName(String merName) {
		this.merName = merName;
	}

	public String getMerAddress() {
		return merAddress;
	}

	public void setMerAddress(String merAddress) {
		this.merAddress = merAddress;
	}

	public String getMerType() {
		return merType;
	}

	public void setMerType(String merType) {
		this.merType = merType;
	}

	public String getMerKey() {
		return merKey;
	}

	public void setMerKey(String merKey) {
		this.merKey = merKey;
	}

	public String getMerStatus() {
		return merStatus;
	}

	public void setMerStatus(String merStatus) {
		this.merStatus = merStatus;
	}

	public String getMerContacter() {
		return merContacter;
	}

	public void setMerContacter(String merContacter) {
		this.merContacter = merContacter;
	}

	public String getMerContactTel() {
		return merContactTel;
	}

	public void setMerContactTel(String merContactTel) {
		this.merContactTel = merContactTel;
	}

	public String getMerRemark() {
		return merRemark;
	}

	public void setMerRemark(String merRemark) {
		this.merRemark = merRemark;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getUserPassword() {
		return userPassword;
	}

	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getQrCode() {
		return qrCode;
	}

	public void setQrCode(String qrCode) {
		this.qrCode = qrCode;
	}

	public String getPayReturnAddress() {
		return payReturnAddress;
	}

	public void setPayReturnAddress(String payReturnAddress) {
		this.payReturnAddress = payReturnAddress;
	}

	public String getPayAcceptanceAddress() {
		return payAcceptanceAddress;
	}

	public void setPayAcceptanceAddress(String payAcceptanceAddress) {
		this.payAcceptanceAddress = payAcceptanceAddress;
	}

	public String getMerLongitude() {
		return merLongitude;
	}

	public void setMerLongitude(String merLongitude) {
		this.merLongitude = merLongitude;
	}

	public String getMerLatitude() {
		return merLatitude;
	}

	public void setMerLatitude(String merLatitude) {
		this.merLatitude = merLatitude;
	}

	public String getConsumptionProportion() {
		return consumptionProportion;
	}

	public void setConsumptionProportion(String consumptionProportion) {
		this.consumptionProportion = consumptionProportion;
	}

	public String getUserInfoIdCard() {
		return userInfoIdCard;
	}

	public void setUserInfoIdCard(String userInfoIdCard) {
		this.userInfoIdCard = userInfoIdCard;
	}

	public String getMerOrganId() {
		return merOrganId;
	}

	public void setMerOrganId(String merOrganId) {
		this.merOrganId = merOrganId;
	}

	public String getMerOrganName() {
		return merOrganName;
	}

	public void setMerOrganName(String merOrganName) {
		this.merOrganName = merOrganName;
	}
}
