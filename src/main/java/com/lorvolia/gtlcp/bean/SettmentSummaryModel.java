/*
 * Describes one settlement summary row: settlement number, waybill count, cash and consumption
 * payments, offline receipts and status, each kept as a String. Getters and setters pass values
 * through unchanged, so a count like waybillSum is text such as "3", not a number.
 */
package com.lorvolia.gtlcp.bean;

public class SettmentSummaryModel {
	private String settlementNo;//结算编号
	private String waybillSum;//运单数量
	private String settlementCashAmount;//结算现金付款
	private String settlementConsumeAmount;//结算消费付款
	private String offlineReceiveAmount;//线下收款
	private String settlementStatus;//结算状态
	
	
	/**
	 * No field is derived from another; the consumption total, cash total and offline receipt are
	 * set independently and never summed here.
	 */
	public String getSettlementConsumeAmount() {
		return settlementConsumeAmount;
	}

	public void setSettlementConsumeAmount(String settlementConsumeAmount) {
		this.settlementConsumeAmount = settlementConsumeAmount;
	}

	public String getOfflineReceiveAmount() {
		return offlineReceiveAmount;
	}

	public void setOfflineReceiveAmount(String offlineReceiveAmount) {
		this.offlineReceiveAmount = offlineReceiveAmount;
	}

	public String getSettlementStatus() {
		return settlementStatus;
	}

	public void setSettlementStatus(String settlementStatus) {
		this.settlementStatus = settlementStatus;
	}

	public String getSettlementNo() {
		return settlementNo;
	}

	public void setSettlementNo(String settlementNo) {
		this.settlementNo = settlementNo;
	}

	public String getWaybillSum() {
		return waybillSum;
	}

	public void setWaybillSum(String waybillSum) {
		this.waybillSum = waybillSum;
	}

	public String getSettlementCashAmount() {
		return settlementCashAmount;
	}

	public void setSettlementCashAmount(String settlementCashAmount) {
		this.settlementCashAmount = settlementCashAmount;
	}

	

}
