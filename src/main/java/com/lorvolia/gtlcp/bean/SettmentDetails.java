/*
 * Holds one settlement detail row as plain String fields: identifiers for the detail, settlement
 * and waybill, unit prices, loading and received quantities, loss, cash, consumption, management
 * and vehicle fees, and a time stamp. Setters store values as given, and the class does no
 * parsing, conversion or arithmetic on any amount, so totals are never checked against each other.
 */
package com.lorvolia.gtlcp.bean;

public class SettmentDetails {
	
private String ownerSettlementDetailId;//车方结算单ID
private String goodsUnitPrice;//货物结算单价
private String expectCost;//发车费用
private String transportUnitPrice;//运输费用结算单价
private String ownerSettlementId;//车方结算订单ID
private String cashAmount;//现金付款
private String actualLoadingNum;//运输量
private String transportationCost;//增加的运输费用
private String lossNumber;//跑冒损
private String lossDeductAmount;//损耗费用
private String consumeAmount;//消费付款
private String waybillId;//运单id
private String actualReceiveNum;//实收量
private String createtime;//时间
private String managementFee;//管理费

/**
 * Amounts are Strings, so a value such as "12.50" is returned exactly as set, and null until a
 * setter runs.
 */
public String getCashAmount() {
	return cashAmount;
}
public void setCashAmount(String cashAmount) {
	this.cashAmount = cashAmount;
}
public String getConsumeAmount() {
	return consumeAmount;
}
public void setConsumeAmount(String consumeAmount) {
	this.consumeAmount = consumeAmount;
}

public String getActualLoadingNum() {
	return actualLoadingNum;
}
/**
 * Reads vehicleFee, which is declared after all the methods at the end of the class; Java lets
 * methods use a field regardless of where it is declared.
 */
public String getVehicleFee() {
	return vehicleFee;
}
public void setVehicleFee(String vehicleFee) {
	this.vehicleFee = vehicleFee;
}
public String getOwnerSettlementDetailId() {
	return ownerSettlementDetailId;
}
public void setOwnerSettlementDetailId(String ownerSettlementDetailId) {
	this.ownerSettlementDetailId = ownerSettlementDetailId;
}
public String getGoodsUnitPrice() {
	return goodsUnitPrice;
}
public void setGoodsUnitPrice(String goodsUnitPrice) {
	this.goodsUnitPrice = goodsUnitPrice;
}
public String getExpectCost() {
	return expectCost;
}
public void setExpectCost(String expectCost) {
	this.expectCost = expectCost;
}
public String getTransportUnitPrice() {
	return transportUnitPrice;
}
public void setTransportUnitPrice(String transportUnitPrice) {
	this.transportUnitPrice = transportUnitPrice;
}
public String getOwnerSettlementId() {
	return ownerSettlementId;
}
public void setOwnerSettlementId(String ownerSettlementId) {
	this.ownerSettlementId = ownerSettlementId;
}
public void setActualLoadingNum(String actualLoadingNum) {
	this.actualLoadingNum = actualLoadingNum;
}
public String getTransportationCost() {
	return transportationCost;
}
public void setTransportationCost(String transportationCost) {
	this.transportationCost = transportationCost;
}
public String getLossNumber() {
	return lossNumber;
}
public void setLossNumber(String lossNumber) {
	this.lossNumber = lossNumber;
}
public String getLossDeductAmount() {
	return lossDeductAmount;
}
public void setLossDeductAmount(String lossDeductAmount) {
	this.lossDeductAmount = lossDeductAmount;
}
public String getWaybillId() {
	return waybillId;
}
public void setWaybillId(String waybillId) {
	this.waybillId = waybillId;
}
public String getActualReceiveNum() {
	return actualReceiveNum;
}
public void setActualReceiveNum(String actualReceiveNum) {
	this.actualReceiveNum = actualReceiveNum;
}

public String getCreatetime() {
	return createtime;
}
public void setCreatetime(String createtime) {
	this.createtime = createtime;
}

public String getManagementFee() {
	return managementFee;
}
public void setManagementFee(String managementFee) {
	this.managementFee = managementFee;
}
/**
 * Starts null like every other field here, and is read and written only through getVehicleFee and
 * setVehicleFee.
 */
private String vehicleFee;
}
