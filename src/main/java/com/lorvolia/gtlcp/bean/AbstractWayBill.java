package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public abstract class AbstractWayBill implements Serializable{

    private static final long serialVersionUID = -4760327562299859696L;

    /**
     * 运单ID
     * @mbg.generated
     */
    private String waybillId;

    /**
     * 货物单价
     * @mbg.generated
     */
    private BigDecimal goodsUnitPrice;

    /**
     * 运费单价
     * @mbg.generated
     */
    private BigDecimal transportUnitPrice;

    /**
     * 限额金额（元）
     * @mbg.generated
     */
    private BigDecimal quotaAmount;

    /**
     * 货物计量单位
     * @mbg.generated
     */
    private String goodsMeasureUnit;

    /**
     * 运费计量单位
     * @mbg.generated
     */
    private String transportMeasureUnit;

    /**
     * 执行阶段
     * @mbg.generated
     */
    private String executionStage;

    /**
     * 损耗范围
     * @mbg.generated
     */
    private BigDecimal lossRange;

    /**
     * 损耗扣款类型
     * @mbg.generated
     */
    private String lossDeductType;

    /**
     * 结算规则(0--至装车完成处 1--至卸车完成处)
     * @mbg.generated
     */
    private String settlementRule;

    /**
     * 柴油扣款额,元
     * @mbg.generated
     */
    private BigDecimal petrolAmount;
    /**
     * 汽油扣款额,元
     * @mbg.generated
     */
    private BigDecimal gasAmount;

    /**
     * 蛋糕使用比例(0-100)
     * @mbg.generated
     */
    private BigDecimal consumeSettlementPr;

    /**
     * 结算周期
     * @mbg.generated
     */
    private BigDecimal settlementCycle;

    /**
     * 结算方式
     * @mbg.generated
     */
    private String consumeSettlementType;

    /**
     * 线下结算付款方
     * @mbg.generated
     */
    private String offlineSettlementPayer;

    /**
     * 是否他领（0-否，1-是）
     * @mbg.generated
     */
    private String isOtherConfirm;

    public String getWaybillId() {
        return waybillId;
    }

    public void setWaybillId(String waybillId) {
        this.waybillId = waybillId == null ? null : waybillId.trim();
    }

    public BigDecimal getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    public void setGoodsUnitPrice(BigDecimal goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public BigDecimal getTransportUnitPrice() {
        return transportUnitPrice;
    }

    public void setTransportUnitPrice(BigDecimal transportUnitPrice) {
        this.transportUnitPrice = transportUnitPrice;
    }

    public BigDecimal getQuotaAmount() {
        return quotaAmount;
    }

    public void setQuotaAmount(BigDecimal quotaAmount) {
        this.quotaAmount = quotaAmount;
    }

    public String getGoodsMeasureUnit() {
        return goodsMeasureUnit;
    }

    public void setGoodsMeasureUnit(String goodsMeasureUnit) {
        this.goodsMeasureUnit = goodsMeasureUnit == null ? null : goodsMeasureUnit.trim();
    }

    public String getTransportMeasureUnit() {
        return transportMeasureUnit;
    }

    public void setTransportMeasureUnit(String transportMeasureUnit) {
        this.transportMeasureUnit = transportMeasureUnit == null ? null : transportMeasureUnit.trim();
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
        this.lossDeductType = lossDeductType;
    }

    public String getSettlementRule() {
        return settlementRule;
    }

    public void setSettlementRule(String settlementRule) {
        this.settlementRule = settlementRule;
    }

    public BigDecimal getPetrolAmount() {
        return petrolAmount;
    }

    public void setPetrolAmount(BigDecimal petrolAmount) {
        this.petrolAmount = petrolAmount;
    }

    public BigDecimal getGasAmount() {
        return gasAmount;
    }

    public void setGasAmount(BigDecimal gasAmount) {
        this.gasAmount = gasAmount;
    }

    public BigDecimal getConsumeSettlementPr() {
        return consumeSettlementPr;
    }

    public void setConsumeSettlementPr(BigDecimal consumeSettlementPr) {
        this.consumeSettlementPr = consumeSettlementPr;
    }


    public BigDecimal getSettlementCycle() {
        return settlementCycle;
    }

    public void setSettlementCycle(BigDecimal settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getConsumeSettlementType() {
        return consumeSettlementType;
    }

    public void setConsumeSettlementType(String consumeSettlementType) {
        this.consumeSettlementType = consumeSettlementType;
    }

    public String getOfflineSettlementPayer() {
        return offlineSettlementPayer;
    }

    public void setOfflineSettlementPayer(String offlineSettlementPayer) {
        this.offlineSettlementPayer = offlineSettlementPayer;
    }

    public String getIsOtherConfirm() {
        return isOtherConfirm;
    }

    public void setIsOtherConfirm(String isOtherConfirm) {
        this.isOtherConfirm = isOtherConfirm;
    }



}
