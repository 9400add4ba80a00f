/*
 * Holds one order's data as plain values: identifiers, times, money amounts, pickup and receiver
 * details, a prize flag and link, and the list of Commodity items. Every field except the
 * commodity list is a String. Each field is read and written only through its own getter and
 * setter, which store and return values unchanged with no validation, parsing or derived values.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Because the class implements Serializable, Java serialization also writes commodityList, so the
 * list object and each Commodity in it must be serializable too, or writing the order fails with
 * NotSerializableException. No constructor is declared, so a new instance starts with every field
 * null.
 */
public class Orders implements Serializable{
	private String orderCode;//订单编号
	/**
	 * otime is the one field whose accessors use a different name. getOrderTime and setOrderTime
	 * make the bean property orderTime, while tools that read fields directly see otime, so
	 * renaming either side changes what those tools exchange.
	 */
	private String otime;	
	/**
	 * The three amounts are kept as text, and no numeric format or relation between them is
	 * enforced. Nothing here works out the payable amount from the total and the discount, so any
	 * arithmetic must parse the strings first.
	 */
	private String orderTotalmaney;//订单总金额
	private String  discountedPrice;//优惠价格
	private String amountsPayable;//应付金额
	private String businessCode;
	private String   businessName;
	private String pickupCode;
	/**
	 * piupTime and piupendTime are free text as well; nothing checks their format or that one
	 * comes before the other.
	 */
	private String piupTime;
	private String piupendTime;	
	private String  transactionTime;	
	private String receiverPhone;	
	private String specialId;	
	private String receiverDate;
	/**
	 * The list reference is stored and returned as is: setCommodityList keeps the caller's list
	 * and getCommodityList hands back that same object. Adding to or clearing the returned list
	 * therefore changes this order, and the value is null until it is set.
	 */
	private List<Commodity> commodityList;
	private String pickupAddress;
	private String pickupPhone;
	private String userId;
	private String orderStatus;
	private String orderRamrk;
	private String specialName;
	/**
	 * Kept as a String rather than a boolean, so the accepted values are whatever callers agree
	 * on, null included; with the getIsLuckDraw/setIsLuckDraw pair the bean property is named
	 * isLuckDraw.
	 */
	private String isLuckDraw;//中奖标识
	private String luckDrawUrl;
	private String merTradeSn;
	
	
	
	
	public String getMerTradeSn() {
		return merTradeSn;
	}
	public void setMerTradeSn(String merTradeSn) {
		this.merTradeSn = merTradeSn;
	}
	public String getIsLuckDraw() {
		return isLuckDraw;
	}
	public String getLuckDrawUrl() {
		return luckDrawUrl;
	}
	public void setIsLuckDraw(String isLuckDraw) {
		this.isLuckDraw = isLuckDraw;
	}
	public void setLuckDrawUrl(String luckDrawUrl) {
		this.luckDrawUrl = luckDrawUrl;
	}
	public String getReceiverDate() {
		return receiverDate;
	}
	public void setReceiverDate(String receiverDate) {
		this.receiverDate = receiverDate;
	}
	public String getBusinessName() {
		return businessName;
	}
	public void setBusinessName(String businessName) {
		this.businessName = businessName;
	}
	public String getPiupTime() {
		return piupTime;
	}
	public void setPiupTime(String piupTime) {
		this.piupTime = piupTime;
	}
	public String getPiupendTime() {
		return piupendTime;
	}
	public void setPiupendTime(String piupendTime) {
		this.piupendTime = piupendTime;
	}
	public String getPickupCode() {
		return pickupCode;
	}
	public void setPickupCode(String pickupCode) {
		this.pickupCode = pickupCode;
	}
	public String getTransactionTime() {
		return transactionTime;
	}
	public void setTransactionTime(String transactionTime) {
		this.transactionTime = transactionTime;
	}
	public String getReceiverPhone() {
		return receiverPhone;
	}
	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}
	public String getSpecialId() {
		return specialId;
	}
	public void setSpecialId(String specialId) {
		this.specialId = specialId;
	}
	public List<Commodity> getCommodityList() {
		return commodityList;
	}
	public void setCommodityList(List<Commodity> commodityList) {
		this.commodityList = commodityList;
	}
	public String getOrderCode() {
		return orderCode;
	}
	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}
	public String getOrderTime() {
		return otime;
	}
	/**
	 * Writes the same otime field that getOrderTime reads; no accessor is named after otime
	 * itself.
	 */
	public void setOrderTime(String orderTime) {
		this.otime = orderTime;
	}
	public String getOrderTotalmaney() {
		return orderTotalmaney;
	}
	public void setOrderTotalmaney(String orderTotalmaney) {
		this.orderTotalmaney = orderTotalmaney;
	}
	public String getDiscountedPrice() {
		return discountedPrice;
	}
	public void setDiscountedPrice(String discountedPrice) {
		this.discountedPrice = discountedPrice;
	}
	public String getAmountsPayable() {
		return amountsPayable;
	}
	public void setAmountsPayable(String amountsPayable) {
		this.amountsPayable = amountsPayable;
	}
	public String getBusinessCode() {
		return businessCode;
	}
	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}
	public String getPickupAddress() {
		return pickupAddress;
	}
	public void setPickupAddress(String pickupAddress) {
		this.pickupAddress = pickupAddress;
	}
	public String getPickupPhone() {
		return pickupPhone;
	}
	public void setPickupPhone(String pickupPhone) {
		this.pickupPhone = pickupPhone;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOrderRamrk() {
		return orderRamrk;
	}
	public void setOrderRamrk(String orderRamrk) {
		this.orderRamrk = orderRamrk;
	}
	public String getSpecialName() {
		return specialName;
	}
	public void setSpecialName(String specialName) {
		this.specialName = specialName;
	}
	

}
