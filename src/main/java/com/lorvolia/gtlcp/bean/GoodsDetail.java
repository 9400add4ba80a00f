/*
 * Holds one goods-source record as a flat, mutable bean whose public accessors only read or write
 * a single field, with no validation, parsing or conversion. Most values are strings, including
 * counts, weights, coordinates, times and money; gasAmount (int) and ownerGoodsUnitPrice (long)
 * are the only primitives, and the cost objects and charge lists are held by reference. Related
 * fields are stored independently: a code and its ...Value twin, an owner-side setting and its
 * vehicle-side mirror, or an amount in fen and its yuan string. Whoever fills the object must set
 * each side and keep them consistent. No call order is needed, and any accessor may be used at any
 * time.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

/**
 * Has only the implicit no-argument constructor. A new instance therefore starts with null
 * references, zero in its two primitive fields and a non-null orderModel, and every other value
 * comes from setters.
 */
public class GoodsDetail {

    private String adjustmentAmount;
    /**
     * Fields are declared in pairs such as agentModel and agentModelValue. Each has its own setter
     * and nothing ties the two together, so writing one leaves the other as it was, possibly null.
     */
    private String agentModel;
    private String agentModelValue;
    private String agentUserAccount;
    private String agentUserId;
    private String agentUserName;
    private String auditRemark;
    /**
     * The flag pair here follows the 0/1 convention given beside it. A reader that tests the flag
     * has to read whichever of the two fields the writer actually filled, because neither is
     * derived from the other.
     */
    private String checkOwnerTransport;
    private String checkOwnerTransportValue;//是否开启【用户端后台配置】：0.否 1.是
    private String consumeSettlementType;
    private String consumeSettlementTypeValue;
    /**
     * Times are kept as the exact strings passed in, with no format check. Comparing two of these
     * fields compares text, so ordering only matches time order if every writer uses one
     * fixed-width format.
     */
    private String createTime;
    /**
     * Stored as plain text with no effect on the rest of the object. Setting it does not clear,
     * hide or lock any other field.
     */
    private String delFlag;
    /**
     * Declared with the same element type as platformTOVehicleCharge, so an element can be put in
     * either list without conversion. The two lists are still separate fields and are set and read
     * separately.
     */
    private List<PlatformTOVehicleCharge> fleetToVehicleCharge;
    private String gasCardType;
    /**
     * Unlike the other charge collections, this list holds plain strings rather than typed charge
     * objects. Any structure inside an entry is up to the code that builds it.
     */
    private List<String> goodsChargeInfos;
    /**
     * Nested cost object held by reference and null until set. There is a separate vehicle-side
     * counterpart, goodsVehicleTranCostInfo, and nothing copies data between them.
     */
    private GoodsOwnerTranCostInfo goodsOwnerTranCostInfo;
    private String goodsSettlementCfgId;
    private String goodsSrcId;
    private String goodsSrcName;
    private String goodsSrcSn;
    private String goodsSrcType;
    private String goodsSrcTypeValue;
    private String goodsStatus;
    private String goodsStatusValue;
    private GoodsVehicleTranCostInfo goodsVehicleTranCostInfo;
    /**
     * The weight is a string, so arithmetic needs a parse by the caller. Null or non-numeric text
     * is stored unchanged, and a parse of it will fail at that later point, not here.
     */
    private String goodsWeight;
    private String handingType;
    private String handingTypeValue;
    /**
     * Confirmation, monitoring and receipt settings each come as a code/Value string pair. The
     * object takes any text for them, so the allowed values are enforced, if at all, by whoever
     * calls the setters.
     */
    private String isAutoConfrim;
    private String isAutoConfrimValue;
    private String isMonitored;
    private String isMonitoredValue;
    private String isNeedReceipt;
    private String isNeedReceiptValue;
    /**
     * The QR-code flag, qrCodeUrl and qrCodeLength further down are separate fields. Turning the
     * flag off does not clear the URL or length, and setting a URL does not turn the flag on.
     */
    private String isQrCode;
    private String qrCodeUrl;
    /**
     * 是否开启电子运单配置值：0.否 1.是
     */
    private String isQrCodeValue;
    private String lineId;
    private String measurementUnit;
    private String measurementUnitValue;
    private String operatePersonId;
    private String operatePseron;
    private String operateRemarks;
    private String operateTime;
    /**
     * The only field with an initialiser, so getOrderModel returns a non-null string on a fresh
     * instance while every other String getter returns null until its setter runs.
     */
    private String orderModel = "";
    private String orderModelValue;
    /**
     * Capacity and vehicle count are strings, so a count of 3 arrives as "3". Summing or comparing
     * them needs an explicit parse.
     */
    private String orderVehicleCapacity;
    private String orderVehicleCount;
    /**
     * Start of the owner-side settlement settings. Most of them have a vehicle-side mirror further
     * down (vehicleExecutionStage, vehicleGoodsUnit, vehicleLossRange and so on), and the two
     * sides are filled independently.
     */
    private String ownerExecutionStage;
    private String ownerExecutionStageValue;
    private String ownerGoodsUnit;
    private String ownerGoodsUnitCode;
    /**
     * A primitive long, so it reads 0 before any setter runs and cannot tell "not set" from a real
     * zero. The vehicle-side vehicleGoodsUnitPrice is a String, so copying between the two needs a
     * conversion.
     */
    private long ownerGoodsUnitPrice;
    private String ownerGoodsUnitPriceYuan;
    /**
     * Loss deduction is held as a type with its Value twin plus a range, with a separate "more
     * loss" triple below it. The range stays the raw text it was given, so any bounds it encodes
     * are read by other code.
     */
    private String ownerLossDeductType;
    private String ownerLossDeductTypeValue;
    private String ownerLossRange;
    private String ownerMoreLossDeductType;
    private String ownerMoreLossDeductTypeValue;
    private String ownerMoreLossRange;
    /**
     * The owner side names this payment type, while the vehicle side uses vehiclePayType. Code
     * that handles both sides alike has to map the names explicitly.
     */
    private String ownerPaymentType;
    private String ownerPaymentTypeValue;
    private String ownerPriority;
    private String ownerPriorityValue;
    /**
     * The rounding amount and rounding type are separate strings, and no rounding is applied here.
     * A consumer must combine them itself when it computes a figure.
     */
    private String ownerRoundingAmount;
    private String ownerRoundingType;
    private String ownerRoundingTypeValue;
    private String ownerSettlementType;
    private String ownerSettlementTypeValue;
    private List<OwnerToVehicleCharge> ownerToVehicleCharge;
    private String ownerTransportUnit;
    private String ownerTransportUnitCode;
    /**
     * Unlike ownerGoodsUnitPrice above, the transport unit price is a String. Its Yuan companion
     * is also a separate String that is never derived from it.
     */
    private String ownerTransportUnitPrice;
    private String ownerTransportUnitPriceYuan;
    private String planEndTime;
    private String planModel;
    private String planModelValue;
    /**
     * Platform-to-owner and platform-to-vehicle charges are kept in separate lists of separate
     * element types. Each list is null until its setter hands one in.
     */
    private List<PlatformTOOwnerCharge> platformTOOwnerCharge;
    private List<PlatformTOVehicleCharge> platformTOVehicleCharge;
    private String pricingType;
    private String pricingTypeValue;
    private String publishId;
    private String publishTime;
    private String publishVehicleAmount;
    private String pusblishStatus;
    private String pusblishStatusValue;
    private String qrCodeLength;
    /**
     * Start of the receiver contact and address block. Names and region codes (province, city,
     * area, each with a ...Code twin) are separate strings, so a name and its code can disagree if
     * a writer updates only one.
     */
    private String receiverAdmin;
    private String receiverAdminTel;
    private String receiverArea;
    private String receiverAreaCode;
    private String receiverCity;
    private String receiverCityCode;
    private String receiverForshort;
    private String receiverPersonName;
    private String receiverPersonTel;
    private String receiverProvince;
    private String receiverProvinceCode;
    private String receiverUnit;
    private String receiverUnitAdress;
    /**
     * Receiver coordinates are plain strings, and nothing checks that they are numeric or in
     * range.
     */
    private String receiverX;
    private String receiverY;
    private String runTime;
    /**
     * Start of the sender block, which mirrors the receiver block field for field. Its coordinates
     * are named sendInfoX and sendInfoY rather than sendX and sendY, so code that handles both
     * ends must use these exact names.
     */
    private String sendAdmin;
    private String sendAdminTel;
    private String sendArea;
    private String sendAreaCode;
    private String sendCity;
    private String sendCityCode;
    private String sendForshort;
    private String sendInfoX;
    private String sendInfoY;
    private String sendPersonName;
    private String sendPersonTel;
    private String sendProvince;
    private String sendProvinceCode;
    private String sendUnit;
    private String sendUnitAdress;
    /**
     * Automatic settlement setting as a code/Value pair, stored and returned as given.
     */
    private String settlementAutoConfig;
    private String settlementAutoConfigValue;
    /**
     * The tax point is text, so a rate has to be parsed before use. The object itself applies no
     * tax to any amount it holds.
     */
    private String taxPoint;
    private String transportType;
    private String transportTypeValue;
    private String userId;
    private String userName;
    private String userPhone;
    /**
     * The fare amount and fare type are plain strings, and no fare is computed from the unit
     * prices or counts held elsewhere in the object.
     */
    private String vehiceFareAmount;
    private String vehiceFareType;
    private String vehiceJustModel;
    private String vehicleCount;
    private String vehicleExecutionStage;
    private String vehicleExecutionStageValue;
    private String vehicleGoodsUnit;
    private String vehicleGoodsUnitCode;
    private String vehicleGoodsUnitPrice;
    private String vehicleGoodsUnitPriceYuan;
    private String vehicleLossDeductType;
    private String vehicleLossDeductTypeValue;
    private String vehicleLossRange;
    private String vehicleMoreLossDeductType;
    private String vehicleMoreLossDeductTypeValue;
    private String vehicleMoreLossRange;
    private String vehiclePayType;
    private String vehiclePayTypeValue;
    private String vehiclePriority;
    private String vehiclePriorityValue;
    private String vehicleRoundingAmount;
    private String vehicleRoundingType;
    private String vehicleRoundingTypeValue;
    /**
     * The settlement cycle has no ...Value twin, unlike the settlement rule and type that follow
     * it, so it has only this one field.
     */
    private String vehicleSettlementCycle;
    private String vehicleSettlementRule;
    private String vehicleSettlementRuleValue;
    private String vehicleSettlementType;
    private String vehicleSettlementTypeValue;
    private String vehicleTransportType;
    private String vehicleTransportUnit;
    private String vehicleTransportUnitCode;
    private String vehicleTransportUnitPrice;
    private String vehicleTransportUnitPriceYuan;
    /**
     * Declared after the main block. Like the other lists it is null until set and is shared with
     * whoever passed it in.
     */
    private List<GoodsTransNeedInfos> goodsTransNeedInfos;
    /**
     * 货源预约预约时间
     */
    private String retainTime;

