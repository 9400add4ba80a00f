/*
 * Holds one shipping line as a plain serializable bean: sender and receiver each carry province,
 * city and area as separate code and name pairs, plus a contact name, phone, unit, unit address
 * and short name, and the line is tied to a line id and a user id. Every field is a String read
 * and written through a matching getter and setter. Nothing is checked, trimmed or derived, so
 * callers must keep each code and its name in step themselves.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * 产地
 */
public class GoodsSrcLineModel implements Serializable{

	/**
	 * Fixed stream version for Java serialization; changing it makes instances serialized under
	 * the old value fail to deserialize into this class.
	 */
	private static final long serialVersionUID = 6180781598708840208L;

	/**发运地id**/
	private String lineId;

	/**发运人省份代码**/
	private String sendProvinceCode;
	/**发运人省份**/
	private String sendProvince;
	/**发运人城市代码**/
	private String sendCityCode;
	/**发运人城市**/
	private String sendCity;
	/**发运人区域代码**/
	private String sendAreaCode;
	/**发运人区域**/
	private String sendArea;
	/**发运人姓名**/
	private String sendPersonName;
	/**发运人电话**/
	private String sendPersonTel;
	/**收货人省份代码**/
	private String receiverProvinceCode;
	/**收货人省份**/
	private String receiverProvince;
	/**收货人城市代码**/
	private String receiverCityCode;
	/**收货人城市**/
	private String receiverCity;
	/**收货人区域代码**/
	private String receiverAreaCode;
	/**收货人区域**/
	private String receiverArea;
	/**收货人姓名**/
	private String receiverPersonName;
	/**收货人电话**/
	private String receiverPersonTel;

	/**发货单位**/
	private String sendUnit;

	/**发货单位地址**/
	private String sendUnitAdress;

	/**收货单位地址**/
	private String receiverUnitAdress;

	/**收货单位**/
	private String receiverUnit;

	/**发运地简称**/
	private String sendForshort;
	/**接收地简称**/
	private String receiverForshort;

	/**
	 * User id attached to the line; it is reached only through getUserId and setUserId below.
	 */
	private String userId;

	/**
	 * Line id as the caller set it; this class enforces no uniqueness or non-null rule on it.
	 */
	public String getLineId() {
		return lineId;
	}

	public void setLineId(String lineId) {
		this.lineId = lineId;
	}

	public String getSendProvinceCode() {
		return sendProvinceCode;
	}

	/**
	 * Setting a code leaves the matching name untouched: setSendProvinceCode does not change
	 * sendProvince, so both setters must be called to keep the pair consistent.
	 */
	public void setSendProvinceCode(String sendProvinceCode) {
		this.sendProvinceCode = sendProvinceCode;
	}

	public String getSendProvince() {
		return sendProvince;
	}

	public void setSendProvince(String sendProvince) {
		this.sendProvince = sendProvince;
	}

	public String getSendCityCode() {
		return sendCityCode;
	}

	public void setSendCityCode(String sendCityCode) {
		this.sendCityCode = sendCityCode;
	}

	public String getSendCity() {
		return sendCity;
	}

	public void setSendCity(String sendCity) {
		this.sendCity = sendCity;
	}

	public String getSendAreaCode() {
		return sendAreaCode;
	}

	public void setSendAreaCode(String sendAreaCode) {
		this.sendAreaCode = sendAreaCode;
	}

	public String getSendArea() {
		return sendArea;
	}

	public void setSendArea(String sendArea) {
		this.sendArea = sendArea;
	}

	public String getSendPersonName() {
		return sendPersonName;
	}

	public void setSendPersonName(String sendPersonName) {
		this.sendPersonName = sendPersonName;
	}

	public String getSendPersonTel() {
		return sendPersonTel;
	}

	/**
	 * Stores the phone exactly as passed, including null or surrounding spaces; no format check
	 * happens here.
	 */
	public void setSendPersonTel(String sendPersonTel) {
		this.sendPersonTel = sendPersonTel;
	}

	public String getReceiverProvinceCode() {
		return receiverProvinceCode;
	}

	/**
	 * Same rule on the receiver side: the receiver code setters and the receiver name setters
	 * write separate fields and never update each other.
	 */
	public void setReceiverProvinceCode(String receiverProvinceCode) {
		this.receiverProvinceCode = receiverProvinceCode;
	}

	public String getReceiverProvince() {
		return receiverProvince;
	}

	public void setReceiverProvince(String receiverProvince) {
		this.receiverProvince = receiverProvince;
	}

	public String getReceiverCityCode() {
		return receiverCityCode;
	}

	public void setReceiverCityCode(String receiverCityCode) {
		this.receiverCityCode = receiverCityCode;
	}

	public String getReceiverCity() {
		return receiverCity;
	}

	public void setReceiverCity(String receiverCity) {
		this.receiverCity = receiverCity;
	}

	public String getReceiverAreaCode() {
		return receiverAreaCode;
	}

	public void setReceiverAreaCode(String receiverAreaCode) {
		this.receiverAreaCode = receiverAreaCode;
	}

	public String getReceiverArea() {
		return receiverArea;
	}

	public void setReceiverArea(String receiverArea) {
		this.receiverArea = receiverArea;
	}

	public String getReceiverPersonName() {
		return receiverPersonName;
	}

	public void setReceiverPersonName(String receiverPersonName) {
		this.receiverPersonName = receiverPersonName;
	}

	public String getReceiverPersonTel() {
		return receiverPersonTel;
	}

	public void setReceiverPersonTel(String receiverPersonTel) {
		this.receiverPersonTel = receiverPersonTel;
	}

	public String getSendUnit() {
		return sendUnit;
	}

	public void setSendUnit(String sendUnit) {
		this.sendUnit = sendUnit;
	}

	public String getSendUnitAdress() {
		return sendUnitAdress;
	}

	public void setSendUnitAdress(String sendUnitAdress) {
		this.sendUnitAdress = sendUnitAdress;
	}

	public String getReceiverUnit() {
		return receiverUnit;
	}

	public void setReceiverUnit(String receiverUnit) {
		this.receiverUnit = receiverUnit;
	}

	public String getReceiverUnitAdress() {
		return receiverUnitAdress;
	}

	public void setReceiverUnitAdress(String receiverUnitAdress) {
		this.receiverUnitAdress = receiverUnitAdress;
	}

	public String getSendForshort() {
		return sendForshort;
	}

	/**
	 * The short name is stored independently of sendUnit and sendProvince; nothing here derives it
	 * from them.
	 */
	public void setSendForshort(String sendForshort) {
		this.sendForshort = sendForshort;
	}

	public String getReceiverForshort() {
		return receiverForshort;
	}

	public void setReceiverForshort(String receiverForshort) {
		this.receiverForshort = receiverForshort;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
