/*
 * Extends the settlement detail with text fields for display: the freight total, this settlement's
 * cost in yuan, and four rounding values. extendsProp fills the inherited fields from an existing
 * VehicleSettlementDetail by calling this object's own setters. It does not touch the six fields
 * added here, so those can be set before or after it. It does overwrite any inherited value
 * already set on this object, so inherited values should be set after it.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

public class VehicleSettlementDetailVo extends VehicleSettlementDetail{

    /**
     * Yuan totals held as text; nothing here parses them or checks them against the inherited
     * BigDecimal transportationCost.
     */
    private  String transportationCostSumYuan;//元；运费合计
    private  String settlementTransportationCostYuan;//元；本次结算费用/运费
    //车辆系统四舍五入相关字段
    private String vehicleRoundingAddAmount;
    /**
     * The rounding add, amount, cut and type values are plain strings. No code here computes them
     * or ties the type to the amounts.
     */
    private String vehicleRoundingAmount;
    private String vehicleRoundingCutAmount;
    private String vehicleRoundingType;

    public String getTransportationCostSumYuan() {
        return transportationCostSumYuan;
    }

    public void setTransportationCostSumYuan(String transportationCostSumYuan) {
        this.transportationCostSumYuan = transportationCostSumYuan;
    }

    public String getSettlementTransportationCostYuan() {
        return settlementTransportationCostYuan;
    }

    public void setSettlementTransportationCostYuan(String settlementTransportationCostYuan) {
        this.settlementTransportationCostYuan = settlementTransportationCostYuan;
    }

    public String getVehicleRoundingAddAmount() {
        return vehicleRoundingAddAmount;
    }

    public void setVehicleRoundingAddAmount(String vehicleRoundingAddAmount) {
        this.vehicleRoundingAddAmount = vehicleRoundingAddAmount;
    }

    public String getVehicleRoundingAmount() {
        return vehicleRoundingAmount;
    }

    public void setVehicleRoundingAmount(String vehicleRoundingAmount) {
        this.vehicleRoundingAmount = vehicleRoundingAmount;
    }

    public String getVehicleRoundingCutAmount() {
        return vehicleRoundingCutAmount;
    }

    public void setVehicleRoundingCutAmount(String vehicleRoundingCutAmount) {
        this.vehicleRoundingCutAmount = vehicleRoundingCutAmount;
    }

    public String getVehicleRoundingType() {
        return vehicleRoundingType;
    }

    public void setVehicleRoundingType(String vehicleRoundingType) {
        this.vehicleRoundingType = vehicleRoundingType;
    }

    /**
     * Copies 23 inherited fields one by one through the setters, so the settlement id, waybill id
     * and createtime come out trimmed. Null source values overwrite existing ones with null, and a
     * null argument throws NullPointerException on the first getter. waybillSn, farePriceYuan and
     * transportUnitPriceYuan are not copied and keep whatever this object held. Copied Strings and
     * BigDecimals share references, which is fine because both types are immutable.
     */
    public void extendsProp(VehicleSettlementDetail vehicleSettlementDetail) {
        this.setVehicleSettlementDetailId(vehicleSettlementDetail.getVehicleSettlementDetailId());
        this.setVehicleSettlementId(vehicleSettlementDetail.getVehicleSettlementId());
        this.setWaybillId(vehicleSettlementDetail.getWaybillId());
        this.setGoodsUnitPrice(vehicleSettlementDetail.getGoodsUnitPrice());
        this.setTransportUnitPrice(vehicleSettlementDetail.getTransportUnitPrice());
        this.setLossNumber(vehicleSettlementDetail.getLossNumber());
        this.setLossDeductAmount(vehicleSettlementDetail.getLossDeductAmount());
        this.setManagementFee(vehicleSettlementDetail.getManagementFee());
        this.setTransportationCost(vehicleSettlementDetail.getTransportationCost());
        this.setCreatetime(vehicleSettlementDetail.getCreatetime());
        this.setCashAmount(vehicleSettlementDetail.getCashAmount());
        this.setConsumeAmount(vehicleSettlementDetail.getConsumeAmount());
        this.setActualLoadingNum(vehicleSettlementDetail.getActualLoadingNum());
        this.setActualReceiveNum(vehicleSettlementDetail.getActualReceiveNum());
        this.setVehicleFee(vehicleSettlementDetail.getVehicleFee());
        this.setExpectCost(vehicleSettlementDetail.getExpectCost());
        this.setLossRange(vehicleSettlementDetail.getLossRange());
        this.setLossDeductType(vehicleSettlementDetail.getLossDeductType());
        this.setSettlementCycle(vehicleSettlementDetail.getSettlementCycle());
        this.setReceiveGoodsCfg(vehicleSettlementDetail.getReceiveGoodsCfg());
        this.setQuotaAmount(vehicleSettlementDetail.getQuotaAmount());
        this.setFarePrice(vehicleSettlementDetail.getFarePrice());
        this.setVehicleCharges(vehicleSettlementDetail.getVehicleCharges());
    }
}