    /*** 货源燃料卡预付额度 金额单位：分*/
    private String petrolAmount;
    /*** 货源燃料卡预付额度 金额单位：元*/
    private String petrolAmountYuan;
    /*** 货源加油卡预付汽油 金额单位：分*/
    private int gasAmount;
    /*** 货源加油卡预付汽油 金额单位：元*/
    private String gasAmountYuan;

    /**
     * Returns the petrolAmountYuan field, and this accessor pair is its only way in or out. Under
     * JavaBeans naming, dropping "get" and lowering the next letter gives the property name
     * getPetrolAmountYuan, not petrolAmountYuan, so anything that looks the property up by name
     * must use that form.
     */
    public String getGetPetrolAmountYuan() {
        return petrolAmountYuan;
    }

    /**
     * Stores the yuan text without touching petrolAmount. After setPetrolAmount("150000") (fen), a
     * caller must also pass "1500.00" here, since 150000 fen is 1500 yuan; otherwise the two
     * disagree.
     */
    public void setGetPetrolAmountYuan(String petrolAmountYuan) {
        this.petrolAmountYuan = petrolAmountYuan;
    }

    /**
     * Returns the gasAmountYuan field, and this accessor pair is its only way in or out. By the
     * same JavaBeans rule, the property it exposes is named getGasAmountYuan.
     */
    public String getGetGasAmountYuan() {
        return gasAmountYuan;
    }

