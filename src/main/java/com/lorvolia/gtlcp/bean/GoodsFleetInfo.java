/*
 * Holds one fleet's application against a goods source, keeping status and type as two-character
 * codes that the Str getters turn into Chinese labels for display. The fleet's total freight is
 * rebuilt on every read by summing the amounts of its charge line items. The Yuan variant reads
 * that total back as an int before handing it to Utils.changeF2Y, so it only works when the sum is
 * a whole number within int range.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class GoodsFleetInfo implements Serializable {
    private String applyId;//申请ID
    private String fleetId;//车队ID
    private String fleetName;//车队名
    private String goodsSrcId;//货源ID

    private String goodsSrcName;//货源名称
    private String applyTime;//申请时间
    private String applyStatus;//申请状态:01申请中，02已通过，03已驳回，04已终止
    private String applyType;//申请类型：01车队申请，02平台要求

    /**
     * 车队运费行项目
     */
    private List<GoodsChargeInfo> goodsChargeInfos;

    /**
     * 车队总运费
     */
    private String fleetSumCost;


    public String getApplyTimeStr() {
        if (applyTime == null) {
            return null;
        } else {
            return "";
        }
    }

    /**
     * Blank input (as judged by Utils.isBlank) gives an empty string, codes 01 to 04 give their
     * labels, and any other code gives null, so a caller can tell a missing status from an
     * unrecognised one.
     */
    public String getApplyStatusStr() {
        if (Utils.isBlank(applyStatus)) {
            return "";
        } else if ("01".equals(applyStatus)) {
            return "申请中";
        } else if ("02".equals(applyStatus)) {
            return "已通过";
        } else if ("03".equals(applyStatus)) {
            return "已驳回";
        } else if ("04".equals(applyStatus)) {
            return "已终止";
        } else {
            return null;
        }
    }

    /**
     * Follows the same three-way rule as getApplyStatusStr: blank gives an empty string, 01 and 02
     * give labels, and anything else gives null.
     */
    public String getApplyTypeStr() {
        if (Utils.isBlank(applyType)) {
            return "";
        } else if ("01".equals(applyType)) {
            return "车队申请";
        } else if ("02".equals(applyType)) {
            return "平台要求";
        } else {
            return null;
        }
    }

    public String getApplyId() {
        return applyId;
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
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

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId;
    }

    public String getGoodsSrcName() {
        return goodsSrcName;
    }

    public void setGoodsSrcName(String goodsSrcName) {
        this.goodsSrcName = goodsSrcName;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyType() {
        return applyType;
    }

    public void setApplyType(String applyType) {
        this.applyType = applyType;
    }

    public List<GoodsChargeInfo> getGoodsChargeInfos() {
        return goodsChargeInfos;
    }

    public void setGoodsChargeInfos(List<GoodsChargeInfo> goodsChargeInfos) {
        this.goodsChargeInfos = goodsChargeInfos;
    }

    /**
     * The total is computed from goodsChargeInfos on each call, and a null or empty list yields
     * "0". BigDecimal.toString keeps the scale, so amounts 100 and 250 give "350", while 1.50 and
     * 2 give "3.50".
     */
    public String getFleetSumCost() {
        if (goodsChargeInfos == null || goodsChargeInfos.size() == 0) {
            return "0";
        } else {
            BigDecimal bigDecimal = BigDecimal.ZERO;
            for (GoodsChargeInfo goodsChargeInfo : goodsChargeInfos) {
                // A null element in the list throws NullPointerException when getChargeAmount is
                // called on it.
                bigDecimal = bigDecimal.add(goodsChargeInfo.getChargeAmount());
            }
            return bigDecimal.toString();
        }
    }

    /**
     * Integer.parseInt accepts only plain integer text. A total of "350" becomes 350 before
     * Utils.changeF2Y, but "3.50" or a sum beyond int range throws NumberFormatException.
     */
    public String getFleetSumCostYuan() {
        return Utils.changeF2Y(Integer.parseInt(getFleetSumCost()));
    }

    public void setFleetSumCost(String fleetSumCost) {
        this.fleetSumCost = fleetSumCost;
    }
}
