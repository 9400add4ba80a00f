/*
 * Holds one vehicle's settlement terms as a serializable bean: fleet and user identity, goods and
 * transport unit prices, fare, loss and rounding rules, quota, payment, bonus and discount
 * settings. Values go in and out through setters and getters with no checks across fields. Most
 * String setters trim their input, while the fleet, userName, userAccount, fareTypeValue and
 * quota-text setters store it as given. Three derived getters turn the stored goods price,
 * transport price and fare amount into two-decimal strings by dividing by 100, and toString prints
 * most fields together with the object's hash.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * Only the implicit no-argument constructor exists, so every field starts null until its setter
 * runs; the three Yuan getters handle that by returning "0" for a null amount.
 */
public class SettlementVehicleInfo implements Serializable{

	private String fleetId;
	private String fleetName;
	private String fleetUserId;
	private String fleetUserName;
	private String fleetUserAccount;

	/**
	 * Divides goodsUnitPrice by 100 at scale 2 with ROUND_DOWN, which drops extra digits toward
	 * zero: 12345 gives "123.45", 1999.9 gives "19.99", and -150.7 gives "-1.50". A null price
	 * yields the bare string "0", not "0.00", so text comparisons must expect both forms.
	 */
	public String getGoodsUnitPriceYuan() {
		if (null == goodsUnitPrice)
			return "0";
		return goodsUnitPrice.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).toString();

	}

	/**
	 * Applies the same divide-by-100, two-decimal, toward-zero conversion to transportUnitPrice
	 * only, never to oTransportUnitPrice: 8800 gives "88.00" and null gives "0".
	 */
	public String getTransportUnitPriceYuan() {
		if (null == transportUnitPrice)
			return "0";
		return transportUnitPrice.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).toString();

	}

	/**
	 * Converts fareAmount the same way: 100050 gives "1000.50", 7 gives "0.07", and zero gives
	 * "0.00" while null gives "0".
	 */
	public String getFareAmountYuan() {
		if (null == fareAmount)
			return "0";
		return fareAmount.divide(new BigDecimal("100"), 2, BigDecimal.ROUND_DOWN).toString();

	}

	/**
	 * Fixed identifier for Java serialization; changing it makes streams written with the old
	 * value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -7228269344893845765L;

	private String settlementId;

	/**
	 * Read by getGoodsUnitPriceYuan, which treats the stored number as 100 times the figure it
	 * returns.
	 */
	private BigDecimal goodsUnitPrice;

	private String goodsMeasureUnitCode;

	/**
	 * Typed as Object, so any value is accepted and kept without conversion; toString prints it
	 * through its own toString, or "null".
	 */
	private Object goodsMeasureUnit;

	/**
	 * Read by getTransportUnitPriceYuan; oTransportUnitPrice is a separate field and is left
	 * untouched when this one is set.
	 */
	private BigDecimal transportUnitPrice;

	/**
	 * Read by getFareAmountYuan, which reports it divided by 100 to two decimals.
	 */
	private BigDecimal fareAmount;

	/**
	 * fareType is trimmed by its setter while fareTypeValue is stored exactly as passed, so the
	 * two may differ in surrounding spaces.
	 */
	private String fareType;
	private String fareTypeValue;

	private String transportMeasureUnitCode;

	private Object transportMeasureUnit;

	private String executionStage;

	private BigDecimal lossRange;

	private String lossDeductType;

	/**
	 * Boxed Short so it can stay null; unboxing a null value into a short would throw
	 * NullPointerException.
	 */
	private Short settlementCycle;

	private String vehiclePriority;

	private String settlementRule;
	/**
	 * The class never computes quotaAmountYuan or quotaAmountYuanShow from quotaAmount; all three
	 * are set separately, so they only agree if whoever fills the bean sets them consistently.
	 */
	private BigDecimal quotaAmount;
	private String quotaAmountYuan; // 结算限额
	private String quotaAmountYuanShow;
	private String transAmountRule;

	private String vehicleUserId;

	private String vehicleId;

	/**
	 * Typed as Object like the measure-unit fields, so any value is stored as given and no
	 * trimming applies.
	 */
	private Object vehicleNumber;

	private String userMobile;

	private String driverMobile;

	private String vehicleSettlementStatus;

	private String vehicleRoundingType;

	private BigDecimal vehicleRoundingAmount;

	private BigDecimal vehicleMoreLossRange;

	private String vehicleMoreLossDeductType;

	private String vehicleBonsConfigId;

	private BigDecimal vehicleBounsPro;

	private String consumeSettlementType;

	private String goodsSettlmentCfgId;

	private String vehiclePayType;

	private String orderModel;

	/**
	 * Holds an amount as text; its setter trims it but nothing parses it as a number.
	 */
	private String expectPullAmount;
	private String vehicleCostType;

	private String isCardAjust;
	private String userName;
	private String userAccount;
	// 原始的运费单价
	private BigDecimal oTransportUnitPrice;
	/**
	 * Not read by any of the Yuan getters; it is only stored, returned and printed by toString.
	 */
	private BigDecimal discountPrice;

	public BigDecimal getDiscountPrice() {
		return discountPrice;
	}

	public String getFleetName() {
		return fleetName;
	}

	/**
	 * Unlike setSettlementId, the fleet and user setters store the value untrimmed, so " A " stays
	 * " A ".
	 */
	public void setFleetName(String fleetName) {
		this.fleetName = fleetName;
	}

	public String getFleetUserId() {
		return fleetUserId;
	}

	public void setFleetUserId(String fleetUserId) {
		this.fleetUserId = fleetUserId;
	}

	public String getFleetUserName() {
		return fleetUserName;
	}

	public void setFleetUserName(String fleetUserName) {
		this.fleetUserName = fleetUserName;
	}

	public String getFleetUserAccount() {
		return fleetUserAccount;
	}

	public void setFleetUserAccount(String fleetUserAccount) {
		this.fleetUserAccount = fleetUserAccount;
	}

	public void setDiscountPrice(BigDecimal discountPrice) {
		this.discountPrice = discountPrice;
	}

	public BigDecimal getoTransportUnitPrice() {
		return oTransportUnitPrice;
	}

	public void setoTransportUnitPrice(BigDecimal oTransportUnitPrice) {
		this.oTransportUnitPrice = oTransportUnitPrice;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getFleetId() {
		return fleetId;
	}

	public void setFleetId(String fleetId) {
		this.fleetId = fleetId;
	}

	public String getUserAccount() {
		return userAccount;
	}

	public void setUserAccount(String userAccount) {
		this.userAccount = userAccount;
	}

	public String getFareTypeValue() {
		return fareTypeValue;
	}

	public void setFareTypeValue(String fareTypeValue) {
		this.fareTypeValue = fareTypeValue;
	}

	public String getQuotaAmountYuanShow() {
		return quotaAmountYuanShow;
	}

	public void setQuotaAmountYuanShow(String quotaAmountYuanShow) {
		this.quotaAmountYuanShow = quotaAmountYuanShow;
	}

	/**
	 * Stores the text as given; nothing checks that it matches quotaAmount divided by 100.
	 */
	public void setQuotaAmountYuan(String quotaAmountYuan) {
		this.quotaAmountYuan = quotaAmountYuan;
	}

	public String getQuotaAmountYuan() {
		return quotaAmountYuan;
	}

	public String getSettlementId() {
		return settlementId;
	}

	public void setSettlementId(String settlementId) {
		// Trims surrounding whitespace, so " S1 " is stored as "S1" and an all-blank string
		// becomes ""; null stays null rather than becoming empty. The other trimming setters below
		// follow the same rule.
		this.settlementId = settlementId == null ? null : settlementId.trim();
	}

	public BigDecimal getGoodsUnitPrice() {
		return goodsUnitPrice;
	}

	public void setGoodsUnitPrice(BigDecimal goodsUnitPrice) {
		this.goodsUnitPrice = goodsUnitPrice;
	}

	public String getGoodsMeasureUnitCode() {
		return goodsMeasureUnitCode;
	}

	public void setGoodsMeasureUnitCode(String goodsMeasureUnitCode) {
		this.goodsMeasureUnitCode = goodsMeasureUnitCode == null ? null : goodsMeasureUnitCode.trim();
	}

	public Object getGoodsMeasureUnit() {
		return goodsMeasureUnit;
	}

	public void setGoodsMeasureUnit(Object goodsMeasureUnit) {
		this.goodsMeasureUnit = goodsMeasureUnit;
	}

	public BigDecimal getTransportUnitPrice() {
		return transportUnitPrice;
	}

	public void setTransportUnitPrice(BigDecimal transportUnitPrice) {
		this.transportUnitPrice = transportUnitPrice;
	}

	public BigDecimal getFareAmount() {
		return fareAmount;
	}

	public void setFareAmount(BigDecimal fareAmount) {
		this.fareAmount = fareAmount;
	}

	public String getFareType() {
		return fareType;
	}

	public void setFareType(String fareType) {
		this.fareType = fareType == null ? null : fareType.trim();
	}

	public String getTransportMeasureUnitCode() {
		return transportMeasureUnitCode;
	}

	public void setTransportMeasureUnitCode(String transportMeasureUnitCode) {
		this.transportMeasureUnitCode = transportMeasureUnitCode == null ? null : transportMeasureUnitCode.trim();
	}

	public Object getTransportMeasureUnit() {
		return transportMeasureUnit;
	}

	public void setTransportMeasureUnit(Object transportMeasureUnit) {
		this.transportMeasureUnit = transportMeasureUnit;
	}

	public String getExecutionStage() {
		return executionStage;
	}

	public void setExecutionStage(String executionStage) {
		this.executionStage = executionStage == null ? null : executionStage.trim();
	}

	public BigDecimal getLossRange() {
		return lossRange;
	}

	public void setLossRange(BigDecimal lossRange) {
		this.lossRange = lossRange;
	}

	public String getLossDeductType() {
		return lossDeductType;
	}

	public void setLossDeductType(String lossDeductType) {
		this.lossDeductType = lossDeductType == null ? null : lossDeductType.trim();
	}

	public Short getSettlementCycle() {
		return settlementCycle;
	}

	public void setSettlementCycle(Short settlementCycle) {
		this.settlementCycle = settlementCycle;
	}

	public String getVehiclePriority() {
		return vehiclePriority;
	}

	public void setVehiclePriority(String vehiclePriority) {
		this.vehiclePriority = vehiclePriority == null ? null : vehiclePriority.trim();
	}

	public String getSettlementRule() {
		return settlementRule;
	}

	public void setSettlementRule(String settlementRule) {
		this.settlementRule = settlementRule == null ? null : settlementRule.trim();
	}

	public BigDecimal getQuotaAmount() {
		return quotaAmount;
	}

	public void setQuotaAmount(BigDecimal quotaAmount) {
		this.quotaAmount = quotaAmount;
	}

	public String getTransAmountRule() {
		return transAmountRule;
	}

	public void setTransAmountRule(String transAmountRule) {
		this.transAmountRule = transAmountRule == null ? null : transAmountRule.trim();
	}

	public String getVehicleUserId() {
		return vehicleUserId;
	}

	public void setVehicleUserId(String vehicleUserId) {
		this.vehicleUserId = vehicleUserId == null ? null : vehicleUserId.trim();
	}

	public String getVehicleId() {
		return vehicleId;
	}

	public void setVehicleId(String vehicleId) {
		this.vehicleId = vehicleId == null ? null : vehicleId.trim();
	}

	public Object getVehicleNumber() {
		return vehicleNumber;
	}

	public void setVehicleNumber(Object vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}

	public String getUserMobile() {
		return userMobile;
	}

	public void setUserMobile(String userMobile) {
		this.userMobile = userMobile == null ? null : userMobile.trim();
	}

	public String getDriverMobile() {
		return driverMobile;
	}

	public void setDriverMobile(String driverMobile) {
		this.driverMobile = driverMobile == null ? null : driverMobile.trim();
	}

	public String getVehicleSettlementStatus() {
		return vehicleSettlementStatus;
	}

	public void setVehicleSettlementStatus(String vehicleSettlementStatus) {
		this.vehicleSettlementStatus = vehicleSettlementStatus == null ? null : vehicleSettlementStatus.trim();
	}

	public String getVehicleRoundingType() {
		return vehicleRoundingType;
	}

	public void setVehicleRoundingType(String vehicleRoundingType) {
		this.vehicleRoundingType = vehicleRoundingType == null ? null : vehicleRoundingType.trim();
	}

	public BigDecimal getVehicleRoundingAmount() {
		return vehicleRoundingAmount;
	}

	public void setVehicleRoundingAmount(BigDecimal vehicleRoundingAmount) {
		this.vehicleRoundingAmount = vehicleRoundingAmount;
	}

	public BigDecimal getVehicleMoreLossRange() {
		return vehicleMoreLossRange;
	}

	public void setVehicleMoreLossRange(BigDecimal vehicleMoreLossRange) {
		this.vehicleMoreLossRange = vehicleMoreLossRange;
	}

	public String getVehicleMoreLossDeductType() {
		return vehicleMoreLossDeductType;
	}

	public void setVehicleMoreLossDeductType(String vehicleMoreLossDeductType) {
		this.vehicleMoreLossDeductType = vehicleMoreLossDeductType == null ? null : vehicleMoreLossDeductType.trim();
	}

	public String getVehicleBonsConfigId() {
		return vehicleBonsConfigId;
	}

	public void setVehicleBonsConfigId(String vehicleBonsConfigId) {
		this.vehicleBonsConfigId = vehicleBonsConfigId == null ? null : vehicleBonsConfigId.trim();
	}

	public BigDecimal getVehicleBounsPro() {
		return vehicleBounsPro;
	}

	public void setVehicleBounsPro(BigDecimal vehicleBounsPro) {
		this.vehicleBounsPro = vehicleBounsPro;
	}

	public String getConsumeSettlementType() {
		return consumeSettlementType;
	}

	public void setConsumeSettlementType(String consumeSettlementType) {
		this.consumeSettlementType = consumeSettlementType == null ? null : consumeSettlementType.trim();
	}

	public String getGoodsSettlmentCfgId() {
		return goodsSettlmentCfgId;
	}

	public void setGoodsSettlmentCfgId(String goodsSettlmentCfgId) {
		this.goodsSettlmentCfgId = goodsSettlmentCfgId == null ? null : goodsSettlmentCfgId.trim();
	}

	public String getVehiclePayType() {
		return vehiclePayType;
	}

	public void setVehiclePayType(String vehiclePayType) {
		this.vehiclePayType = vehiclePayType == null ? null : vehiclePayType.trim();
	}

	public String getOrderModel() {
		return orderModel;
	}

	public void setOrderModel(String orderModel) {
		this.orderModel = orderModel == null ? null : orderModel.trim();
	}

	public String getExpectPullAmount() {
		return expectPullAmount;
	}

	public void setExpectPullAmount(String expectPullAmount) {
		this.expectPullAmount = expectPullAmount == null ? null : expectPullAmount.trim();
	}

	public String getVehicleCostType() {
		return vehicleCostType;
	}

	public void setVehicleCostType(String vehicleCostType) {
		this.vehicleCostType = vehicleCostType == null ? null : vehicleCostType.trim();
	}

	public String getIsCardAjust() {
		return isCardAjust;
	}

	public void setIsCardAjust(String isCardAjust) {
		this.isCardAjust = isCardAjust == null ? null : isCardAjust.trim();
	}

	/**
	 * Builds a one-line dump of most fields in a fixed order; fields not named in the chain, such
	 * as fleetName, userName and quotaAmountYuanShow, do not appear, so a new field shows up only
	 * if it is added here.
	 */
	@Override
	public String toString() {
		// hashCode is not overridden, so the Hash value is Object's and two instances holding
		// equal data usually print different hashes; null fields print as "null".
		return getClass().getSimpleName() + " [Hash = " + hashCode() + ", settlementId=" + settlementId + ", goodsUnitPrice=" + goodsUnitPrice
				+ ", goodsMeasureUnitCode=" + goodsMeasureUnitCode + ", goodsMeasureUnit=" + goodsMeasureUnit + ", transportUnitPrice="
				+ transportUnitPrice + ", fareAmount=" + fareAmount + ", fareType=" + fareType + ", transportMeasureUnitCode="
				+ transportMeasureUnitCode + ", transportMeasureUnit=" + transportMeasureUnit + ", executionStage=" + executionStage
				+ ", lossRange=" + lossRange + ", lossDeductType=" + lossDeductType + ", settlementCycle=" + settlementCycle
				+ ", vehiclePriority=" + vehiclePriority + ", settlementRule=" + settlementRule + ", quotaAmount=" + quotaAmount
				+ ", transAmountRule=" + transAmountRule + ", vehicleUserId=" + vehicleUserId + ", vehicleId=" + vehicleId
				+ ", vehicleNumber=" + vehicleNumber + ", userMobile=" + userMobile + ", driverMobile=" + driverMobile
				+ ", vehicleSettlementStatus=" + vehicleSettlementStatus + ", vehicleRoundingType=" + vehicleRoundingType
				+ ", vehicleRoundingAmount=" + vehicleRoundingAmount + ", vehicleMoreLossRange=" + vehicleMoreLossRange
				+ ", vehicleMoreLossDeductType=" + vehicleMoreLossDeductType + ", vehicleBonsConfigId=" + vehicleBonsConfigId
				+ ", vehicleBounsPro=" + vehicleBounsPro + ", consumeSettlementType=" + consumeSettlementType + ", goodsSettlmentCfgId="
				+ goodsSettlmentCfgId + ", vehiclePayType=" + vehiclePayType + ", orderModel=" + orderModel + ", expectPullAmount="
				+ expectPullAmount + ", vehicleCostType=" + vehicleCostType + ", isCardAjust=" + isCardAjust + ", oTransportUnitPrice="
				+ oTransportUnitPrice + ", discountPrice=" + discountPrice + ", fleetId=" + fleetId + ", serialVersionUID=" + serialVersionUID + "]";
	} 
}
