/*
 * Describes one transport cost entry for a goods source: goods and transport unit prices held as
 * BigDecimal amounts in fen, plus a tax point, an adjustment amount, an up or down mode, fare text
 * and fare amount, measure units, timestamps and the operator. Two pricing methods take a base
 * price, deduct the tax share and then add or subtract the adjustment according to justModel.
 * Several Yuan getters parse a stored fen amount to an int and pass it to Utils.changeF2Y for
 * display. The id, time, tax point and adjustment setters trim and keep null; the unit, fare and
 * justModel setters store values as given.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

//车辆价格
public class GoodsVehicleTranCostInfo implements Serializable {

    private static final long serialVersionUID = -8289856588611892197L;

    //运输费用id
    private String costId;

    //发运地id
    private String goodsSrcId;

    //货物单价（单位:分）
    private BigDecimal goodsUnitPrice;

    //运输单价（单位:分）
    private BigDecimal transportUnitPrice;


    //删除标识
    private String delFlag;

    //操作人
    private Object operatePseron;

    //操作人id
    private String opeatePersonId;

    //创建时间
    private String createTime;

    //生效时间
    private String executionTime;


    //车辆运输类型
    private String vehicleTransportType;

    /**************************车主*********************/
    //税点
    private String taxPoint;

    //上涨或下浮金额
    private String adjustmentAmount;

    //运费方式(自定义文本类型)
    private String fareType;

    //运费(单位:分)
    private String fareAmount;

    //凌驾模式（01：上涨,其他：下浮）
    private String justModel;

    //货物计量单位code
    private String goodsMeasureUnitCode;
    //货物计量单位
    private String goodsMeasureUnit;

    //车主货物运输计量单位
    private String transportMeasureUnit;

    //车主货物运输计量单位code
    private String transportMeasureUnitCode;

    /**
     * Companion text for fareType, stored without trimming and left out of toString.
     */
    private String fareTypeValue;

    public String getFareTypeValue() {
        return fareTypeValue;
    }

    public void setFareTypeValue(String fareTypeValue) {
        this.fareTypeValue = fareTypeValue;
    }

    /**
     * Result is price0 minus price0 times taxPoint, then plus adjustmentAmount when justModel is
     * "01" and minus it otherwise, including when justModel is null. Example: price0 1000,
     * taxPoint "0.06" and adjustmentAmount "50" give 1000 - 60.00 = 940.00, then 990.00 for "01"
     * or 890.00 otherwise. taxPoint and adjustmentAmount must both hold numeric text first,
     * because new BigDecimal throws NullPointerException on null and NumberFormatException on
     * non-numeric text.
     */
    public BigDecimal getVehicleTransportUnitPrice(BigDecimal price0) {

        BigDecimal temp = price0.subtract(price0.multiply(new BigDecimal(this.taxPoint)));
        if ("01".equals(justModel)) {
            return temp.add(new BigDecimal(adjustmentAmount));
        } else {
            return temp.subtract(new BigDecimal(adjustmentAmount));
        }
    }

    /**
     * Performs the identical calculation on owerAmt, so with the same fields both methods return
     * the same value for the same input; neither method uses the stored goods or transport unit
     * prices.
     */
    public BigDecimal getOwnerTransportUnitPrice(BigDecimal owerAmt) {

        BigDecimal temp = owerAmt.subtract(owerAmt.multiply(new BigDecimal(this.taxPoint)));
        if ("01".equals(justModel)) {
            return temp.add(new BigDecimal(adjustmentAmount));
        } else {
            return temp.subtract(new BigDecimal(adjustmentAmount));
        }
    }

    public String getCostId() {
        return costId;
    }

    public void setCostId(String costId) {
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
     * A null price gives "0"; otherwise the BigDecimal text is parsed as an int, so the value must
     * be a whole number in int range: 1250 works, while 1250.5 or 1250.00 throws
     * NumberFormatException.
     */
    public String getGoodsUnitPriceYuan() {
        if (null == goodsUnitPrice) {
            return "0";
        }
        return Utils.changeF2Y(Integer.parseInt(goodsUnitPrice.toString()));
    }

    public void setGoodsUnitPrice(BigDecimal goodsUnitPrice) {
        this.goodsUnitPrice = goodsUnitPrice;
    }

    public BigDecimal getTransportUnitPrice() {
        return transportUnitPrice;
    }

    /**
     * Uses the same parse as getGoodsUnitPriceYuan, but a null price returns the text 查询失败 instead
     * of "0", so callers that show it must accept non-numeric output.
     */
    public String getTransportUnitPriceYuan() {
        if (null == transportUnitPrice) {
            return "查询失败";
        }
        return Utils.changeF2Y(Integer.parseInt(transportUnitPrice.toString()));
    }

    public void setTransportUnitPrice(BigDecimal transportUnitPrice) {
        this.transportUnitPrice = transportUnitPrice;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }


    public Object getOperatePseron() {
        return operatePseron;
    }

    public void setOperatePseron(Object operatePseron) {
        this.operatePseron = operatePseron;
    }

    public String getOpeatePersonId() {
        return opeatePersonId;
    }

    public void setOpeatePersonId(String opeatePersonId) {
        this.opeatePersonId = opeatePersonId == null ? null : opeatePersonId.trim();
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? null : createTime.trim();
    }

    public String getExecutionTime() {
        return executionTime;
    }

    public void setExecutionTime(String executionTime) {
        this.executionTime = executionTime == null ? null : executionTime.trim();
    }

    public String getVehicleTransportType() {
        return vehicleTransportType;
    }

    public void setVehicleTransportType(String vehicleTransportType) {
        this.vehicleTransportType = vehicleTransportType == null ? null : vehicleTransportType.trim();
    }

    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint == null ? null : taxPoint.trim();
    }

    public String getAdjustmentAmount() {
        return adjustmentAmount;
    }

    /**
     * Has no null guard, so a null or non-integer adjustmentAmount throws NumberFormatException
     * from Integer.parseInt.
     */
    public String getAdjustmentAmountYuan() {
        return Utils.changeF2Y(Integer.parseInt(adjustmentAmount));
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount == null ? null : adjustmentAmount.trim();
    }

    public String getFareType() {
        // Null is reported as an empty string, while toString still prints the raw null.
        return fareType == null ? "" : fareType;
    }

    public void setFareType(String fareType) {
        this.fareType = fareType;
    }

    public String getFareAmount() {
        return fareAmount;
    }

    public String getFareAmountYuan() {
        // Null, "0" and empty text all return "0" early, and the null check comes first so equals
        // is never called on null. Any other value goes to parseInt as stored, because
        // setFareAmount does not trim, so it must be plain integer text.
        if (null == fareAmount || fareAmount.equals("0") || fareAmount.equals("")) {
            return "0";
        }
        return Utils.changeF2Y(Integer.parseInt(fareAmount));
    }

    public void setFareAmount(String fareAmount) {
        this.fareAmount = fareAmount;
    }

    public String getJustModel() {
        return justModel;
    }

    /**
     * Only the exact value "01" selects the add branch in the two pricing methods; every other
     * value, null included, selects subtraction.
     */
    public void setJustModel(String justModel) {
        this.justModel = justModel;
    }

    public String getGoodsMeasureUnitCode() {
        return goodsMeasureUnitCode;
    }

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
        return "GoodsVehicleTranCostInfo{" +
                "costId='" + costId + '\'' +
                ", goodsSrcId='" + goodsSrcId + '\'' +
                ", goodsUnitPrice=" + goodsUnitPrice +
                ", transportUnitPrice=" + transportUnitPrice +
                ", delFlag='" + delFlag + '\'' +
                ", operatePseron=" + operatePseron +
                ", opeatePersonId='" + opeatePersonId + '\'' +
                ", createTime='" + createTime + '\'' +
                ", executionTime='" + executionTime + '\'' +
                ", vehicleTransportType='" + vehicleTransportType + '\'' +
                ", taxPoint='" + taxPoint + '\'' +
                ", adjustmentAmount='" + adjustmentAmount + '\'' +
                ", fareType='" + fareType + '\'' +
                ", fareAmount='" + fareAmount + '\'' +
                ", justModel='" + justModel + '\'' +
                ", goodsMeasureUnitCode='" + goodsMeasureUnitCode + '\'' +
                ", goodsMeasureUnit='" + goodsMeasureUnit + '\'' +
                ", transportMeasureUnit='" + transportMeasureUnit + '\'' +
                ", transportMeasureUnitCode='" + transportMeasureUnitCode + '\'' +
                '}';
    }
}