    /**
     * Stores the yuan text only. setGasAmount(2050) and this setter must be given matching values,
     * here "20.50", because neither derives the other.
     */
    public void setGetGasAmountYuan(String gasAmountYuan) {
        this.gasAmountYuan = gasAmountYuan;
    }

    /**
     * Returns the appointment time exactly as it was set, or null, with no check that it is a
     * valid time.
     */
    public String getRetainTime() {
        return retainTime;
    }
    public void setRetainTime(String retainTime) {
        this.retainTime = retainTime;
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }
    public String getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAgentModel(String agentModel) {
        this.agentModel = agentModel;
    }
    public String getAgentModel() {
        return agentModel;
    }

    public void setAgentModelValue(String agentModelValue) {
        this.agentModelValue = agentModelValue;
    }
    public String getAgentModelValue() {
        return agentModelValue;
    }

    public void setAgentUserAccount(String agentUserAccount) {
        this.agentUserAccount = agentUserAccount;
    }
    public String getAgentUserAccount() {
        return agentUserAccount;
    }

    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId;
    }
    public String getAgentUserId() {
        return agentUserId;
    }

    public void setAgentUserName(String agentUserName) {
        this.agentUserName = agentUserName;
    }
    public String getAgentUserName() {
        return agentUserName;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }
    public String getAuditRemark() {
        return auditRemark;
    }

    public void setCheckOwnerTransport(String checkOwnerTransport) {
        this.checkOwnerTransport = checkOwnerTransport;
    }
    public String getCheckOwnerTransport() {
        return checkOwnerTransport;
    }

    public void setCheckOwnerTransportValue(String checkOwnerTransportValue) {
        this.checkOwnerTransportValue = checkOwnerTransportValue;
    }
    public String getCheckOwnerTransportValue() {
        return checkOwnerTransportValue;
    }

    public void setConsumeSettlementType(String consumeSettlementType) {
        this.consumeSettlementType = consumeSettlementType;
    }
    public String getConsumeSettlementType() {
        return consumeSettlementType;
    }

    public void setConsumeSettlementTypeValue(String consumeSettlementTypeValue) {
        this.consumeSettlementTypeValue = consumeSettlementTypeValue;
    }
    public String getConsumeSettlementTypeValue() {
        return consumeSettlementTypeValue;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
    public String getCreateTime() {
        return createTime;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
    public String getDelFlag() {
        return delFlag;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, so later adds or removes through
     * the caller's reference show up here too.
     */
    public void setFleetToVehicleCharge(List<PlatformTOVehicleCharge> fleetToVehicleCharge) {
        this.fleetToVehicleCharge = fleetToVehicleCharge;
    }
    /**
     * Returns the same live list, or null if it was never set. Callers that iterate need a null
     * check.
     */
    public List<PlatformTOVehicleCharge> getFleetToVehicleCharge() {
        return fleetToVehicleCharge;
    }

    /**
     * The fen amount is an int, so the most it can hold is 2147483647 fen, about 21474836.47 yuan.
     * Setting it leaves gasAmountYuan unchanged.
     */
    public void setGasAmount(int gasAmount) {
        this.gasAmount = gasAmount;
    }
    /**
     * Returns 0 on a fresh instance, the same as an explicit zero.
     */
    public int getGasAmount() {
        return gasAmount;
    }

    public void setGasCardType(String gasCardType) {
        this.gasCardType = gasCardType;
    }
    public String getGasCardType() {
        return gasCardType;
    }

    /**
     * Stores the given list by reference, so changes the caller makes afterwards are visible
     * through getGoodsChargeInfos.
     */
    public void setGoodsChargeInfos(List<String> goodsChargeInfos) {
        this.goodsChargeInfos = goodsChargeInfos;
    }
    public List<String> getGoodsChargeInfos() {
        return goodsChargeInfos;
    }

    /**
     * Stores the cost object itself, so changing its fields elsewhere changes what this getter
     * returns.
     */
    public void setGoodsOwnerTranCostInfo(GoodsOwnerTranCostInfo goodsOwnerTranCostInfo) {
        this.goodsOwnerTranCostInfo = goodsOwnerTranCostInfo;
    }
    public GoodsOwnerTranCostInfo getGoodsOwnerTranCostInfo() {
        return goodsOwnerTranCostInfo;
    }

    public void setGoodsSettlementCfgId(String goodsSettlementCfgId) {
        this.goodsSettlementCfgId = goodsSettlementCfgId;
    }
    public String getGoodsSettlementCfgId() {
        return goodsSettlementCfgId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId;
    }
    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcName(String goodsSrcName) {
        this.goodsSrcName = goodsSrcName;
    }
    public String getGoodsSrcName() {
        return goodsSrcName;
    }

    public void setGoodsSrcSn(String goodsSrcSn) {
        this.goodsSrcSn = goodsSrcSn;
    }
    public String getGoodsSrcSn() {
        return goodsSrcSn;
    }

    public void setGoodsSrcType(String goodsSrcType) {
        this.goodsSrcType = goodsSrcType;
    }
    public String getGoodsSrcType() {
        return goodsSrcType;
    }

    public void setGoodsSrcTypeValue(String goodsSrcTypeValue) {
        this.goodsSrcTypeValue = goodsSrcTypeValue;
    }
    public String getGoodsSrcTypeValue() {
        return goodsSrcTypeValue;
    }

    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus;
    }
    public String getGoodsStatus() {
        return goodsStatus;
    }

    public void setGoodsStatusValue(String goodsStatusValue) {
        this.goodsStatusValue = goodsStatusValue;
    }
    public String getGoodsStatusValue() {
        return goodsStatusValue;
    }

    /**
     * Stores the given list by reference with no copy, so the caller and this object share one
     * list.
     */
    public void setGoodsTransNeedInfos(List<GoodsTransNeedInfos> goodsTransNeedInfos) {
        this.goodsTransNeedInfos = goodsTransNeedInfos;
    }
    public List<GoodsTransNeedInfos> getGoodsTransNeedInfos() {
        return goodsTransNeedInfos;
    }

    /**
     * Holds the vehicle-side cost object by reference. It is independent of goodsOwnerTranCostInfo
     * and is null until set.
     */
    public void setGoodsVehicleTranCostInfo(GoodsVehicleTranCostInfo goodsVehicleTranCostInfo) {
        this.goodsVehicleTranCostInfo = goodsVehicleTranCostInfo;
    }
    public GoodsVehicleTranCostInfo getGoodsVehicleTranCostInfo() {
        return goodsVehicleTranCostInfo;
    }

    /**
     * Accepts any text, including null, and performs no unit handling. Any unit it is in is given
     * by the separate measurementUnit fields.
     */
    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight;
    }
    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setHandingType(String handingType) {
        this.handingType = handingType;
    }
    public String getHandingType() {
        return handingType;
    }

    public void setHandingTypeValue(String handingTypeValue) {
        this.handingTypeValue = handingTypeValue;
    }
    public String getHandingTypeValue() {
        return handingTypeValue;
    }

    public void setIsAutoConfrim(String isAutoConfrim) {
        this.isAutoConfrim = isAutoConfrim;
    }
    public String getIsAutoConfrim() {
        return isAutoConfrim;
    }

    public void setIsAutoConfrimValue(String isAutoConfrimValue) {
        this.isAutoConfrimValue = isAutoConfrimValue;
    }
    public String getIsAutoConfrimValue() {
        return isAutoConfrimValue;
    }

    public void setIsMonitored(String isMonitored) {
        this.isMonitored = isMonitored;
    }
    public String getIsMonitored() {
        return isMonitored;
    }

    public void setIsMonitoredValue(String isMonitoredValue) {
        this.isMonitoredValue = isMonitoredValue;
    }
    public String getIsMonitoredValue() {
        return isMonitoredValue;
    }

    public void setIsNeedReceipt(String isNeedReceipt) {
        this.isNeedReceipt = isNeedReceipt;
    }
    public String getIsNeedReceipt() {
        return isNeedReceipt;
    }

    public void setIsNeedReceiptValue(String isNeedReceiptValue) {
        this.isNeedReceiptValue = isNeedReceiptValue;
    }

    public String getIsNeedReceiptValue() {
        return isNeedReceiptValue;
    }

    /**
     * Sets only the flag. isQrCodeValue, qrCodeUrl and qrCodeLength keep whatever they held
     * before.
     */
    public void setIsQrCode(String isQrCode) {
        this.isQrCode = isQrCode;
    }

    /**
     * 是否开启电子运单配置值：0.否 1.是
     */
    public String getIsQrCode() {
        // Reads the isQrCode field; the configuration value is read separately through
        // getIsQrCodeValue.
        return isQrCode;
    }

    public void setIsQrCodeValue(String isQrCodeValue) {
        this.isQrCodeValue = isQrCodeValue;
    }

    public String getIsQrCodeValue() {
        return isQrCodeValue;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }
    public String getLineId() {
        return lineId;
    }

    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit;
    }
    public String getMeasurementUnit() {
        return measurementUnit;
    }

    public void setMeasurementUnitValue(String measurementUnitValue) {
        this.measurementUnitValue = measurementUnitValue;
    }
    public String getMeasurementUnitValue() {
        return measurementUnitValue;
    }

    public void setOperatePersonId(String operatePersonId) {
        this.operatePersonId = operatePersonId;
    }
    public String getOperatePersonId() {
        return operatePersonId;
    }

    public void setOperatePseron(String operatePseron) {
        this.operatePseron = operatePseron;
    }
    public String getOperatePseron() {
        return operatePseron;
    }

    public void setOperateRemarks(String operateRemarks) {
        this.operateRemarks = operateRemarks;
    }
    public String getOperateRemarks() {
        return operateRemarks;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }
    public String getOperateTime() {
        return operateTime;
    }

    /**
     * Passing null here replaces the non-null initial value, after which getOrderModel returns
     * null like the other unset fields.
     */
    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel;
    }

    /**
     * 接单模式类型(1.限时抢单 2.普通抢单 3.预约用车 4.消息询价)
     */
    public String getOrderModel() {
        // Returns whatever string was set, with no check against the listed mode codes. An
        // unrecognised code passes through unchanged.
        return orderModel;
    }

    public void setOrderModelValue(String orderModelValue) {
        this.orderModelValue = orderModelValue;
    }

    public String getOrderModelValue() {
        return orderModelValue;
    }

    public void setOrderVehicleCapacity(String orderVehicleCapacity) {
        this.orderVehicleCapacity = orderVehicleCapacity;
    }
    public String getOrderVehicleCapacity() {
        return orderVehicleCapacity;
    }

    public void setOrderVehicleCount(String orderVehicleCount) {
        this.orderVehicleCount = orderVehicleCount;
    }
    public String getOrderVehicleCount() {
        return orderVehicleCount;
    }

    public void setOwnerExecutionStage(String ownerExecutionStage) {
        this.ownerExecutionStage = ownerExecutionStage;
    }
    public String getOwnerExecutionStage() {
        return ownerExecutionStage;
    }

    public void setOwnerExecutionStageValue(String ownerExecutionStageValue) {
        this.ownerExecutionStageValue = ownerExecutionStageValue;
    }
    public String getOwnerExecutionStageValue() {
        return ownerExecutionStageValue;
    }

    public void setOwnerGoodsUnit(String ownerGoodsUnit) {
        this.ownerGoodsUnit = ownerGoodsUnit;
    }
    public String getOwnerGoodsUnit() {
        return ownerGoodsUnit;
    }

    public void setOwnerGoodsUnitCode(String ownerGoodsUnitCode) {
        this.ownerGoodsUnitCode = ownerGoodsUnitCode;
    }
    public String getOwnerGoodsUnitCode() {
        return ownerGoodsUnitCode;
    }

    /**
     * Takes a long, so a caller holding text (as used for the other prices) must parse it first.
     * ownerGoodsUnitPriceYuan is not updated.
     */
    public void setOwnerGoodsUnitPrice(long ownerGoodsUnitPrice) {
        this.ownerGoodsUnitPrice = ownerGoodsUnitPrice;
    }
    /**
     * Returns 0 both when unset and when set to zero. A caller needing to tell these apart has to
     * look at other fields.
     */
    public long getOwnerGoodsUnitPrice() {
        return ownerGoodsUnitPrice;
    }

    /**
     * Stores the text form independently of the long price above, so the two can disagree if only
     * one is written.
     */
    public void setOwnerGoodsUnitPriceYuan(String ownerGoodsUnitPriceYuan) {
        this.ownerGoodsUnitPriceYuan = ownerGoodsUnitPriceYuan;
    }
    public String getOwnerGoodsUnitPriceYuan() {
        return ownerGoodsUnitPriceYuan;
    }

    public void setOwnerLossDeductType(String ownerLossDeductType) {
        this.ownerLossDeductType = ownerLossDeductType;
    }
    public String getOwnerLossDeductType() {
        return ownerLossDeductType;
    }

    public void setOwnerLossDeductTypeValue(String ownerLossDeductTypeValue) {
        this.ownerLossDeductTypeValue = ownerLossDeductTypeValue;
    }
    public String getOwnerLossDeductTypeValue() {
        return ownerLossDeductTypeValue;
    }

    public void setOwnerLossRange(String ownerLossRange) {
        this.ownerLossRange = ownerLossRange;
    }
    public String getOwnerLossRange() {
        return ownerLossRange;
    }

    public void setOwnerMoreLossDeductType(String ownerMoreLossDeductType) {
        this.ownerMoreLossDeductType = ownerMoreLossDeductType;
    }
    public String getOwnerMoreLossDeductType() {
        return ownerMoreLossDeductType;
    }

    public void setOwnerMoreLossDeductTypeValue(String ownerMoreLossDeductTypeValue) {
        this.ownerMoreLossDeductTypeValue = ownerMoreLossDeductTypeValue;
    }
    public String getOwnerMoreLossDeductTypeValue() {
        return ownerMoreLossDeductTypeValue;
    }

    public void setOwnerMoreLossRange(String ownerMoreLossRange) {
        this.ownerMoreLossRange = ownerMoreLossRange;
    }
    public String getOwnerMoreLossRange() {
        return ownerMoreLossRange;
    }

    public void setOwnerPaymentType(String ownerPaymentType) {
        this.ownerPaymentType = ownerPaymentType;
    }
    public String getOwnerPaymentType() {
        return ownerPaymentType;
    }

    public void setOwnerPaymentTypeValue(String ownerPaymentTypeValue) {
        this.ownerPaymentTypeValue = ownerPaymentTypeValue;
    }
    public String getOwnerPaymentTypeValue() {
        return ownerPaymentTypeValue;
    }

    public void setOwnerPriority(String ownerPriority) {
        this.ownerPriority = ownerPriority;
    }
    public String getOwnerPriority() {
        return ownerPriority;
    }

    public void setOwnerPriorityValue(String ownerPriorityValue) {
        this.ownerPriorityValue = ownerPriorityValue;
    }
    public String getOwnerPriorityValue() {
        return ownerPriorityValue;
    }

    public void setOwnerRoundingAmount(String ownerRoundingAmount) {
        this.ownerRoundingAmount = ownerRoundingAmount;
    }
    public String getOwnerRoundingAmount() {
        return ownerRoundingAmount;
    }

    public void setOwnerRoundingType(String ownerRoundingType) {
        this.ownerRoundingType = ownerRoundingType;
    }
    public String getOwnerRoundingType() {
        return ownerRoundingType;
    }

    public void setOwnerRoundingTypeValue(String ownerRoundingTypeValue) {
        this.ownerRoundingTypeValue = ownerRoundingTypeValue;
    }
    public String getOwnerRoundingTypeValue() {
        return ownerRoundingTypeValue;
    }

    public void setOwnerSettlementType(String ownerSettlementType) {
        this.ownerSettlementType = ownerSettlementType;
    }
    public String getOwnerSettlementType() {
        return ownerSettlementType;
    }

    public void setOwnerSettlementTypeValue(String ownerSettlementTypeValue) {
        this.ownerSettlementTypeValue = ownerSettlementTypeValue;
    }
    public String getOwnerSettlementTypeValue() {
        return ownerSettlementTypeValue;
    }

    /**
     * Stores the list by reference, so it is shared with the caller.
     */
    public void setOwnerToVehicleCharge(List<OwnerToVehicleCharge> ownerToVehicleCharge) {
        this.ownerToVehicleCharge = ownerToVehicleCharge;
    }
    public List<OwnerToVehicleCharge> getOwnerToVehicleCharge() {
        return ownerToVehicleCharge;
    }

    public void setOwnerTransportUnit(String ownerTransportUnit) {
        this.ownerTransportUnit = ownerTransportUnit;
    }
    public String getOwnerTransportUnit() {
        return ownerTransportUnit;
    }

    public void setOwnerTransportUnitCode(String ownerTransportUnitCode) {
        this.ownerTransportUnitCode = ownerTransportUnitCode;
    }
    public String getOwnerTransportUnitCode() {
        return ownerTransportUnitCode;
    }

    /**
     * The price arrives as text, unlike the long owner goods unit price, and is kept exactly as
     * given.
     */
    public void setOwnerTransportUnitPrice(String ownerTransportUnitPrice) {
        this.ownerTransportUnitPrice = ownerTransportUnitPrice;
    }
    public String getOwnerTransportUnitPrice() {
        return ownerTransportUnitPrice;
    }

    public void setOwnerTransportUnitPriceYuan(String ownerTransportUnitPriceYuan) {
        this.ownerTransportUnitPriceYuan = ownerTransportUnitPriceYuan;
    }
    public String getOwnerTransportUnitPriceYuan() {
        return ownerTransportUnitPriceYuan;
    }

    /**
     * Holds the fen amount as a String, while gasAmount is an int. The yuan text is written
     * separately through setGetPetrolAmountYuan.
     */
    public void setPetrolAmount(String petrolAmount) {
        this.petrolAmount = petrolAmount;
    }
    public String getPetrolAmount() {
        return petrolAmount;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime;
    }
    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanModel(String planModel) {
        this.planModel = planModel;
    }
    public String getPlanModel() {
        return planModel;
    }

    public void setPlanModelValue(String planModelValue) {
        this.planModelValue = planModelValue;
    }
    public String getPlanModelValue() {
        return planModelValue;
    }

    /**
     * Stores the given list by reference, so the caller and this object share one list of
     * PlatformTOOwnerCharge.
     */
    public void setPlatformTOOwnerCharge(List<PlatformTOOwnerCharge> platformTOOwnerCharge) {
        this.platformTOOwnerCharge = platformTOOwnerCharge;
    }
    public List<PlatformTOOwnerCharge> getPlatformTOOwnerCharge() {
        return platformTOOwnerCharge;
    }

    /**
     * Stores the list by reference. fleetToVehicleCharge uses the same element type but is a
     * separate field with its own setter.
     */
    public void setPlatformTOVehicleCharge(List<PlatformTOVehicleCharge> platformTOVehicleCharge) {
        this.platformTOVehicleCharge = platformTOVehicleCharge;
    }
    public List<PlatformTOVehicleCharge> getPlatformTOVehicleCharge() {
        return platformTOVehicleCharge;
    }

    public void setPricingType(String pricingType) {
        this.pricingType = pricingType;
    }
    public String getPricingType() {
        return pricingType;
    }

    public void setPricingTypeValue(String pricingTypeValue) {
        this.pricingTypeValue = pricingTypeValue;
    }
    public String getPricingTypeValue() {
        return pricingTypeValue;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }
    public String getPublishId() {
        return publishId;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }
    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishVehicleAmount(String publishVehicleAmount) {
        this.publishVehicleAmount = publishVehicleAmount;
    }
    public String getPublishVehicleAmount() {
        return publishVehicleAmount;
    }

    /**
     * The accessor names follow the field name exactly, so any code that maps this property by
     * name must spell it as pusblishStatus.
     */
    public void setPusblishStatus(String pusblishStatus) {
        this.pusblishStatus = pusblishStatus;
    }
    public String getPusblishStatus() {
        return pusblishStatus;
    }

    public void setPusblishStatusValue(String pusblishStatusValue) {
        this.pusblishStatusValue = pusblishStatusValue;
    }
    public String getPusblishStatusValue() {
        return pusblishStatusValue;
    }

    /**
     * The length is a string; it is not computed from qrCodeUrl and does not change when the URL
     * does.
     */
    public void setQrCodeLength(String qrCodeLength) {
        this.qrCodeLength = qrCodeLength;
    }
    public String getQrCodeLength() {
        return qrCodeLength;
    }

    /**
     * Accepts any text, including null. It has no link to the isQrCode flag.
     */
    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }
    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setReceiverAdmin(String receiverAdmin) {
        this.receiverAdmin = receiverAdmin;
    }
    public String getReceiverAdmin() {
        return receiverAdmin;
    }

    public void setReceiverAdminTel(String receiverAdminTel) {
        this.receiverAdminTel = receiverAdminTel;
    }
    public String getReceiverAdminTel() {
        return receiverAdminTel;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }
    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverAreaCode(String receiverAreaCode) {
        this.receiverAreaCode = receiverAreaCode;
    }
    public String getReceiverAreaCode() {
        return receiverAreaCode;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }
    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCityCode(String receiverCityCode) {
        this.receiverCityCode = receiverCityCode;
    }
    public String getReceiverCityCode() {
        return receiverCityCode;
    }

    public void setReceiverForshort(String receiverForshort) {
        this.receiverForshort = receiverForshort;
    }
    public String getReceiverForshort() {
        return receiverForshort;
    }

    public void setReceiverPersonName(String receiverPersonName) {
        this.receiverPersonName = receiverPersonName;
    }
    public String getReceiverPersonName() {
        return receiverPersonName;
    }

    public void setReceiverPersonTel(String receiverPersonTel) {
        this.receiverPersonTel = receiverPersonTel;
    }
    public String getReceiverPersonTel() {
        return receiverPersonTel;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }
    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvinceCode(String receiverProvinceCode) {
        this.receiverProvinceCode = receiverProvinceCode;
    }
    public String getReceiverProvinceCode() {
        return receiverProvinceCode;
    }

    public void setReceiverUnit(String receiverUnit) {
        this.receiverUnit = receiverUnit;
    }
    public String getReceiverUnit() {
        return receiverUnit;
    }

    public void setReceiverUnitAdress(String receiverUnitAdress) {
        this.receiverUnitAdress = receiverUnitAdress;
    }
    public String getReceiverUnitAdress() {
        return receiverUnitAdress;
    }

    /**
     * Stores the coordinate text as given, with no numeric or range check. Its partner receiverY
     * is set separately.
     */
    public void setReceiverX(String receiverX) {
        this.receiverX = receiverX;
    }
    public String getReceiverX() {
        return receiverX;
    }

    public void setReceiverY(String receiverY) {
        this.receiverY = receiverY;
    }
    public String getReceiverY() {
        return receiverY;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime;
    }
    public String getRunTime() {
        return runTime;
    }

    public void setSendAdmin(String sendAdmin) {
        this.sendAdmin = sendAdmin;
    }
    public String getSendAdmin() {
        return sendAdmin;
    }

    public void setSendAdminTel(String sendAdminTel) {
        this.sendAdminTel = sendAdminTel;
    }
    public String getSendAdminTel() {
        return sendAdminTel;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }
    public String getSendArea() {
        return sendArea;
    }

    public void setSendAreaCode(String sendAreaCode) {
        this.sendAreaCode = sendAreaCode;
    }
    public String getSendAreaCode() {
        return sendAreaCode;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }
    public String getSendCity() {
        return sendCity;
    }

    public void setSendCityCode(String sendCityCode) {
        this.sendCityCode = sendCityCode;
    }
    public String getSendCityCode() {
        return sendCityCode;
    }

    public void setSendForshort(String sendForshort) {
        this.sendForshort = sendForshort;
    }
    public String getSendForshort() {
        return sendForshort;
    }

    /**
     * The sender coordinate setter, named after sendInfoX. It is set independently of sendInfoY.
     */
    public void setSendInfoX(String sendInfoX) {
        this.sendInfoX = sendInfoX;
    }
    public String getSendInfoX() {
        return sendInfoX;
    }

    public void setSendInfoY(String sendInfoY) {
        this.sendInfoY = sendInfoY;
    }
    public String getSendInfoY() {
        return sendInfoY;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }
    public String getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonTel(String sendPersonTel) {
        this.sendPersonTel = sendPersonTel;
    }
    public String getSendPersonTel() {
        return sendPersonTel;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }
    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvinceCode(String sendProvinceCode) {
        this.sendProvinceCode = sendProvinceCode;
    }
    public String getSendProvinceCode() {
        return sendProvinceCode;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }
    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnitAdress(String sendUnitAdress) {
        this.sendUnitAdress = sendUnitAdress;
    }
    public String getSendUnitAdress() {
        return sendUnitAdress;
    }

    public void setSettlementAutoConfig(String settlementAutoConfig) {
        this.settlementAutoConfig = settlementAutoConfig;
    }
    public String getSettlementAutoConfig() {
        return settlementAutoConfig;
    }

    public void setSettlementAutoConfigValue(String settlementAutoConfigValue) {
        this.settlementAutoConfigValue = settlementAutoConfigValue;
    }
    public String getSettlementAutoConfigValue() {
        return settlementAutoConfigValue;
    }

    /**
     * Stores the rate text only. No amount held in this object is recomputed when it changes.
     */
    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }
    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType;
    }
    public String getTransportType() {
        return transportType;
    }

    public void setTransportTypeValue(String transportTypeValue) {
        this.transportTypeValue = transportTypeValue;
    }
    public String getTransportTypeValue() {
        return transportTypeValue;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    public String getUserId() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
    public String getUserName() {
        return userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }
    public String getUserPhone() {
        return userPhone;
    }

    /**
     * Stores the fare amount as text, separate from vehiceFareType. Neither setter validates
     * against the other.
     */
    public void setVehiceFareAmount(String vehiceFareAmount) {
        this.vehiceFareAmount = vehiceFareAmount;
    }
    public String getVehiceFareAmount() {
        return vehiceFareAmount;
    }

    public void setVehiceFareType(String vehiceFareType) {
        this.vehiceFareType = vehiceFareType;
    }
    public String getVehiceFareType() {
        return vehiceFareType;
    }

    public void setVehiceJustModel(String vehiceJustModel) {
        this.vehiceJustModel = vehiceJustModel;
    }
    public String getVehiceJustModel() {
        return vehiceJustModel;
    }

    public void setVehicleCount(String vehicleCount) {
        this.vehicleCount = vehicleCount;
    }
    public String getVehicleCount() {
        return vehicleCount;
    }

    public void setVehicleExecutionStage(String vehicleExecutionStage) {
        this.vehicleExecutionStage = vehicleExecutionStage;
    }
    public String getVehicleExecutionStage() {
        return vehicleExecutionStage;
    }

    public void setVehicleExecutionStageValue(String vehicleExecutionStageValue) {
        this.vehicleExecutionStageValue = vehicleExecutionStageValue;
    }
    public String getVehicleExecutionStageValue() {
        return vehicleExecutionStageValue;
    }

    public void setVehicleGoodsUnit(String vehicleGoodsUnit) {
        this.vehicleGoodsUnit = vehicleGoodsUnit;
    }
    public String getVehicleGoodsUnit() {
        return vehicleGoodsUnit;
    }

    public void setVehicleGoodsUnitCode(String vehicleGoodsUnitCode) {
        this.vehicleGoodsUnitCode = vehicleGoodsUnitCode;
    }
    public String getVehicleGoodsUnitCode() {
        return vehicleGoodsUnitCode;
    }

    /**
     * Takes a String, whereas the owner-side counterpart takes a long. Copying between owner and
     * vehicle prices needs a parse or a format step.
     */
    public void setVehicleGoodsUnitPrice(String vehicleGoodsUnitPrice) {
        this.vehicleGoodsUnitPrice = vehicleGoodsUnitPrice;
    }
    public String getVehicleGoodsUnitPrice() {
        return vehicleGoodsUnitPrice;
    }

    /**
     * Stores the yuan text independently of vehicleGoodsUnitPrice, so both must be set to keep
     * them matching.
     */
    public void setVehicleGoodsUnitPriceYuan(String vehicleGoodsUnitPriceYuan) {
        this.vehicleGoodsUnitPriceYuan = vehicleGoodsUnitPriceYuan;
    }
    public String getVehicleGoodsUnitPriceYuan() {
        return vehicleGoodsUnitPriceYuan;
    }

    public void setVehicleLossDeductType(String vehicleLossDeductType) {
        this.vehicleLossDeductType = vehicleLossDeductType;
    }
    public String getVehicleLossDeductType() {
        return vehicleLossDeductType;
    }

    public void setVehicleLossDeductTypeValue(String vehicleLossDeductTypeValue) {
        this.vehicleLossDeductTypeValue = vehicleLossDeductTypeValue;
    }
    public String getVehicleLossDeductTypeValue() {
        return vehicleLossDeductTypeValue;
    }

    public void setVehicleLossRange(String vehicleLossRange) {
        this.vehicleLossRange = vehicleLossRange;
    }
    public String getVehicleLossRange() {
        return vehicleLossRange;
    }

    public void setVehicleMoreLossDeductType(String vehicleMoreLossDeductType) {
        this.vehicleMoreLossDeductType = vehicleMoreLossDeductType;
    }
    public String getVehicleMoreLossDeductType() {
        return vehicleMoreLossDeductType;
    }

    public void setVehicleMoreLossDeductTypeValue(String vehicleMoreLossDeductTypeValue) {
        this.vehicleMoreLossDeductTypeValue = vehicleMoreLossDeductTypeValue;
    }
    public String getVehicleMoreLossDeductTypeValue() {
        return vehicleMoreLossDeductTypeValue;
    }

    public void setVehicleMoreLossRange(String vehicleMoreLossRange) {
        this.vehicleMoreLossRange = vehicleMoreLossRange;
    }
    public String getVehicleMoreLossRange() {
        return vehicleMoreLossRange;
    }

    public void setVehiclePayType(String vehiclePayType) {
        this.vehiclePayType = vehiclePayType;
    }
    public String getVehiclePayType() {
        return vehiclePayType;
    }

    public void setVehiclePayTypeValue(String vehiclePayTypeValue) {
        this.vehiclePayTypeValue = vehiclePayTypeValue;
    }
    public String getVehiclePayTypeValue() {
        return vehiclePayTypeValue;
    }

    public void setVehiclePriority(String vehiclePriority) {
        this.vehiclePriority = vehiclePriority;
    }
    public String getVehiclePriority() {
        return vehiclePriority;
    }

    public void setVehiclePriorityValue(String vehiclePriorityValue) {
        this.vehiclePriorityValue = vehiclePriorityValue;
    }
    public String getVehiclePriorityValue() {
        return vehiclePriorityValue;
    }

    public void setVehicleRoundingAmount(String vehicleRoundingAmount) {
        this.vehicleRoundingAmount = vehicleRoundingAmount;
    }
    public String getVehicleRoundingAmount() {
        return vehicleRoundingAmount;
    }

    public void setVehicleRoundingType(String vehicleRoundingType) {
        this.vehicleRoundingType = vehicleRoundingType;
    }
    public String getVehicleRoundingType() {
        return vehicleRoundingType;
    }

    public void setVehicleRoundingTypeValue(String vehicleRoundingTypeValue) {
        this.vehicleRoundingTypeValue = vehicleRoundingTypeValue;
    }
    public String getVehicleRoundingTypeValue() {
        return vehicleRoundingTypeValue;
    }

    /**
     * Stores the cycle as raw text. There is no companion Value field to set alongside it.
     */
    public void setVehicleSettlementCycle(String vehicleSettlementCycle) {
        this.vehicleSettlementCycle = vehicleSettlementCycle;
    }
    public String getVehicleSettlementCycle() {
        return vehicleSettlementCycle;
    }

    public void setVehicleSettlementRule(String vehicleSettlementRule) {
        this.vehicleSettlementRule = vehicleSettlementRule;
    }
    public String getVehicleSettlementRule() {
        return vehicleSettlementRule;
    }

    public void setVehicleSettlementRuleValue(String vehicleSettlementRuleValue) {
        this.vehicleSettlementRuleValue = vehicleSettlementRuleValue;
    }
    public String getVehicleSettlementRuleValue() {
        return vehicleSettlementRuleValue;
    }

    public void setVehicleSettlementType(String vehicleSettlementType) {
        this.vehicleSettlementType = vehicleSettlementType;
    }
    public String getVehicleSettlementType() {
        return vehicleSettlementType;
    }

    public void setVehicleSettlementTypeValue(String vehicleSettlementTypeValue) {
        this.vehicleSettlementTypeValue = vehicleSettlementTypeValue;
    }
    public String getVehicleSettlementTypeValue() {
        return vehicleSettlementTypeValue;
    }

    public void setVehicleTransportType(String vehicleTransportType) {
        this.vehicleTransportType = vehicleTransportType;
    }
    public String getVehicleTransportType() {
        return vehicleTransportType;
    }

    public void setVehicleTransportUnit(String vehicleTransportUnit) {
        this.vehicleTransportUnit = vehicleTransportUnit;
    }
    public String getVehicleTransportUnit() {
        return vehicleTransportUnit;
    }

    public void setVehicleTransportUnitCode(String vehicleTransportUnitCode) {
        this.vehicleTransportUnitCode = vehicleTransportUnitCode;
    }
    public String getVehicleTransportUnitCode() {
        return vehicleTransportUnitCode;
    }

    /**
     * Stores the vehicle transport unit price as text, as on the owner side. No conversion to the
     * Yuan field happens here.
     */
    public void setVehicleTransportUnitPrice(String vehicleTransportUnitPrice) {
        this.vehicleTransportUnitPrice = vehicleTransportUnitPrice;
    }
    public String getVehicleTransportUnitPrice() {
        return vehicleTransportUnitPrice;
    }

    /**
     * Last accessor pair. Like the other Yuan fields it is written only by its own setter and is
     * never derived from the matching unit price.
     */
    public void setVehicleTransportUnitPriceYuan(String vehicleTransportUnitPriceYuan) {
        this.vehicleTransportUnitPriceYuan = vehicleTransportUnitPriceYuan;
    }
    public String getVehicleTransportUnitPriceYuan() {
        return vehicleTransportUnitPriceYuan;
    }
}
