/*
 * Holds the settlement detail for one waybill as a plain mutable bean. Each of its 26 private
 * fields has a getter and a setter, and no method here computes anything. The fields cover ids
 * that link the detail to a settlement and a waybill, per-ton prices, loss quantities and
 * deductions, fees, cash and fuel amounts, loaded and received quantities, and configuration
 * strings. Amounts are BigDecimal, except for three price fields held as yuan text. Only the
 * setters for vehicleSettlementId, waybillId and createtime trim their input.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 运单结算详情
 */
public class VehicleSettlementDetail  implements Serializable {

    /**
     * Owner's unit price as yuan text. It is separate from the BigDecimal farePrice and
     * goodsUnitPrice, and nothing here parses or syncs them, so setting one leaves the others
     * unchanged.
     */
    private  String farePriceYuan;//元；货主单价
    /**
     * Vehicle owner's unit price as yuan text, independent of the BigDecimal transportUnitPrice;
     * neither is derived from the other.
     */
    private  String transportUnitPriceYuan;//元；车主单价

    public String getFarePriceYuan() {
        return farePriceYuan;
    }

    public void setFarePriceYuan(String farePriceYuan) {
        this.farePriceYuan = farePriceYuan;
    }

    public String getTransportUnitPriceYuan() {
        return transportUnitPriceYuan;
    }

    public void setTransportUnitPriceYuan(String transportUnitPriceYuan) {
        this.transportUnitPriceYuan = transportUnitPriceYuan;
    }

    /**
     * 	车货单号
     */
     private String  waybillSn;

     public String getWaybillSn() {
          return waybillSn;
     }

     /**
      * Stores the value as given with no trim, unlike setWaybillId, so " 12 " stays " 12 " here.
      */
     public void setWaybillSn(String waybillSn) {
          this.waybillSn = waybillSn;
     }

     /**
      * 结算系统生成的主键id
      */
    private String vehicleSettlementDetailId;

    /**
     * 结算单id
     */
    private String vehicleSettlementId;

    /**
     * 车货单id
     */
    private String waybillId;

    /**
     * 货物单价(元/吨)
     */
    private BigDecimal goodsUnitPrice;

    /**
     * 运费单价(元/吨)
     */
    private BigDecimal transportUnitPrice;

    /**
     * 定损数量(吨)
     */
    private BigDecimal lossNumber;

    /**
     * 定损扣款(元)
     */
    private BigDecimal lossDeductAmount;

    /**
     * 结算管理费(元)
     */
    private BigDecimal managementFee;

    /**
     * 运费(元)
     */
    private BigDecimal transportationCost;
    /**
     * Another goods unit price with its own accessors. It is not linked to goodsUnitPrice or
     * farePriceYuan, so a caller must set each one it intends to read.
     */
    private BigDecimal farePrice;//货物单价
     /**
      * 车货单好绑定日期
      */
    private String createtime;

    /**
     * 现金额度
     */
    private BigDecimal cashAmount;

    /**
     * 油费额度
     */
    private BigDecimal consumeAmount;

    /**
     * 实际装货数量
     */
    private BigDecimal actualLoadingNum;

    /**
     * 实际收货数量
     */
    private BigDecimal actualReceiveNum;

    /**
     * 结算时的车费
     */
    private BigDecimal vehicleFee;

    /**
     * 预期费用
     */
    private BigDecimal expectCost;

    /**
     * 定损率
     */
    private BigDecimal lossRange;

    /**
     * 用于备份联单配置,见联单必填配置,车货单时，新增分类，见车货单必填配置
     */
    private String vehicleCharges;

    /**
     * 定损扣款方式配置
     */
    private String lossDeductType;

    /**
     * 结算周期  默认不选
     */
    private BigDecimal settlementCycle;

    /**
     * 1.快易付配置.2.电子联单场景必填.
     */
    private String receiveGoodsCfg;

    /**
     * 额度
     */
    private BigDecimal quotaAmount;

    public String getVehicleSettlementDetailId() {
        return vehicleSettlementDetailId;
    }

    /**
     * Stored untrimmed, unlike the settlement and waybill id setters below.
     */
    public void setVehicleSettlementDetailId(String vehicleSettlementDetailId) {
        this.vehicleSettlementDetailId = vehicleSettlementDetailId;
    }

    public String getVehicleSettlementId() {
        return vehicleSettlementId;
    }

    /**
     * A null value stays null rather than throwing. Otherwise surrounding whitespace is removed,
     * so " VS01 " is stored as "VS01" and an all-blank value becomes "".
     */
    public void setVehicleSettlementId(String vehicleSettlementId) {
        this.vehicleSettlementId = vehicleSettlementId == null ? null : vehicleSettlementId.trim();
    }

