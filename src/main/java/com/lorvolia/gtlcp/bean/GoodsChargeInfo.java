/*
 * Holds one cargo-source price entry and turns its stored codes into display labels. Most String
 * setters trim and keep null as null, so codes like chargeTarget, chargeSource and charegeStatus
 * match the two-character cases in the label getters. The Object fields and the operator-account
 * and fleet fields are stored as given. The four label getters recompute a Chinese label from the
 * code on every call rather than reading a stored label, and getChargeAmountYuan derives its text
 * from chargeAmount through Utils.changeF2Y.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 类 GoodsChargeInfo 货源价格
 */
public class GoodsChargeInfo implements Serializable {

    private String chargeId;
    private String goodsSrcId;
    private String chargeTarget;
    private String chargeType;
    private String chargeSource;
    /**
     * Typed as Object, like opeatePersonName and the three vehicle ...Value fields, so any value
     * is accepted as is; toString prints it through string concatenation, giving "null" when
     * unset.
     */
    private Object chageName;
    /**
     * The amount is a BigDecimal here, but getChargeAmountYuan only works when it holds a whole
     * number that fits in an int.
     */
    private BigDecimal chargeAmount;
    private String createTime;
    private String executionTime;
    private String delFlag;
    private String opeatePersonId;
    private Object opeatePersonName;
    private String delTime;
    private String vehicleType;
    private String vehicleCapacity;
    private String vehicleLength;
    private Object vehicleTypeValue;
    private Object vehicleLengthValue;
    private Object vehicleCapacityValue;
    private String chargeRequire;
    private String executionEndTime;
    private String charegeStatus;//01-待审核 02-已审核03-已驳回
    /**
     * Fixed so that serialized instances stay readable while it is unchanged; changing it makes
     * previously written streams fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -1192305362258533327L;
    private String opeatePersonAccount;// [String] 操作人手机号 非必须
    private String fleetId;// [String] 车队ID 非必须
    private String fleetName;// [String] 车队名称 非必须
    private String chargeSourceValue;// [String] 发布人身份 非必须
    private String chargeTargetValue;// [String] 价格目标 非必须
    private String chargeTypeValue;// [String] 计价方式 非必须
    private String charegeStatusValue;// [String] 价格状态 非必须

    public String getChargeId() {
        return chargeId;
    }

    public void setChargeId(String chargeId) {
        // Trimming turns an input such as " 01 " into "01" before it is stored, and a null
        // argument stays null rather than becoming an empty string.
        this.chargeId = chargeId == null ? null : chargeId.trim();
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId == null ? null : goodsSrcId.trim();
    }

    public String getChargeTarget() {
        return chargeTarget;
    }

    public void setChargeTarget(String chargeTarget) {
        this.chargeTarget = chargeTarget == null ? null : chargeTarget.trim();
    }

    public String getChargeType() {
        return chargeType;
    }

    public void setChargeType(String chargeType) {
        this.chargeType = chargeType == null ? null : chargeType.trim();
    }

    public String getChargeSource() {
        return chargeSource;
    }

    public void setChargeSource(String chargeSource) {
        this.chargeSource = chargeSource == null ? null : chargeSource.trim();
    }

    public Object getChageName() {
        return chageName;
    }

    public void setChageName(Object chageName) {
        this.chageName = chageName;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    /**
     * Converts the BigDecimal to its decimal string, parses it as an int and passes that to
     * Utils.changeF2Y. For example, 1500 becomes "1500" and then 1500, while 15.00 gives "15.00"
     * and 3000000000 exceeds int, both throwing NumberFormatException; a null amount throws
     * NullPointerException.
     */
    public String getChargeAmountYuan() {
        return Utils.changeF2Y(Integer.parseInt(chargeAmount.toString()));
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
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

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getOpeatePersonId() {
        return opeatePersonId;
    }

    public void setOpeatePersonId(String opeatePersonId) {
        this.opeatePersonId = opeatePersonId == null ? null : opeatePersonId.trim();
    }

    public Object getOpeatePersonName() {
        return opeatePersonName;
    }

    public void setOpeatePersonName(Object opeatePersonName) {
        this.opeatePersonName = opeatePersonName;
    }

    public String getDelTime() {
        return delTime;
    }

    public void setDelTime(String delTime) {
        this.delTime = delTime == null ? null : delTime.trim();
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType == null ? null : vehicleType.trim();
    }

    public String getVehicleCapacity() {
        return vehicleCapacity;
    }

    public void setVehicleCapacity(String vehicleCapacity) {
        this.vehicleCapacity = vehicleCapacity == null ? null : vehicleCapacity.trim();
    }

    public String getVehicleLength() {
        return vehicleLength;
    }

    public void setVehicleLength(String vehicleLength) {
        this.vehicleLength = vehicleLength == null ? null : vehicleLength.trim();
    }

    public Object getVehicleTypeValue() {
        return vehicleTypeValue;
    }

    public void setVehicleTypeValue(Object vehicleTypeValue) {
        this.vehicleTypeValue = vehicleTypeValue;
    }

    public Object getVehicleLengthValue() {
        return vehicleLengthValue;
    }

    public void setVehicleLengthValue(Object vehicleLengthValue) {
        this.vehicleLengthValue = vehicleLengthValue;
    }

    public Object getVehicleCapacityValue() {
        return vehicleCapacityValue;
    }

    public void setVehicleCapacityValue(Object vehicleCapacityValue) {
        this.vehicleCapacityValue = vehicleCapacityValue;
    }

    public String getChargeRequire() {
        return chargeRequire;
    }

    public void setChargeRequire(String chargeRequire) {
        this.chargeRequire = chargeRequire == null ? null : chargeRequire.trim();
    }

    public String getExecutionEndTime() {
        return executionEndTime;
    }

    public void setExecutionEndTime(String executionEndTime) {
        this.executionEndTime = executionEndTime == null ? null : executionEndTime.trim();
    }

    public String getCharegeStatus() {
        return charegeStatus;
    }

    public void setCharegeStatus(String charegeStatus) {
        this.charegeStatus = charegeStatus == null ? null : charegeStatus.trim();
    }

    public String getOpeatePersonAccount() {
        return opeatePersonAccount;
    }

    /**
     * Unlike the code setters above, this setter and the two fleet setters store their argument
     * untrimmed.
     */
    public void setOpeatePersonAccount(String opeatePersonAccount) {
        this.opeatePersonAccount = opeatePersonAccount;
    }

    public String getFleetId() {
        return fleetId;
    }

    public void setFleetId(String fleetId) {
        this.fleetId = fleetId;
    }

    public String getFleetName() {
        return fleetName;
    }

    public void setFleetName(String fleetName) {
        this.fleetName = fleetName;
    }

    /**
     * Switching on a String calls its hashCode, so a null chargeTarget throws
     * NullPointerException. "02" yields 车主 (vehicle owner), and an unlisted code such as "05"
     * falls to 未知 (unknown).
     */
    public String getChargeTargetValue() {
        switch(chargeTarget) {
            case "01":return "货主";
            case "02":return "车主";
            case "03":return "车队";
            case "04":return "代理人";
            default:return  "未知";
        }
    }

    /**
     * Compares with "01".equals(chargeType), so null never throws here: "01" gives 车 (vehicle),
     * while "02", null or any other value gives 结算载重 (settlement load), never 未知.
     */
    public String getChargeTypeValue() {
        return "01".equals(chargeType)?("车"):("结算载重");
    }

    /**
     * Follows the same pattern as getChargeTargetValue but maps "01" to 平台 (platform), then "02"
     * to "04" to cargo owner, fleet and agent; a null chargeSource throws NullPointerException.
     */
    public String getChargeSourceValue() {

        switch(chargeSource) {
            case "01":return "平台";
            case "02":return "货主";
            case "03":return "车队";
            case "04":return "代理人";
            default:return  "未知";
        }
    }

    /**
     * Reads the same codes that the charegeStatus field comment lists, returning 未知 for any other
     * code such as "04" and throwing NullPointerException when the status is null, because the
     * label is recomputed on each call rather than stored.
     */
    public String getCharegeStatusValue() {

        switch (charegeStatus) {
            case "01": return "待审核";
            case "02": return "已审核";
            case "03": return "已驳回";
            default: return "未知";
        }
    }

    /**
     * hashCode is not overridden, so Hash is Object's identity hash and differs between two
     * instances with equal fields. The output also includes the static serialVersionUID and leaves
     * out opeatePersonAccount, fleetId, fleetName, chargeTargetValue, chargeTypeValue,
     * chargeSourceValue and charegeStatusValue.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + " [Hash = " + hashCode() + ", chargeId=" + chargeId + ", goodsSrcId="
                + goodsSrcId + ", chargeTarget=" + chargeTarget + ", chargeType=" + chargeType + ", chargeSource="
                + chargeSource + ", chageName=" + chageName + ", chargeAmount=" + chargeAmount + ", createTime="
                + createTime + ", executionTime=" + executionTime + ", delFlag=" + delFlag + ", opeatePersonId="
                + opeatePersonId + ", opeatePersonName=" + opeatePersonName + ", delTime=" + delTime + ", vehicleType="
                + vehicleType + ", vehicleCapacity=" + vehicleCapacity + ", vehicleLength=" + vehicleLength
                + ", vehicleTypeValue=" + vehicleTypeValue + ", vehicleLengthValue=" + vehicleLengthValue
                + ", vehicleCapacityValue=" + vehicleCapacityValue + ", chargeRequire=" + chargeRequire
                + ", executionEndTime=" + executionEndTime + ", charegeStatus=" + charegeStatus
                + ", serialVersionUID=" + serialVersionUID + "]";
    }
}
