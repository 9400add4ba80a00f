/*
 * Holds one goods-owner transport cost record for a goods source: goods and transport unit prices
 * as BigDecimal, their measure units and codes, audit details, and a status code. The String
 * setters for ids, times, status and delete flag trim their input and keep null as null. The unit
 * setters and the Object-typed audit fields store values unchanged. The Yuan getters parse each
 * price's decimal text as an int before handing it to Utils.changeF2Y, and getCostStatusValue
 * turns the status code into a Chinese label.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

public class GoodsOwnerTranCostInfo implements Serializable {

    /**
     * Fixed so that serialized forms stay readable across builds as long as the field layout is
     * compatible.
     */
    private static final long serialVersionUID = -2308973626449578496L;

    private String costId;

    private String goodsSrcId;

    private BigDecimal goodsUnitPrice;

    private BigDecimal transportUnitPrice;

    private String executionTime;

    private String createTime;

    private String costStatus;

    /**
     * Typed as Object, so any value can be stored, and toString prints it through its own
     * toString.
     */
    private Object auditPseron;

    private String auditPersonId;

    private String auditTime;

    private Object aduitRemark;

    private String delFlag;

    /**
     * 货物与运输的计量单位及其编码
     */
    private String goodsMeasureUnitCode;
    private String goodsMeasureUnit;
    private String transportMeasureUnit;
    private String transportMeasureUnitCode;

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
        // Trimming stores " 12 " as "12", and null stays null instead of throwing on trim.
        this.costId = costId == null ? null : costId.trim();
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId == null ? null : goodsSrcId.trim();
    }

    public BigDecimal getGoodsUnitPrice() {
        return goodsUnitPrice;
    }

    /**
     * Requires goodsUnitPrice to be set, since null throws NullPointerException. A price whose
     * text has a fraction or an exponent, such as 12.5 or 1E+3, makes Integer.parseInt throw
     * NumberFormatException; 1250 passes through as 1250.
     */
    public String getGoodsUnitPriceYuan() {
        return Utils.changeF2Y(Integer.parseInt(goodsUnitPrice.toString()));
    }

    public void setGoodsUnitPrice(BigDecimal goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public BigDecimal getTransportUnitPrice() {
        return transportUnitPrice;
    }

    /**
     * Has the same preconditions as getGoodsUnitPriceYuan: a non-null transport price whose
     * toString is a plain integer within int range.
     */
    public String getTransportUnitPriceYuan() {
        return Utils.changeF2Y(Integer.parseInt(transportUnitPrice.toString()));
    }

    public void setTransportUnitPrice(BigDecimal transportUnitPrice) {
        this.transportUnitPrice = transportUnitPrice;
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime == null ? null : executionTime.trim();
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? null : createTime.trim();
    }

    public String getCostStatus() {
        return costStatus;
    }

    /**
     * A null code and any code other than 1, 2 or 3 both give 未知, so a missing status looks the
     * same as an unknown one.
     */
    public String getCostStatusValue() {
        // Switching on a null String throws NullPointerException, so null is handled before the
        // switch.
        if (costStatus == null) {
            return "未知";
        }
        String result;
        switch (costStatus) {
            case "1":
                result = "待审核";
                break;

            case "2":
                result = "运行中";
                break;

            case "3":
                result = "驳回";
                break;

            default:
                result = "未知";
                break;
        }
        return result;
    }

    public void setCostStatus(String costStatus) {
        // Trimming keeps an input like " 2 " from falling into the default branch of
        // getCostStatusValue.
        this.costStatus = costStatus == null ? null : costStatus.trim();
    }

    public Object getAuditPseron() {
        return auditPseron;
    }

    public void setAuditPseron(Object auditPseron) {
        this.auditPseron = auditPseron;
    }

    public String getAuditPersonId() {
        return auditPersonId;
    }

    public void setAuditPersonId(String auditPersonId) {
        this.auditPersonId = auditPersonId == null ? null : auditPersonId.trim();
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime == null ? null : auditTime.trim();
    }

    public Object getAduitRemark() {
        return aduitRemark;
    }

    public void setAduitRemark(Object aduitRemark) {
        this.aduitRemark = aduitRemark;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getGoodsMeasureUnitCode() {
        return goodsMeasureUnitCode;
    }

    /**
     * Unlike the id, time and status setters, the four measure unit setters store their input
     * untrimmed.
     */
    public void setGoodsMeasureUnitCode(String goodsMeasureUnitCode) {
        this.goodsMeasureUnitCode = goodsMeasureUnitCode;
    }

    public String getGoodsMeasureUnit() {
        return goodsMeasureUnit;
    }

    public void setGoodsMeasureUnit(String goodsMeasureUnit) {
        this.goodsMeasureUnit = goodsMeasureUnit;
    }

    public String getTransportMeasureUnit() {
        return transportMeasureUnit;
    }

    public void setTransportMeasureUnit(String transportMeasureUnit) {
        this.transportMeasureUnit = transportMeasureUnit;
    }

    public String getTransportMeasureUnitCode() {
        return transportMeasureUnitCode;
    }

    public void setTransportMeasureUnitCode(String transportMeasureUnitCode) {
        this.transportMeasureUnitCode = transportMeasureUnitCode;
    }

    @Override
    public String toString() {
        return "GoodsOwnerTranCostInfo{" +
                "costId='" + costId + '\'' +
                ", goodsSrcId='" + goodsSrcId + '\'' +
                ", goodsUnitPrice=" + goodsUnitPrice +

                ", transportUnitPrice=" + transportUnitPrice +
                ", executionTime='" + executionTime + '\'' +
                ", createTime='" + createTime + '\'' +
                ", costStatus='" + costStatus + '\'' +
                ", auditPseron=" + auditPseron +
                ", auditPersonId='" + auditPersonId + '\'' +
                ", auditTime='" + auditTime + '\'' +
                ", aduitRemark=" + aduitRemark +
                ", delFlag='" + delFlag + '\'' +
                ", goodsMeasureUnitCode='" + goodsMeasureUnitCode + '\'' +
                ", goodsMeasureUnit='" + goodsMeasureUnit + '\'' +
                ", transportMeasureUnit='" + transportMeasureUnit + '\'' +
                ", transportMeasureUnitCode='" + transportMeasureUnitCode + '\'' +
                '}';
    }
}