    public String getWaybillId() {
        return waybillId;
    }

    /**
     * Uses the same null-passing trim as setVehicleSettlementId, so " W9 " is stored as "W9".
     */
    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId == null ? null : waybillId.trim();
    }

    /**
     * BigDecimal getters return null until a value is set; there is no default of zero, so
     * arithmetic on an unset field throws NullPointerException.
     */
    public BigDecimal getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    /**
     * The caller's reference is kept as is; BigDecimal is immutable, so the caller cannot change
     * the stored value afterwards.
     */
    public void setGoodsUnitPrice(BigDecimal goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public BigDecimal getTransportUnitPrice() {
        return transportUnitPrice;
    }

    public void setTransportUnitPrice(BigDecimal transportUnitPrice) {
        this.transportUnitPrice = transportUnitPrice;
    }

    public BigDecimal getLossNumber() {
        return lossNumber;
    }

    /**
     * lossNumber, lossDeductAmount and lossRange are set independently; no method here derives the
     * deduction from the quantity or the rate.
     */
    public void setLossNumber(BigDecimal lossNumber) {
        this.lossNumber = lossNumber;
    }

    public BigDecimal getLossDeductAmount() {
        return lossDeductAmount;
    }

    public void setLossDeductAmount(BigDecimal lossDeductAmount) {
        this.lossDeductAmount = lossDeductAmount;
    }

    public BigDecimal getManagementFee() {
        return managementFee;
    }

    public void setManagementFee(BigDecimal managementFee) {
        this.managementFee = managementFee;
    }

    public BigDecimal getTransportationCost() {
        return transportationCost;
    }

    public void setTransportationCost(BigDecimal transportationCost) {
        this.transportationCost = transportationCost;
    }

    public String getCreatetime() {
        return createtime;
    }

    /**
     * The time is kept as trimmed text and never parsed, so any format is accepted; null stays
     * null.
     */
    public void setCreatetime(String createtime) {
        this.createtime = createtime == null ? null : createtime.trim();
    }

    public BigDecimal getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(BigDecimal cashAmount) {
        this.cashAmount = cashAmount;
    }

    public BigDecimal getConsumeAmount() {
        return consumeAmount;
    }

    public void setConsumeAmount(BigDecimal consumeAmount) {
        this.consumeAmount = consumeAmount;
    }

    public BigDecimal getActualLoadingNum() {
        return actualLoadingNum;
    }

    public void setActualLoadingNum(BigDecimal actualLoadingNum) {
        this.actualLoadingNum = actualLoadingNum;
    }

    public BigDecimal getActualReceiveNum() {
        return actualReceiveNum;
    }

    public void setActualReceiveNum(BigDecimal actualReceiveNum) {
        this.actualReceiveNum = actualReceiveNum;
    }

    public BigDecimal getVehicleFee() {
        return vehicleFee;
    }

    public void setVehicleFee(BigDecimal vehicleFee) {
        this.vehicleFee = vehicleFee;
    }

    public BigDecimal getExpectCost() {
        return expectCost;
    }

    public void setExpectCost(BigDecimal expectCost) { this.expectCost = expectCost; }

    public BigDecimal getLossRange() {
        return lossRange;
    }

    public void setLossRange(BigDecimal lossRange) {
        this.lossRange = lossRange;
    }

    public String getLossDeductType() {
        return lossDeductType;
    }

    /**
     * Stored untrimmed, and no check limits it to a known set of types.
     */
    public void setLossDeductType(String lossDeductType) {
        this.lossDeductType = lossDeductType;
    }

    public BigDecimal getSettlementCycle() {
        return settlementCycle;
    }

    /**
     * Stays null unless set, matching the field note that no cycle is chosen by default.
     */
    public void setSettlementCycle(BigDecimal settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getReceiveGoodsCfg() {
        return receiveGoodsCfg;
    }

    /**
     * Free text; no code here checks the two scenarios that the field note names.
     */
    public void setReceiveGoodsCfg(String receiveGoodsCfg) {
        this.receiveGoodsCfg = receiveGoodsCfg;
    }

    public BigDecimal getQuotaAmount() {
        return quotaAmount;
    }

    public void setQuotaAmount(BigDecimal quotaAmount) {
        this.quotaAmount = quotaAmount;
    }

    public BigDecimal getFarePrice() {
        return farePrice;
    }

    public void setFarePrice(BigDecimal farePrice) {
        this.farePrice = farePrice;
    }

    public String getVehicleCharges() {
        return vehicleCharges;
    }

    /**
     * Config text stored as given; nothing here parses or validates it.
     */
    public void setVehicleCharges(String vehicleCharges) {
        this.vehicleCharges = vehicleCharges;
    }
}
