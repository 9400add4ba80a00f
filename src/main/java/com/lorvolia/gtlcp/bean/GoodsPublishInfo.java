/*
 * Holds one published goods-source record as a serializable bean. It carries publish and source
 * identifiers, status and settlement codes, loss and rounding rules, loading and unloading
 * locations, owner and vehicle prices, and several lists of charge items. Coded String fields are
 * paired with label getters that turn the code into Chinese display text on each call, with a
 * default label for codes they do not list. The owner and vehicle cost-info setters copy prices
 * and units into flat fields, and the price-text getters format those flat fields, so the prices
 * must be filled before such a getter runs. Many String setters trim their argument, while
 * Object-typed fields are stored exactly as passed.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 *  货源信息实体
 *
 */
public class GoodsPublishInfo implements Serializable {
    /** 
     * 货源发布id
     */
    private String publishId;

    /** 
     * 发布量/辆/吨
     */
    private Long publishVehicleAmount;

    /** 
     * 数量
     */
    private String orderVehicleCount;

    /** 
     * 承运量
     */
    private String orderVehicleCapacity;

    /** 
     * 发布方式（01：车，其他：载重）
     */
    private String planModel;

    /** 
     * 发布时间
     */
    private String publishTime;

    /** 
     * 发布截至时间
     */
    private String planEndTime;

    /** 
     * 发布状态(0:未发布、1:运行中、2:已完成)
     */
    private String pusblishStatus;

    /** 
     * 货源信息id
     */
    private String goodsSrcId;

    /** 
     * 编号
     */
    private String goodsSrcSn;

    /** 
     * 货源名称
     */
    private Object goodsSrcName;

    /** 
     * 货源类型（1：能源煤炭，2：农副产品，3：水产海鲜）
     */
    private String goodsSrcType;

    /** 
     * 是否删除
     */
    private String delFlag;

    /** 
     * 状态(1:待确认、2:待审核、3:运行中、5:已暂停、6:已禁用)
     */
    private String goodsStatus;

    /** 
     * 操作人员
     */
    private Object operatePseron;

    /** 
     * 操作人员id
     */
    private String operatePersonId;

    /** 
     * 操作时间
     */
    private String operateTime;

    /** 
     * 新增时间
     */
    private String createTime;

    /** 
     * 发布人员ID
     */
    private String userId;

    /** 
     * 业务操作备注
     */
    private Object operateRemarks;

    /** 
     * 是否需要回单(0：否，1：是)
     */
    private String isNeedReceipt;

    /** 
     * 发布人员名称
     */
    private Object userName;

    /** 
     * 发布人联系方式tel
     */
    private String userPhone;

    /** 
     * 审核备注
     */
    private Object auditRemark;

    /** 
     * 是否自动确认（0.否 1.是）
     */
    private String isAutoConfrim;

    /** 
     * 是否监管（0.否 1.是）
     */
    private String isMonitored;

    /** 
     * 是否开启扫码（0.否，1.是，2.开启，并自动确认）
     */
    private String isQrCode;

    /** 
     * 扫码码长
     */
    private String qrCodeLength;

    /** 
     * 链接地址
     */
    private String qrCodeUrl;

    /** 
     * 是否自动结算（0：否，1：是）
     */
    private String settlementAutoConfig;

    /** 
     * 定价方式（01：货主定价，其他：车主竞价）
     */
    private String pricingType;

    /** 
     * 运输类型（01：整车，其他：载重）
     */
    private String transportType;

    /** 
     * 装卸方式（01：一装一卸，02：一装两卸，03：两装两卸，04：多装多卸）
     */
    private String handingType;

    /** 
     * 货物单位（1：吨，2：方，3：箱，4：件，0：车）
     */
    private String measurementUnit;

    /** 
     * 货物重量/载重量
     */
    private String goodsWeight;

    /** 
     * 代运营方式（00：货主自营，01：业务托管，02：垫资，03：业务托管+资金）
     */
    private String agentModel;

    /** 
     * 代运营人ID
     */
    private String agentUserId;

    /** 
     * 代运营账户
     */
    private String agentUserAccount;

    /** 
     * 结算配置表ID
     */
    private String goodsSettlementCfgId;

    /** 
     * 货物损耗范围
     */
    private BigDecimal vehicleLossRange;

    /** 
     * 是否扣除损耗（0：不扣款，2：超出部分全扣，3：只扣除超出部分）
     */
    private String vehicleLossDeductType;

    /** 
     * 消费结算规则（0:全部、1，消费定额、2，消费占比）
     */
    private String vehicleSettlementRule;

    /** 
     * 柴油金额
     */
    private BigDecimal petrolAmount;

    /** 
     * 汽油金额
     */
    private BigDecimal gasAmount;

    /** 
     * 结算周期（打款时间）
     */
    private BigDecimal vehicleSettlementCycle;

    /** 
     * 消费结算方式（0：平台线上，1：平台线下，2：货主线下）
     */
    private String consumeSettlementType;

    /** 
     * 货主是否优先（0否、1是）
     */
    private String ownerPriority;

    /** 
     * 车主是否优先（0否、1是）
     */
    private String vehiclePriority;

    /** 
     * 尾款支付方式（1：预付款，2：账单结算，3：结算时支付）
     */
    private String ownerPaymentType;

    /** 
     * 结算依据（1：装货数量，2：收货数量，3：量多的，4：量少的）
     */
    private String vehicleSettlementType;

    /** 
     * 结算执行阶段（1：预约时间，2：打票时间，3：装货时间）
     */
    private String vehicleExecutionStage;

    /** 
     * 抹零方式（0：不抹零，1：抹零，2：四舍五入）
     */
    private String vehicleRoundingType;

    /** 
     * '抹零金额'
     */
    private BigDecimal vehicleRoundingAmount;

    /** 
     * 抹零方式（0：不抹零，1：抹零，2：四舍五入）
     */
    private String ownerRoundingType;

    /** 
     * 抹零金额
     */
    private BigDecimal ownerRoundingAmount;

    /** 
     * '结算执行阶段
     */
    private String ownerExecutionStage;

    /** 
     * 结算依据
     */
    private String ownerSettlementType;

    /** 
     * 是否扣损耗（0：不扣费，1：全部扣费，2：只扣超出部分）
     */
    private String ownerLossDeductType;

    /** 
     * 损耗范围（数字）
     */
    private BigDecimal ownerLossRange;

    /** 
     * 是否扣超耗（0：不扣费，1：全部扣费，2：只扣超出部分）
     */
    private String ownerMoreLossDeductType;

    /** 
     *  超出扣费范围（数字）
     */
    private BigDecimal ownerMoreLossRange;

    /** 
     * 是否扣超耗（0：不扣费，1：全部扣费，2：只扣超出部分）
     */
    private String vehicleMoreLossDeductType;

    /** 
     *  超出扣费范围（数字）
     */
    private BigDecimal vehicleMoreLossRange;

    /**
     * Stored exactly as passed to setVehiceFareType, with no trimming. The label from
     * getVehiceFareTypeValue is read from the separate VehiceFareTypeValue field, so changing this
     * code leaves that label as it was.
     */
    private String VehiceFareType;

    /**
     * Kept as a String, unlike the BigDecimal amounts elsewhere in this bean, so any arithmetic on
     * it needs parsing by the caller. setVehiceFareAmount stores it untrimmed.
     */
    private String VehiceFareAmount;

    /**
     * Stored and returned unchanged through setVehiceJustModel and getVehiceJustModel, and no
     * label getter reads it.
     */
    private String VehiceJustModel;

    /** 
     * 油卡属性
     */
    private String gasCardType;

    /** 
     * 运行时间
     */
    private String runTime;

    /** 
     * 是否核验货主运输费（0：否，1：是）
     */
    private String checkOwnerTransport;

    /** 
     * 油、气卡支付方式（01：拉运完成后结算，02：优先支付油卡、03：分期支付）
     */
    private String vehiclePayType;

    /** 
     * 订单模式(01:单车模式、02:车队模式)
     */
    private String orderModel;

    /** 
     * 规划ID
     */
    private String lineId;

    /** 
     * 装货地:省
     */
    private String sendProvinceCode;

    /** 
     * 装货地:省
     */
    private Object sendProvince;

    /** 
     * 装货地:市
     */
    private String sendCityCode;

    /** 
     * 装货地:市
     */
    private Object sendCity;

    /** 
     * 装货地:区
     */
    private String sendAreaCode;

    /** 
     * 装货地:区
     */
    private Object sendArea;

    /** 
     * 装货单位
     */
    private Object sendUnit;

    /** 
     * 装货地址
     */
    private Object sendUnitAdress;

    /** 
     * 装货人员
     */
    private Object sendPersonName;

    /** 
     * 装货电话
     */
    private String sendPersonTel;

    /** 
     * 卸货地:省
     */
    private String receiverProvinceCode;

    /** 
     * 卸货地:省
     */
    private Object receiverProvince;

    /** 
     * 卸货地:市
     */
    private String receiverCityCode;

    /** 
     * 卸货地:市
     */
    private Object receiverCity;

    /** 
     * 卸货地:区
     */
    private String receiverAreaCode;

    /** 
     * 卸货地:区
     */
    private Object receiverArea;

    /** 
     * 卸货单位
     */
    private Object receiverUnit;

    /** 
     * 卸货地点
     */
    private Object receiverUnitAdress;

    /** 
     * 卸货人员
     */
    private Object receiverPersonName;

    /** 
     * 卸货人员电话
     */
    private String receiverPersonTel;

    /** 
     * 装货单位简称
     */
    private Object sendForshort;

    /** 
     * 卸货单位简称
     */
    private Object receiverForshort;

    /** 
     * 装货单位负责人
     */
    private String sendAdmin;

    /** 
     * 装货单位负责人电话
     */
    private String sendAdminTel;

    /** 
     * 卸货单位负责人
     */
    private Object receiverAdmin;

    /** 
     * 卸货单位负责人电话
     */
    private String receiverAdminTel;

    /** 
     * 装货地经度
     */
    private String sendInfoX;

    /** 
     * 装货地维度
     */
    private String sendInfoY;

    /** 
     * 卸货经度
     */
    private String receiverX;
    /**
     * 卸货维度
     */
    private String receiverY;
    /**
     * 已进度/运输数量
     */
    private String vehicleCount;

    /**
     * 订单模式
     */
    private String orderModelValue;

    /**
     * 车辆扣款
     */
    private String adjustmentAmount;

    /**
     * 是否跟随
     */
    private String isFollow;

    /**
     * 应扣车主运输费
     */
    private List<GoodsChargeInfo> ownerToVehicleCharge;

    /**
     * 应扣代运营费用
     */
    private List<GoodsChargeInfo> agentToOwnerCharge;

    /**
     * 车辆返点费用
     */
    private List<GoodsChargeInfo> fleetToVehicleCharge;

    /**
     * 车辆保底运输费用
     */
    private List<GoodsChargeInfo> platformTOVehicleCharge;

    /**
     * 库存返点费用
     */
    private List<GoodsChargeInfo> platformTOOwnerCharge;
	/**
	 * 各种扣款
	 */
	private List<GoodsChargeInfo> goodsChargeInfos;

    /**
     * 各字典项对应的显示文本
     */
    private String agentModelValue;
    private String checkOwnerTransportValue;
    private String consumeSettlementTypeValue;
    private String goodsSrcTypeValue;
    private String goodsStatusValue;
    private String handingTypeValue;
    private String isAutoConfrimValue;
    private String isMonitoredValue;
    private String isNeedReceiptValue;
    private String isQrCodeValue;
    private String measurementUnitValue;
    private String ownerExecutionStageValue;
    private String ownerLossDeductTypeValue;
    private String ownerMoreLossDeductTypeValue;
    private String ownerPaymentTypeValue;
    private String ownerPriorityValue;
    private String ownerRoundingTypeValue;
    private String ownerSettlementTypeValue;
    private String planModelValue;
    private String pricingTypeValue;
    private String pusblishStatusValue;
    private String settlementAutoConfigValue;
    private String transportTypeValue;
    private String vehicleExecutionStageValue;
    private String vehicleLossDeductTypeValue;
    private String vehicleMoreLossDeductTypeValue;
    private String vehiclePayTypeValue;
    private String vehiclePriorityValue;
    private String vehicleRoundingTypeValue;
    private String vehicleSettlementRuleValue;
    private String vehicleSettlementTypeValue;

    /**
     * Returns the list reference held by this bean, so additions or removals a caller makes on the
     * result are seen by every later reader. It is null until setGoodsChargeInfos runs.
     */
    public List<GoodsChargeInfo> getGoodsChargeInfos() {
        return goodsChargeInfos;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so the caller and this bean share one
     * list from then on. This list is independent of the five per-category charge lists; setting
     * one does not fill the others.
     */
    public void setGoodsChargeInfos(List<GoodsChargeInfo> goodsChargeInfos) {
        this.goodsChargeInfos = goodsChargeInfos;
    }

    /**
     * Turns a null isFollow into an empty string, so callers can call equals or length on the
     * result without a null check. A non-null value comes back exactly as stored, spaces included,
     * because setIsFollow does not trim.
     */
    public String getIsFollow() {
        return isFollow==null?"":isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }
    /**
     * 车辆最大最小运输费（起步价）
     */
    private String VehiceFareTypeValue;

    /**
     * 车辆最大最小运输费（起步价）对应值
     */
    public String getVehiceFareTypeValue() {
        return VehiceFareTypeValue;
    }

    /**
     * Writes the display text directly. Nothing in this class derives it from VehiceFareType, so
     * the code and its label match only if a caller sets both.
     */
    public void setVehiceFareTypeValue(String vehiceFareTypeValue) {
        VehiceFareTypeValue = vehiceFareTypeValue;
    }

    /**
     * 车主运输单位车辆报价
     */
    private String vehicleTransportUnitPriceYuan;

    /**
     * Returns the stored text as given. It is not built from vehicleTransportUnitPrice the way the
     * goods price-text getters build their text, so it stays null until
     * setVehicleTransportUnitPriceYuan is called.
     */
    public String getVehicleTransportUnitPriceYuan() {
        return vehicleTransportUnitPriceYuan;
    }

    public void setVehicleTransportUnitPriceYuan(String vehicleTransportUnitPriceYuan) {
        this.vehicleTransportUnitPriceYuan = vehicleTransportUnitPriceYuan;
    }

    /**
     * 车主货物单位
     */
    private String vehicleGoodsUnit;

    /**
     * Whatever this returns is the suffix getVehicleGoodsUnitPriceYuan appends after the price; a
     * null unit appears there as the text null through string concatenation.
     */
    public String getVehicleGoodsUnit() {
        return vehicleGoodsUnit;
    }

    /**
     * A value set here lasts only until the next call to setGoodsVehicleTranCostInfo with a
     * non-null argument, which replaces it with the goods measure unit of that object.
     */
    public void setVehicleGoodsUnit(String vehicleGoodsUnit) {
        this.vehicleGoodsUnit = vehicleGoodsUnit;
    }

    /**
     * 车主货物单位编码
     */
    private String vehicleGoodsUnitCode;

    /**
     * Copied from the goods measure unit code of the vehicle cost info by
     * setGoodsVehicleTranCostInfo. No getter in this class turns the code into a label.
     */
    public String getVehicleGoodsUnitCode() {
        return vehicleGoodsUnitCode;
    }

    public void setVehicleGoodsUnitCode(String vehicleGoodsUnitCode) {
        this.vehicleGoodsUnitCode = vehicleGoodsUnitCode;
    }
    /**
     * 车主运输单位
     */
    private String  vehicleTransportUnit;

    /**
     * Also written by setGoodsVehicleTranCostInfo, from the transport measure unit. The vehicle
     * transport price text comes from its own stored field, so this unit does not appear in it.
     */
    public String getVehicleTransportUnit() {
        return vehicleTransportUnit;
    }

    public void setVehicleTransportUnit(String vehicleTransportUnit) {
        this.vehicleTransportUnit = vehicleTransportUnit;
    }

    /**
     * 车主运输单位编码
     */
    private String vehicleTransportUnitCode;

    /**
     * Copied from the transport measure unit code of the vehicle cost info whenever
     * setGoodsVehicleTranCostInfo receives a non-null object.
     */
    public String getVehicleTransportUnitCode() {
        return vehicleTransportUnitCode;
    }

    public void setVehicleTransportUnitCode(String vehicleTransportUnitCode) {
        this.vehicleTransportUnitCode = vehicleTransportUnitCode;
    }

    /**
     * 货主货物单位编码
     */
    private String ownerGoodsUnitCode;

    /**
     * Written either here or by setGoodsOwnerTranCostInfo, which copies the goods measure unit
     * code of the owner cost info into it.
     */
    public String getOwnerGoodsUnitCode() {
        return ownerGoodsUnitCode;
    }

    public void setOwnerGoodsUnitCode(String ownerGoodsUnitCode) {
        this.ownerGoodsUnitCode = ownerGoodsUnitCode;
    }
    /**
     * 货主 货物单位
     */
    private String  ownerGoodsUnit;

    /**
     * This is the unit text getOwnerGoodsUnitPriceYuan places after the price; with 吨 stored here
     * the result ends in 元/吨.
     */
    public String getOwnerGoodsUnit() {
        return ownerGoodsUnit;
    }

    public void setOwnerGoodsUnit(String ownerGoodsUnit) {
        this.ownerGoodsUnit = ownerGoodsUnit;
    }

    /**
     * 货主运输单位编码
     */
    private String ownerTransportUnitCode;

    /**
     * setGoodsOwnerTranCostInfo writes five owner price and unit fields and does not write this
     * one, so it keeps whatever setOwnerTransportUnitCode last stored.
     */
    public String getOwnerTransportUnitCode() {
        return ownerTransportUnitCode;
    }

    public void setOwnerTransportUnitCode(String ownerTransportUnitCode) {
        this.ownerTransportUnitCode = ownerTransportUnitCode;
    }
    /**
     * 货主 运输单位
     */
    private String  ownerTransportUnit;

    /**
     * Used as the suffix in getOwnerTransportUnitPriceYuan. It is filled either here or from the
     * transport measure unit of the owner cost info.
     */
    public String getOwnerTransportUnit() {
        return ownerTransportUnit;
    }

    public void setOwnerTransportUnit(String ownerTransportUnit) {
        this.ownerTransportUnit = ownerTransportUnit;
    }

    public String getSendInfoY() {
        return sendInfoY;
    }

    /**
     * Unlike setSendInfoX, which trims, this setter and the receiver coordinate setters below
     * store the text unchanged, so surrounding spaces survive into the stored value.
     */
    public void setSendInfoY(String sendInfoY) {
        this.sendInfoY = sendInfoY;
    }
    public String getReceiverX() {
        return receiverX;
    }

    /**
     * Stored untrimmed, like sendInfoY; no method here parses or validates the coordinate text.
     */
    public void setReceiverX(String receiverX) {
        this.receiverX = receiverX;
    }

    public String getReceiverY() {
        return receiverY;
    }

    public void setReceiverY(String receiverY) {
        this.receiverY = receiverY;
    }

    /**
     * 货主货物报价
     */
    private BigDecimal ownerGoodsUnitPrice;

    /**
     * Returns the raw amount as a BigDecimal, which may be null; the formatted text comes from
     * getOwnerGoodsUnitPriceYuan.
     */
    public BigDecimal getOwnerGoodsUnitPrice() {
        return ownerGoodsUnitPrice;
    }

    /**
     * Builds display text from ownerGoodsUnitPrice and ownerGoodsUnit. The amount goes through
     * toString, Long.parseLong and Long.valueOf, the Long is handed to Utils.changeY2F, and the
     * result is joined with 元/ and the unit. Example: a price of 300 with unit 吨 passes 300L to
     * Utils.changeY2F and appends 元/吨.
     */
    public String getOwnerGoodsUnitPriceYuan(){
        // Long.parseLong accepts only plain integer text. A null price throws
        // NullPointerException. A BigDecimal of 12.50 prints 12.50 and throws
        // NumberFormatException. new BigDecimal("1E+3") prints 1E+3 and also fails. Values outside
        // the long range fail as well.
        return Utils.changeY2F(Long.valueOf(Long.parseLong(ownerGoodsUnitPrice.toString()))) + "元/" + ownerGoodsUnit;
    }

    public void setOwnerGoodsUnitPrice(BigDecimal ownerGoodsUnitPrice) {
        this.ownerGoodsUnitPrice = ownerGoodsUnitPrice;
    }

    /**
     * 货主运输报价
     */
    private BigDecimal ownerTransportUnitPrice;

    public BigDecimal getOwnerTransportUnitPrice() {
        return ownerTransportUnitPrice;
    }

    /**
     * Same steps as getOwnerGoodsUnitPriceYuan, using ownerTransportUnitPrice and
     * ownerTransportUnit. Example: a price of 80 with unit 车 passes 80L to Utils.changeY2F and
     * ends with 元/车. A null or fractional amount fails the same way.
     */
    public String getOwnerTransportUnitPriceYuan(){
        return Utils.changeY2F(Long.valueOf(Long.parseLong(ownerTransportUnitPrice.toString()))) + "元/" + ownerTransportUnit;
    }

    public void setOwnerTransportUnitPrice(BigDecimal ownerTransportUnitPrice) {
        this.ownerTransportUnitPrice = ownerTransportUnitPrice;
    }

    /**
     * 车主货物报价
     */
    private BigDecimal  vehicleGoodsUnitPrice;

    public BigDecimal getVehicleGoodsUnitPrice() {
        return vehicleGoodsUnitPrice;
    }

    public String getVehicleGoodsUnitPriceYuan(){
        // The same parsing rule applies to vehicleGoodsUnitPrice: non-null and whole-number text
        // only. The text after "元/" is vehicleGoodsUnit, which setGoodsVehicleTranCostInfo
        // overwrites.
        return Utils.changeY2F(Long.valueOf(Long.parseLong(vehicleGoodsUnitPrice.toString()))) + "元/" + vehicleGoodsUnit;
    }

    public void setVehicleGoodsUnitPrice(BigDecimal vehicleGoodsUnitPrice) {
        this.vehicleGoodsUnitPrice = vehicleGoodsUnitPrice;
    }

    /**
     * 车主运输报价
     */
    private BigDecimal vehicleTransportUnitPrice;

    /**
     * Holds the vehicle transport price, copied by setGoodsVehicleTranCostInfo or set by
     * setVehicleTransportUnitPrice. No getter in this class formats it into text.
     */
    public BigDecimal getVehicleTransportUnitPrice() {
        return vehicleTransportUnitPrice;
    }

    /**
     * Only the exact code 0 maps to 否. Every other value, including null, an empty string and 1,
     * maps to 是, so a record whose flag was never set reads as needing a receipt.
     */
    public String getIsNeedReceiptValue(){
        if("0".equals(this.isNeedReceipt)){
            return "否";
        }else {
            return "是";
        }
    }
    /**
     * Same two-way rule: 0 gives 否, and anything else, null included, gives 是.
     */
    public String getIsAutoConfrimValue(){
        if("0".equals(this.isAutoConfrim)){
            return "否";
        }else {
            return "是";
        }
    }
    /**
     * Follows the same 0-or-else rule for isMonitored, so an unset flag is shown as 是.
     */
    public String getIsMonitoredValue(){
        if("0".equals(this.isMonitored)){
            return "否";
        }else {
            return "是";
        }
    }
    /**
     * Three-way label. 0 gives 否 and 1 gives 是. Any other value, including 2, null and an empty
     * string, falls to the last branch and shows 开启，并自动确认.
     */
    public String getIsQrCodeValue(){
        if("0".equals(this.isQrCode)){
            return "否";
        }else if("1".equals(this.isQrCode)){
            return "是";
        }else {
            return "开启，并自动确认";
        }
    }
    /**
     * The match is exact text, so only 01 gives 货主定价. A value of 1 without the leading zero, or
     * null, shows 车主竞价.
     */
    public String getPricingTypeValue(){
        if("01".equals(this.pricingType)){
            return "货主定价";
        }else {
            return "车主竞价";
        }
    }
    /**
     * Recomputed from orderModel on every call. Only the exact text 01 maps to 单车模式, and any other
     * value, null included, shows 车队模式.
     */
    public String getOrderModelValue(){
        if("01".equals(this.orderModel)){
            return "单车模式";
        }else {
            return "车队模式";
        }
    }
    /**
     * 01 gives 整车, and everything else, including null and 1, gives 载重.
     */
    public String getTransportTypeValue(){
        if("01".equals(this.transportType)){
            return "整车";
        }else {
            return "载重";
        }
    }
    /**
     * A switch on a String throws NullPointerException when the value is null, so goodsSrcType
     * must be set before this is called. Codes 1 to 3 have labels, and any other text, such as 4
     * or an empty string, returns 其他.
     */
    public String getGoodsSrcTypeValue(){
        switch (this.goodsSrcType){
            case "1":return "能源煤炭";
            case "2":return "农副产品";
            case "3":return "水产海鲜";
            default:return "其他";

        }
    }
    /**
     * Requires a non-null handingType for the switch. Only the two-digit codes 01 to 04 match, so
     * 1 without the leading zero returns 未知.
     */
    public String getHandingTypeValue(){
        switch (this.handingType){
            case "01":return "一装一卸";
            case "02":return "一装两卸";
            case "03":return "两装两卸";
            case "04":return "多装多卸";
            default:return "未知";
        }
    }
    /**
     * Codes are two digits, 00 to 03; a single 0 returns 未知. A null agentModel throws
     * NullPointerException before any case is checked.
     */
    public String getAgentModelValue(){
        switch (this.agentModel){
            case "00":return "货主自营";
            case "01":return "业务托管";
            case "02":return "垫资";
            case "03":return "业务托管+资金";
            default:return "未知";
        }
    }
    /**
     * Uses equals, so a null unit is allowed here. Code 1, null and any unlisted code all return
     * 吨, so the label alone cannot tell tons from an unset unit. Code 0 returns 车.
     */
    public String getMeasurementUnitValue(){
        if("1".equals(this.measurementUnit)){
            return "吨";
        }else if("2".equals(this.measurementUnit)){
            return "方";
        }else if("3".equals(this.measurementUnit)){
            return "箱";
        }else if("4".equals(this.measurementUnit)){
            return "件";
        }else if("0".equals(this.measurementUnit)){
            return "车";
        }else {
            return "吨";
        }

    }
    /**
     * Needs a non-null goodsStatus. Codes 1, 2, 3, 5 and 6 have labels; 4 and anything else return
     * 未知.
     */
    public String getGoodsStatusValue(){
        switch (this.goodsStatus){
            case "1":return "待确认";
            case "2":return "待审核";
            case "3":return "运行中";
            case "5":return "已暂停";
            case "6":return "已禁用";
            default:return "未知";
        }
    }

    /**
     * Returns the stored text unchanged; setVehiceJustModel does not trim.
     */
    public String getVehiceJustModel() {
        return VehiceJustModel;
    }
    public void setVehiceJustModel(String vehiceJustModel) {
        this.VehiceJustModel = vehiceJustModel;
    }
    /**
     * 0 gives 否, and every other value, null included, gives 是.
     */
    public String getSettlementAutoConfigValue(){
        if("0".equals(this.settlementAutoConfig)){
            return "否";
        }else {
            return "是";
        }
    }
    /**
     * This switch has no default branch. An unmatched code leaves the switch and reaches the final
     * return, which gives the same 未知 as a default would. A null vehiclePayType still throws when
     * the switch starts.
     */
    public String getVehiclePayTypeValue(){
        switch (this.vehiclePayType){
            case "01":return "拉运完成后结算";
            case "02":return "优先支付油卡";
            case "03":return "分期支付";
        }
        return "未知";
    }
    /**
     * checkOwnerTransport of 0 shows 否, and any other value, including null, shows 是.
     */
    public String getCheckOwnerTransportValue(){
        if("0".equals(this.checkOwnerTransport)){
            return "否";
        }else {
            return "是";
        }
    }
    /**
     * Switches on vehicleMoreLossDeductType, so the field must be non-null. Codes 0 to 2 return
     * their labels, and anything else falls through to 未知.
     */
    public String getVehicleMoreLossDeductTypeValue(){
        switch (this.vehicleMoreLossDeductType){
            case "0": return "不扣费";
            case "1": return "超出部分全扣";
            case "2": return "只扣除超出部分";
        }
        return "未知";
    }
    /**
     * Same mapping as the vehicle version, applied to ownerMoreLossDeductType, with the same
     * non-null requirement.
     */
    public String getOwnerMoreLossDeductTypeValue(){
        switch (this.ownerMoreLossDeductType){
            case "0": return "不扣费";
            case "1": return "超出部分全扣";
            case "2": return "只扣除超出部分";
        }
        return "未知";
    }
    /**
     * Codes 1 to 3 map to the three stage labels. Any other text returns 未知, and null throws from
     * the switch.
     */
    public String getOwnerExecutionStageValue(){
        switch (this.ownerExecutionStage){
            case "1": return "预约时间";
            case "2": return "打票时间";
            case "3": return "装货时间";
        }
        return "未知";
    }
    /**
     * Codes 1 to 4 map to labels of the form 以…为准. For example, 3 gives 以量多的为准 and 5 gives 未知.
     * ownerSettlementType must be non-null.
     */
    public String getOwnerSettlementTypeValue(){
        switch (this.ownerSettlementType){
            case "1": return "以装货数量为准";
            case "2": return "以收货数量为准";
            case "3": return "以量多的为准";
            case "4": return "以量少的为准";
        }
        return "未知";
    }
    /**
     * Codes 0 to 2, with 未知 for anything else. A null ownerLossDeductType throws
     * NullPointerException.
     */
    public String getOwnerLossDeductTypeValue(){
        switch (this.ownerLossDeductType){
            case "0": return "不扣费";
            case "1": return "超出部分全扣";
            case "2": return "只扣除超出部分";
        }
        return "未知";
    }
    /**
     * 0, 1 and 2 map to 不抹零, 抹零 and 四舍五入. Other codes return 未知, and null throws.
     */
    public String getVehicleRoundingTypeValue(){
        switch (this.vehicleRoundingType){
            case "0": return "不抹零";
            case "1": return "抹零";
            case "2": return "四舍五入";
        }
        return "未知";
    }
    /**
     * Owner-side twin of getVehicleRoundingTypeValue, with the same codes and the same non-null
     * requirement.
     */
    public String getOwnerRoundingTypeValue(){
        switch (this.ownerRoundingType){
            case "0": return "不抹零";
            case "1": return "抹零";
            case "2": return "四舍五入";
        }
        return "未知";
    }
    /**
     * Same stage labels as the owner version, read from vehicleExecutionStage.
     */
    public String getVehicleExecutionStageValue(){
        switch (this.vehicleExecutionStage){
            case "1": return "预约时间";
            case "2": return "打票时间";
            case "3": return "装货时间";
        }
        return "未知";
    }
    /**
     * Same settlement-basis labels as the owner version, read from vehicleSettlementType.
     */
    public String getVehicleSettlementTypeValue(){
        switch (this.vehicleSettlementType){
            case "1": return "以装货数量为准";
            case "2": return "以收货数量为准";
            case "3": return "以量多的为准";
            case "4": return "以量少的为准";
        }
        return "未知";
    }
    /**
     * Codes 1 to 3 map to the payment-way labels. Other codes give 未知, and a null code throws.
     */
    public String getOwnerPaymentTypeValue(){
        switch (this.ownerPaymentType){
            case "1": return "预付款";
            case "2": return "账单结算";
            case "3": return "结算时支付";
        }
        return "未知";
    }
    /**
     * 0 gives 否, and anything else, including null, gives 是.
     */
    public String getVehiclePriorityValue(){
        if("0".equals(this.vehiclePriority)){
            return "否";
        }else{
            return "是";
        }
    }
    /**
     * Same 0-or-else rule, applied to ownerPriority.
     */
    public String getOwnerPriorityValue(){
        if("0".equals(this.ownerPriority)){
            return "否";
        }else{
            return "是";
        }
    }
    public String getConsumeSettlementTypeValue(){
        // Unlike the other switch-based label getters here, this one checks for null first, so an
        // unset consumeSettlementType returns 未知 instead of throwing.
        if(this.consumeSettlementType == null){
            return "未知";
        }
        switch (this.consumeSettlementType){
            case "0": return "平台线上";
            case "1": return "平台线下";
            case "2": return "货主线下";
        }
        return "未知";
    }
    /**
     * Codes 0 to 2 are labeled, with 0 shown as 全部现金. Other codes give 未知, and a null
     * vehicleSettlementRule throws.
     */
    public String getVehicleSettlementRuleValue(){
        switch (this.vehicleSettlementRule){
            case "0": return "全部现金";
            case "1": return "消费定额";
            case "2": return "消费占比";
        }
        return "未知";
    }
    /**
     * The cases are 0, 2 and 3, with no case for 1, so a code of 1 returns 未知. A null code throws.
     */
    public String getVehicleLossDeductTypeValue(){
        switch (this.vehicleLossDeductType){
            case "0": return "不扣款";
            case "2": return "超出部分全扣";
            case "3": return "只扣除超出部分";
        }
        return "未知";
    }

    /**
     * 代运营人名称
     */
    private Object agentUserName;

    /**
     * 车主是否分配司机
     */
    private String vehicleTransportType;

    /**
     * Set only through setGoodsOwnerTranCostInfo, which copies its prices and units into flat
     * fields at call time. Changing this object afterward does not update those copies.
     */
    private GoodsOwnerTranCostInfo goodsOwnerTranCostInfo;
    /**
     * 是否有税票
     */
    private String taxPoint;

    /**
     * Returns the stored object as is; its type is Object, so callers must cast or call toString
     * to use it as text.
     */
    public Object getAgentUserName() {
        return agentUserName;
    }

    public void setAgentUserName(Object agentUserName) {
        this.agentUserName = agentUserName;
    }

    public GoodsOwnerTranCostInfo getGoodsOwnerTranCostInfo() {
        return goodsOwnerTranCostInfo;
    }

    /**
     * A null argument is ignored, leaving the previous object and copied fields in place, so
     * passing null cannot clear them. A non-null object overwrites the owner prices and units.
     * Order matters: setOwnerGoodsUnitPrice(100) followed by this setter ends with the object's
     * goods price, while the reverse order keeps 100 in the flat field but not in the held object.
     */
    public void setGoodsOwnerTranCostInfo(GoodsOwnerTranCostInfo goodsOwnerTranCostInfo) {
        if(goodsOwnerTranCostInfo!=null) {
            this.goodsOwnerTranCostInfo = goodsOwnerTranCostInfo;
            // The transport price and its unit are copied together, so
            // getOwnerTransportUnitPriceYuan pairs the amount with the unit from the same source.
            this.ownerTransportUnitPrice = goodsOwnerTranCostInfo.getTransportUnitPrice();
            this.ownerGoodsUnitPrice = goodsOwnerTranCostInfo.getGoodsUnitPrice();
            this.ownerTransportUnit = goodsOwnerTranCostInfo.getTransportMeasureUnit();
            this.ownerGoodsUnitCode = goodsOwnerTranCostInfo.getGoodsMeasureUnitCode();
            this.ownerGoodsUnit = goodsOwnerTranCostInfo.getGoodsMeasureUnit();
        }
    }

    /**
     * Vehicle-side counterpart of goodsOwnerTranCostInfo. It is written only by
     * setGoodsVehicleTranCostInfo and kept as a reference.
     */
    private GoodsVehicleTranCostInfo goodsVehicleTranCostInfo;

    public GoodsVehicleTranCostInfo getGoodsVehicleTranCostInfo() {
        return goodsVehicleTranCostInfo;
    }

    /**
     * Null is ignored, as on the owner side. A non-null object overwrites six flat vehicle fields:
     * both prices, both units and both unit codes. Any earlier values from the individual setters
     * are replaced.
     */
    public void setGoodsVehicleTranCostInfo(GoodsVehicleTranCostInfo goodsVehicleTranCostInfo) {
        if(goodsVehicleTranCostInfo!=null) {
            this.goodsVehicleTranCostInfo = goodsVehicleTranCostInfo;
            this.vehicleTransportUnitPrice = goodsVehicleTranCostInfo.getTransportUnitPrice();
            this.vehicleGoodsUnitPrice = goodsVehicleTranCostInfo.getGoodsUnitPrice();
            this.vehicleTransportUnitCode = goodsVehicleTranCostInfo.getTransportMeasureUnitCode();
            this.vehicleTransportUnit = goodsVehicleTranCostInfo.getTransportMeasureUnit();
            this.vehicleGoodsUnitCode = goodsVehicleTranCostInfo.getGoodsMeasureUnitCode();
            this.vehicleGoodsUnit = goodsVehicleTranCostInfo.getGoodsMeasureUnit();
        }
    }

    /**
     * Changes only the flat field. The held goodsVehicleTranCostInfo keeps its own price, so the
     * two can differ after this call.
     */
    public void setVehicleTransportUnitPrice(BigDecimal vehicleTransportUnitPrice) {
        this.vehicleTransportUnitPrice = vehicleTransportUnitPrice;
    }

    public String getVehicleTransportType() {
        return vehicleTransportType;
    }

    public void setVehicleTransportType(String vehicleTransportType) {
        this.vehicleTransportType = vehicleTransportType;
    }

    public String getTaxPoint() {
        return taxPoint;
    }

    public void setTaxPoint(String taxPoint) {
        this.taxPoint = taxPoint;
    }

    /**
     * Kept as untrimmed text; no method here parses it as a number.
     */
    public String getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public void setAdjustmentAmount(String adjustmentAmount) {
        this.adjustmentAmount = adjustmentAmount;
    }

    /**
     * Returns the code exactly as setVehiceFareType stored it.
     */
    public String getVehiceFareType() {
        return VehiceFareType;
    }

    public void setVehiceFareType(String vehiceFareType) {
        VehiceFareType = vehiceFareType;
    }

    public String getVehiceFareAmount() {
        return VehiceFareAmount;
    }

    public void setVehiceFareAmount(String vehiceFareAmount) {
        VehiceFareAmount = vehiceFareAmount;
    }

    public String getPublishId() {
        return publishId;
    }

    /**
     * Trims the value and keeps null as null. For example, "  P001 " becomes P001, and input made
     * only of spaces becomes an empty string rather than null. The other trimming setters below
     * follow the same rule.
     */
    public void setPublishId(String publishId) {
        this.publishId = publishId == null ? null : publishId.trim();
    }

    public Long getPublishVehicleAmount() {
        return publishVehicleAmount;
    }

    /**
     * A boxed Long, so null is allowed and is passed through unchanged.
     */
    public void setPublishVehicleAmount(Long publishVehicleAmount) {
        this.publishVehicleAmount = publishVehicleAmount;
    }

    public String getOrderVehicleCount() {
        return orderVehicleCount;
    }

    /**
     * Kept as trimmed text rather than a number; parsing, if needed, is left to the caller.
     */
    public void setOrderVehicleCount(String orderVehicleCount) {
        this.orderVehicleCount = orderVehicleCount == null ? null : orderVehicleCount.trim();
    }

    public String getOrderVehicleCapacity() {
        return orderVehicleCapacity;
    }

    public void setOrderVehicleCapacity(String orderVehicleCapacity) {
        this.orderVehicleCapacity = orderVehicleCapacity == null ? null : orderVehicleCapacity.trim();
    }

    public String getPlanModel() {
        return planModel;
    }

    /**
     * Trimming lets " 01 " match the exact 01 test in getPlanModelValue, which then returns 车.
     */
    public void setPlanModel(String planModel) {
        this.planModel = planModel == null ? null : planModel.trim();
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime == null ? null : publishTime.trim();
    }

    public String getPlanEndTime() {
        return planEndTime;
    }

    public void setPlanEndTime(String planEndTime) {
        this.planEndTime = planEndTime == null ? null : planEndTime.trim();
    }

    public String getPusblishStatus() {
        return pusblishStatus;
    }

    /**
     * Trimming matters here because getPusblishStatusValue matches exact text; without it, " 1"
     * would show 未知.
     */
    public void setPusblishStatus(String pusblishStatus) {
        this.pusblishStatus = pusblishStatus == null ? null : pusblishStatus.trim();
    }

    public String getGoodsSrcId() {
        return goodsSrcId;
    }

    public void setGoodsSrcId(String goodsSrcId) {
        this.goodsSrcId = goodsSrcId == null ? null : goodsSrcId.trim();
    }

    public String getGoodsSrcSn() {
        return goodsSrcSn;
    }

    public void setGoodsSrcSn(String goodsSrcSn) {
        this.goodsSrcSn = goodsSrcSn == null ? null : goodsSrcSn.trim();
    }

    public Object getGoodsSrcName() {
        return goodsSrcName;
    }

    /**
     * Stored exactly as passed, with no trimming since the type is Object. toString renders it
     * through its own toString.
     */
    public void setGoodsSrcName(Object goodsSrcName) {
        this.goodsSrcName = goodsSrcName;
    }

    public String getGoodsSrcType() {
        return goodsSrcType;
    }

    /**
     * After trimming, the value feeds the switch in getGoodsSrcTypeValue. A null passed here stays
     * null, and that getter then throws.
     */
    public void setGoodsSrcType(String goodsSrcType) {
        this.goodsSrcType = goodsSrcType == null ? null : goodsSrcType.trim();
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag == null ? null : delFlag.trim();
    }

    public String getGoodsStatus() {
        return goodsStatus;
    }

    /**
     * Trimmed so that goodsStatus codes match the cases in getGoodsStatusValue. Null remains null
     * and makes that getter throw.
     */
    public void setGoodsStatus(String goodsStatus) {
        this.goodsStatus = goodsStatus == null ? null : goodsStatus.trim();
    }

    public Object getOperatePseron() {
        return operatePseron;
    }

    /**
     * Accepts any object; the field is typed Object like the other name and remark fields.
     */
    public void setOperatePseron(Object operatePseron) {
        this.operatePseron = operatePseron;
    }

    public String getOperatePersonId() {
        return operatePersonId;
    }

    public void setOperatePersonId(String operatePersonId) {
        this.operatePersonId = operatePersonId == null ? null : operatePersonId.trim();
    }

    public String getOperateTime() {
        return operateTime;
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime == null ? null : operateTime.trim();
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime == null ? null : createTime.trim();
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId == null ? null : userId.trim();
    }

    public Object getOperateRemarks() {
        return operateRemarks;
    }

    public void setOperateRemarks(Object operateRemarks) {
        this.operateRemarks = operateRemarks;
    }

    public String getIsNeedReceipt() {
        return isNeedReceipt;
    }

    /**
     * isNeedReceipt is trimmed, so " 0" becomes 0 and getIsNeedReceiptValue shows 否.
     */
    public void setIsNeedReceipt(String isNeedReceipt) {
        this.isNeedReceipt = isNeedReceipt == null ? null : isNeedReceipt.trim();
    }

    public Object getUserName() {
        return userName;
    }

    public void setUserName(Object userName) {
        this.userName = userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone == null ? null : userPhone.trim();
    }

    public Object getAuditRemark() {
        return auditRemark;
    }

    public void setAuditRemark(Object auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getIsAutoConfrim() {
        return isAutoConfrim;
    }

    public void setIsAutoConfrim(String isAutoConfrim) {
        this.isAutoConfrim = isAutoConfrim == null ? null : isAutoConfrim.trim();
    }

    public String getIsMonitored() {
        return isMonitored;
    }

    public void setIsMonitored(String isMonitored) {
        this.isMonitored = isMonitored == null ? null : isMonitored.trim();
    }

    public String getIsQrCode() {
        return isQrCode;
    }

    /**
     * Blank input becomes an empty string, which getIsQrCodeValue shows under its third label
     * rather than as 否.
     */
    public void setIsQrCode(String isQrCode) {
        this.isQrCode = isQrCode == null ? null : isQrCode.trim();
    }

    public String getQrCodeLength() {
        return qrCodeLength;
    }

    public void setQrCodeLength(String qrCodeLength) {
        this.qrCodeLength = qrCodeLength == null ? null : qrCodeLength.trim();
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl == null ? null : qrCodeUrl.trim();
    }

    public String getSettlementAutoConfig() {
        return settlementAutoConfig;
    }

    public void setSettlementAutoConfig(String settlementAutoConfig) {
        this.settlementAutoConfig = settlementAutoConfig == null ? null : settlementAutoConfig.trim();
    }

    public String getPricingType() {
        return pricingType;
    }

    /**
     * Trimming keeps 01 with its leading zero; getPricingTypeValue needs that exact text.
     */
    public void setPricingType(String pricingType) {
        this.pricingType = pricingType == null ? null : pricingType.trim();
    }

    public String getTransportType() {
        return transportType;
    }

    public void setTransportType(String transportType) {
        this.transportType = transportType == null ? null : transportType.trim();
    }

    public String getHandingType() {
        return handingType;
    }

    public void setHandingType(String handingType) {
        this.handingType = handingType == null ? null : handingType.trim();
    }

    public String getMeasurementUnit() {
        return measurementUnit;
    }

    /**
     * Trimmed before getMeasurementUnitValue compares it, so " 2" shows 方 instead of the fallback
     * 吨.
     */
    public void setMeasurementUnit(String measurementUnit) {
        this.measurementUnit = measurementUnit == null ? null : measurementUnit.trim();
    }

    public String getGoodsWeight() {
        return goodsWeight;
    }

    public void setGoodsWeight(String goodsWeight) {
        this.goodsWeight = goodsWeight == null ? null : goodsWeight.trim();
    }

    public String getAgentModel() {
        return agentModel;
    }

    /**
     * Trimmed, but null is kept, and getAgentModelValue cannot take a null code.
     */
    public void setAgentModel(String agentModel) {
        this.agentModel = agentModel == null ? null : agentModel.trim();
    }

    public String getAgentUserId() {
        return agentUserId;
    }

    public void setAgentUserId(String agentUserId) {
        this.agentUserId = agentUserId == null ? null : agentUserId.trim();
    }

    public String getAgentUserAccount() {
        return agentUserAccount;
    }

    public void setAgentUserAccount(String agentUserAccount) {
        this.agentUserAccount = agentUserAccount == null ? null : agentUserAccount.trim();
    }

    public String getGoodsSettlementCfgId() {
        return goodsSettlementCfgId;
    }

    public void setGoodsSettlementCfgId(String goodsSettlementCfgId) {
        this.goodsSettlementCfgId = goodsSettlementCfgId == null ? null : goodsSettlementCfgId.trim();
    }

    public BigDecimal getVehicleLossRange() {
        return vehicleLossRange;
    }

    /**
     * The BigDecimal is stored as passed, with no rounding or scale change.
     */
    public void setVehicleLossRange(BigDecimal vehicleLossRange) {
        this.vehicleLossRange = vehicleLossRange;
    }

    public String getVehicleLossDeductType() {
        return vehicleLossDeductType;
    }

    public void setVehicleLossDeductType(String vehicleLossDeductType) {
        this.vehicleLossDeductType = vehicleLossDeductType == null ? null : vehicleLossDeductType.trim();
    }

    public String getVehicleSettlementRule() {
        return vehicleSettlementRule;
    }

    public void setVehicleSettlementRule(String vehicleSettlementRule) {
        this.vehicleSettlementRule = vehicleSettlementRule == null ? null : vehicleSettlementRule.trim();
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

    public BigDecimal getVehicleSettlementCycle() {
        return vehicleSettlementCycle;
    }

    public void setVehicleSettlementCycle(BigDecimal vehicleSettlementCycle) {
        this.vehicleSettlementCycle = vehicleSettlementCycle;
    }

    public String getConsumeSettlementType() {
        return consumeSettlementType;
    }

    /**
     * Trimmed code; getConsumeSettlementTypeValue also copes with a null left here.
     */
    public void setConsumeSettlementType(String consumeSettlementType) {
        this.consumeSettlementType = consumeSettlementType == null ? null : consumeSettlementType.trim();
    }

    public String getOwnerPriority() {
        return ownerPriority;
    }

    public void setOwnerPriority(String ownerPriority) {
        this.ownerPriority = ownerPriority == null ? null : ownerPriority.trim();
    }

    public String getVehiclePriority() {
        return vehiclePriority;
    }

    public void setVehiclePriority(String vehiclePriority) {
        this.vehiclePriority = vehiclePriority == null ? null : vehiclePriority.trim();
    }

    public String getOwnerPaymentType() {
        return ownerPaymentType;
    }

    public void setOwnerPaymentType(String ownerPaymentType) {
        this.ownerPaymentType = ownerPaymentType == null ? null : ownerPaymentType.trim();
    }

    public String getVehicleSettlementType() {
        return vehicleSettlementType;
    }

    public void setVehicleSettlementType(String vehicleSettlementType) {
        this.vehicleSettlementType = vehicleSettlementType == null ? null : vehicleSettlementType.trim();
    }

    public String getVehicleExecutionStage() {
        return vehicleExecutionStage;
    }

    public void setVehicleExecutionStage(String vehicleExecutionStage) {
        this.vehicleExecutionStage = vehicleExecutionStage == null ? null : vehicleExecutionStage.trim();
    }

    public String getVehicleRoundingType() {
        return vehicleRoundingType;
    }

    /**
     * Trimmed so that codes 0 to 2 match in getVehicleRoundingTypeValue.
     */
    public void setVehicleRoundingType(String vehicleRoundingType) {
        this.vehicleRoundingType = vehicleRoundingType == null ? null : vehicleRoundingType.trim();
    }

    public BigDecimal getVehicleRoundingAmount() {
        return vehicleRoundingAmount;
    }

    public void setVehicleRoundingAmount(BigDecimal vehicleRoundingAmount) {
        this.vehicleRoundingAmount = vehicleRoundingAmount;
    }

    public String getOwnerRoundingType() {
        return ownerRoundingType;
    }

    public void setOwnerRoundingType(String ownerRoundingType) {
        this.ownerRoundingType = ownerRoundingType == null ? null : ownerRoundingType.trim();
    }

    public BigDecimal getOwnerRoundingAmount() {
        return ownerRoundingAmount;
    }

    public void setOwnerRoundingAmount(BigDecimal ownerRoundingAmount) {
        this.ownerRoundingAmount = ownerRoundingAmount;
    }

    public String getOwnerExecutionStage() {
        return ownerExecutionStage;
    }

    public void setOwnerExecutionStage(String ownerExecutionStage) {
        this.ownerExecutionStage = ownerExecutionStage == null ? null : ownerExecutionStage.trim();
    }

    public String getOwnerSettlementType() {
        return ownerSettlementType;
    }

    public void setOwnerSettlementType(String ownerSettlementType) {
        this.ownerSettlementType = ownerSettlementType == null ? null : ownerSettlementType.trim();
    }

    public String getOwnerLossDeductType() {
        return ownerLossDeductType;
    }

    public void setOwnerLossDeductType(String ownerLossDeductType) {
        this.ownerLossDeductType = ownerLossDeductType == null ? null : ownerLossDeductType.trim();
    }

    public BigDecimal getOwnerLossRange() {
        return ownerLossRange;
    }

    public void setOwnerLossRange(BigDecimal ownerLossRange) {
        this.ownerLossRange = ownerLossRange;
    }

    public String getOwnerMoreLossDeductType() {
        return ownerMoreLossDeductType;
    }

    public void setOwnerMoreLossDeductType(String ownerMoreLossDeductType) {
        this.ownerMoreLossDeductType = ownerMoreLossDeductType == null ? null : ownerMoreLossDeductType.trim();
    }

    public BigDecimal getOwnerMoreLossRange() {
        return ownerMoreLossRange;
    }

    public void setOwnerMoreLossRange(BigDecimal ownerMoreLossRange) {
        this.ownerMoreLossRange = ownerMoreLossRange;
    }

    public String getVehicleMoreLossDeductType() {
        return vehicleMoreLossDeductType;
    }

    public void setVehicleMoreLossDeductType(String vehicleMoreLossDeductType) {
        this.vehicleMoreLossDeductType = vehicleMoreLossDeductType == null ? null : vehicleMoreLossDeductType.trim();
    }

    public BigDecimal getVehicleMoreLossRange() {
        return vehicleMoreLossRange;
    }

    public void setVehicleMoreLossRange(BigDecimal vehicleMoreLossRange) {
        this.vehicleMoreLossRange = vehicleMoreLossRange;
    }

    public String getGasCardType() {
        return gasCardType;
    }

    public void setGasCardType(String gasCardType) {
        this.gasCardType = gasCardType == null ? null : gasCardType.trim();
    }

    public String getRunTime() {
        return runTime;
    }

    public void setRunTime(String runTime) {
        this.runTime = runTime == null ? null : runTime.trim();
    }

    public String getCheckOwnerTransport() {
        return checkOwnerTransport;
    }

    public void setCheckOwnerTransport(String checkOwnerTransport) {
        this.checkOwnerTransport = checkOwnerTransport == null ? null : checkOwnerTransport.trim();
    }

    public String getVehiclePayType() {
        return vehiclePayType;
    }

    /**
     * Trimmed before getVehiclePayTypeValue, whose cases need the two-digit codes 01 to 03.
     */
    public void setVehiclePayType(String vehiclePayType) {
        this.vehiclePayType = vehiclePayType == null ? null : vehiclePayType.trim();
    }

    public String getOrderModel() {
        return orderModel;
    }

    /**
     * Trimmed so getOrderModelValue can match 01 exactly.
     */
    public void setOrderModel(String orderModel) {
        this.orderModel = orderModel == null ? null : orderModel.trim();
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }

    public String getSendProvinceCode() {
        return sendProvinceCode;
    }

    /**
     * The region codes are trimmed Strings, while the matching region names are Object fields
     * stored without change.
     */
    public void setSendProvinceCode(String sendProvinceCode) {
        this.sendProvinceCode = sendProvinceCode == null ? null : sendProvinceCode.trim();
    }

    public Object getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(Object sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendCityCode() {
        return sendCityCode;
    }

    public void setSendCityCode(String sendCityCode) {
        this.sendCityCode = sendCityCode == null ? null : sendCityCode.trim();
    }

    public Object getSendCity() {
        return sendCity;
    }

    public void setSendCity(Object sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendAreaCode() {
        return sendAreaCode;
    }

    public void setSendAreaCode(String sendAreaCode) {
        this.sendAreaCode = sendAreaCode == null ? null : sendAreaCode.trim();
    }

    public Object getSendArea() {
        return sendArea;
    }

    public void setSendArea(Object sendArea) {
        this.sendArea = sendArea;
    }

    public Object getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(Object sendUnit) {
        this.sendUnit = sendUnit;
    }

    public Object getSendUnitAdress() {
        return sendUnitAdress;
    }

    public void setSendUnitAdress(Object sendUnitAdress) {
        this.sendUnitAdress = sendUnitAdress;
    }

    public Object getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonName(Object sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    public String getSendPersonTel() {
        return sendPersonTel;
    }

    public void setSendPersonTel(String sendPersonTel) {
        this.sendPersonTel = sendPersonTel == null ? null : sendPersonTel.trim();
    }

    public String getReceiverProvinceCode() {
        return receiverProvinceCode;
    }

    public void setReceiverProvinceCode(String receiverProvinceCode) {
        this.receiverProvinceCode = receiverProvinceCode == null ? null : receiverProvinceCode.trim();
    }

    public Object getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(Object receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverCityCode() {
        return receiverCityCode;
    }

    public void setReceiverCityCode(String receiverCityCode) {
        this.receiverCityCode = receiverCityCode == null ? null : receiverCityCode.trim();
    }

    public Object getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(Object receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverAreaCode() {
        return receiverAreaCode;
    }

    public void setReceiverAreaCode(String receiverAreaCode) {
        this.receiverAreaCode = receiverAreaCode == null ? null : receiverAreaCode.trim();
    }

    public Object getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(Object receiverArea) {
        this.receiverArea = receiverArea;
    }

    public Object getReceiverUnit() {
        return receiverUnit;
    }

    public void setReceiverUnit(Object receiverUnit) {
        this.receiverUnit = receiverUnit;
    }

    public Object getReceiverUnitAdress() {
        return receiverUnitAdress;
    }

    public void setReceiverUnitAdress(Object receiverUnitAdress) {
        this.receiverUnitAdress = receiverUnitAdress;
    }

    public Object getReceiverPersonName() {
        return receiverPersonName;
    }

    public void setReceiverPersonName(Object receiverPersonName) {
        this.receiverPersonName = receiverPersonName;
    }

    public String getReceiverPersonTel() {
        return receiverPersonTel;
    }

    public void setReceiverPersonTel(String receiverPersonTel) {
        this.receiverPersonTel = receiverPersonTel == null ? null : receiverPersonTel.trim();
    }

    public Object getSendForshort() {
        return sendForshort;
    }

    public void setSendForshort(Object sendForshort) {
        this.sendForshort = sendForshort;
    }

    public Object getReceiverForshort() {
        return receiverForshort;
    }

    public void setReceiverForshort(Object receiverForshort) {
        this.receiverForshort = receiverForshort;
    }

    public String getSendAdmin() {
        return sendAdmin;
    }

    public void setSendAdmin(String sendAdmin) {
        this.sendAdmin = sendAdmin == null ? null : sendAdmin.trim();
    }

    public String getSendAdminTel() {
        return sendAdminTel;
    }

    public void setSendAdminTel(String sendAdminTel) {
        this.sendAdminTel = sendAdminTel == null ? null : sendAdminTel.trim();
    }

    public Object getReceiverAdmin() {
        return receiverAdmin;
    }

    public void setReceiverAdmin(Object receiverAdmin) {
        this.receiverAdmin = receiverAdmin;
    }

    public String getReceiverAdminTel() {
        return receiverAdminTel;
    }

    public void setReceiverAdminTel(String receiverAdminTel) {
        this.receiverAdminTel = receiverAdminTel == null ? null : receiverAdminTel.trim();
    }

    public String getSendInfoX() {
        return sendInfoX;
    }

    /**
     * Trims, unlike setSendInfoY and the receiver coordinate setters, so the two halves of the
     * loading coordinate are normalized differently.
     */
    public void setSendInfoX(String sendInfoX) {
        this.sendInfoX = sendInfoX == null ? null : sendInfoX.trim();
    }

    public String getVehicleCount() {
        return vehicleCount;
    }

    public void setOrderModelValue(String orderModelValue) {
        this.orderModelValue = orderModelValue;
    }

    /**
     * Stored untrimmed, like the other setters declared near the end of the field list.
     */
    public void setVehicleCount(String vehicleCount) {
        this.vehicleCount = vehicleCount;
    }
    /**
     * pusblishStatus must be non-null for the switch. Codes 0 to 2 map to 未发布, 运行中 and 已完成, and
     * anything else returns 未知.
     */
    public String getPusblishStatusValue() {
    switch (this.pusblishStatus){
        case "0":return "未发布";
        case "1":return "运行中";
        case "2":return "已完成";
        default:return "未知";
    }
    }


    /**
     * Only the exact text 01 gives 车, and every other value, null included, gives 载重.
     */
    public String getPlanModelValue() {
        if("01".equals(this.planModel)){
            return "车";
        }else{
            return "载重";
        }
    }

    /**
     * Builds a bracketed, comma-separated list of field names and raw values. Only the fields
     * appended below appear, so a new field is printed only if a line is added here.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(getClass().getSimpleName());
        builder.append(" [");
        // hashCode is not overridden in this class, so the Hash shown is Object's identity hash.
        // Two beans holding the same values print different Hash numbers.
        builder.append("Hash = ").append(hashCode());
        builder.append(", publishId=").append(publishId);
        builder.append(", publishVehicleAmount=").append(publishVehicleAmount);
        builder.append(", orderVehicleCount=").append(orderVehicleCount);
        builder.append(", orderVehicleCapacity=").append(orderVehicleCapacity);
        builder.append(", planModel=").append(planModel);
        builder.append(", publishTime=").append(publishTime);
        builder.append(", planEndTime=").append(planEndTime);
        builder.append(", pusblishStatus=").append(pusblishStatus);
        builder.append(", goodsSrcId=").append(goodsSrcId);
        builder.append(", goodsSrcSn=").append(goodsSrcSn);
        // StringBuilder.append on an Object uses String.valueOf, so a null field prints as the
        // text null instead of throwing.
        builder.append(", goodsSrcName=").append(goodsSrcName);
        builder.append(", goodsSrcType=").append(goodsSrcType);
        builder.append(", delFlag=").append(delFlag);
        builder.append(", goodsStatus=").append(goodsStatus);
        builder.append(", operatePseron=").append(operatePseron);
        builder.append(", operatePersonId=").append(operatePersonId);
        builder.append(", operateTime=").append(operateTime);
        builder.append(", createTime=").append(createTime);
        builder.append(", userId=").append(userId);
        builder.append(", operateRemarks=").append(operateRemarks);
        builder.append(", isNeedReceipt=").append(isNeedReceipt);
        builder.append(", userName=").append(userName);
        builder.append(", userPhone=").append(userPhone);
        builder.append(", auditRemark=").append(auditRemark);
        builder.append(", isAutoConfrim=").append(isAutoConfrim);
        builder.append(", isMonitored=").append(isMonitored);
        builder.append(", isQrCode=").append(isQrCode);
        builder.append(", qrCodeLength=").append(qrCodeLength);
        builder.append(", qrCodeUrl=").append(qrCodeUrl);
        builder.append(", settlementAutoConfig=").append(settlementAutoConfig);
        builder.append(", pricingType=").append(pricingType);
        builder.append(", transportType=").append(transportType);
        builder.append(", handingType=").append(handingType);
        builder.append(", measurementUnit=").append(measurementUnit);
        builder.append(", goodsWeight=").append(goodsWeight);
        builder.append(", agentModel=").append(agentModel);
        builder.append(", agentUserId=").append(agentUserId);
        builder.append(", agentUserAccount=").append(agentUserAccount);
        builder.append(", goodsSettlementCfgId=").append(goodsSettlementCfgId);
        builder.append(", vehicleLossRange=").append(vehicleLossRange);
        builder.append(", vehicleLossDeductType=").append(vehicleLossDeductType);
        builder.append(", vehicleSettlementRule=").append(vehicleSettlementRule);
        builder.append(", petrolAmount=").append(petrolAmount);
        builder.append(", gasAmount=").append(gasAmount);
        builder.append(", vehicleSettlementCycle=").append(vehicleSettlementCycle);
        builder.append(", consumeSettlementType=").append(consumeSettlementType);
        builder.append(", ownerPriority=").append(ownerPriority);
        builder.append(", vehiclePriority=").append(vehiclePriority);
        builder.append(", ownerPaymentType=").append(ownerPaymentType);
        builder.append(", vehicleSettlementType=").append(vehicleSettlementType);
        builder.append(", vehicleExecutionStage=").append(vehicleExecutionStage);
        builder.append(", vehicleRoundingType=").append(vehicleRoundingType);
        builder.append(", vehicleRoundingAmount=").append(vehicleRoundingAmount);
        builder.append(", ownerRoundingType=").append(ownerRoundingType);
        builder.append(", ownerRoundingAmount=").append(ownerRoundingAmount);
        builder.append(", ownerExecutionStage=").append(ownerExecutionStage);
        builder.append(", ownerSettlementType=").append(ownerSettlementType);
        builder.append(", ownerLossDeductType=").append(ownerLossDeductType);
        builder.append(", ownerLossRange=").append(ownerLossRange);
        builder.append(", ownerMoreLossDeductType=").append(ownerMoreLossDeductType);
        builder.append(", ownerMoreLossRange=").append(ownerMoreLossRange);
        builder.append(", vehicleMoreLossDeductType=").append(vehicleMoreLossDeductType);
        builder.append(", vehicleMoreLossRange=").append(vehicleMoreLossRange);
        builder.append(", gasCardType=").append(gasCardType);
        builder.append(", runTime=").append(runTime);
        builder.append(", checkOwnerTransport=").append(checkOwnerTransport);
        builder.append(", vehiclePayType=").append(vehiclePayType);
        builder.append(", orderModel=").append(orderModel);
        builder.append(", lineId=").append(lineId);
        builder.append(", sendProvinceCode=").append(sendProvinceCode);
        builder.append(", sendProvince=").append(sendProvince);
        builder.append(", sendCityCode=").append(sendCityCode);
        builder.append(", sendCity=").append(sendCity);
        builder.append(", sendAreaCode=").append(sendAreaCode);
        builder.append(", sendArea=").append(sendArea);
        builder.append(", sendUnit=").append(sendUnit);
        builder.append(", sendUnitAdress=").append(sendUnitAdress);
        builder.append(", sendPersonName=").append(sendPersonName);
        builder.append(", sendPersonTel=").append(sendPersonTel);
        builder.append(", receiverProvinceCode=").append(receiverProvinceCode);
        builder.append(", receiverProvince=").append(receiverProvince);
        builder.append(", receiverCityCode=").append(receiverCityCode);
        builder.append(", receiverCity=").append(receiverCity);
        builder.append(", receiverAreaCode=").append(receiverAreaCode);
        builder.append(", receiverArea=").append(receiverArea);
        builder.append(", receiverUnit=").append(receiverUnit);
        builder.append(", receiverUnitAdress=").append(receiverUnitAdress);
        builder.append(", receiverPersonName=").append(receiverPersonName);
        builder.append(", receiverPersonTel=").append(receiverPersonTel);
        builder.append(", sendForshort=").append(sendForshort);
        builder.append(", receiverForshort=").append(receiverForshort);
        builder.append(", sendAdmin=").append(sendAdmin);
        builder.append(", sendAdminTel=").append(sendAdminTel);
        builder.append(", receiverAdmin=").append(receiverAdmin);
        builder.append(", receiverAdminTel=").append(receiverAdminTel);
        builder.append(", sendInfoX=").append(sendInfoX);
        // Appends the static constant, so this entry always prints 1 regardless of the instance.
        builder.append(", serialVersionUID=").append(serialVersionUID);
        builder.append("]");
        return builder.toString();
    }


	/**
	 * A list reference set and returned as is, like the charge lists, so the caller and this bean
	 * share it.
	 */
	private List<GoodsTransNeedInfo> goodsTransNeedInfos;

	public List<GoodsTransNeedInfo> getGoodsTransNeedInfos() {
		return goodsTransNeedInfos;
	}

	public void setGoodsTransNeedInfos(List<GoodsTransNeedInfo> goodsTransNeedInfos) {
		this.goodsTransNeedInfos = goodsTransNeedInfos;
	}

	/**
	 * Fixed at 1L. Serialized instances can be read back only while this value stays the same.
	 * Serializing a bean also serializes its lists and cost-info objects, so their element types
	 * must be Serializable too or serialization throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Each per-category charge list is held separately and passed by reference. Setting one does
	 * not touch goodsChargeInfos or the other categories.
	 */
	public List<GoodsChargeInfo> getOwnerToVehicleCharge() {
		return ownerToVehicleCharge;
	}

	public void setOwnerToVehicleCharge(List<GoodsChargeInfo> ownerToVehicleCharge) {
		this.ownerToVehicleCharge = ownerToVehicleCharge;
	}

	public List<GoodsChargeInfo> getAgentToOwnerCharge() {
		return agentToOwnerCharge;
	}

	public void setAgentToOwnerCharge(List<GoodsChargeInfo> agentToOwnerCharge) {
		this.agentToOwnerCharge = agentToOwnerCharge;
	}

	/**
	 * Returns the stored reference, which may be null if the setter was never called.
	 */
	public List<GoodsChargeInfo> getPlatformTOOwnerCharge() {
        return platformTOOwnerCharge;
    }

    public void setPlatformTOOwnerCharge(List<GoodsChargeInfo> platformTOOwnerCharge) {
        this.platformTOOwnerCharge = platformTOOwnerCharge;
    }

    public List<GoodsChargeInfo> getPlatformTOVehicleCharge() {
        return platformTOVehicleCharge;
    }

    /**
     * Stores the caller's list without copying it, so later edits to that list show up here.
     */
    public void setPlatformTOVehicleCharge(List<GoodsChargeInfo> platformTOVehicleCharge) {
        this.platformTOVehicleCharge = platformTOVehicleCharge;
    }

    public List<GoodsChargeInfo> getFleetToVehicleCharge() {
        return fleetToVehicleCharge;
    }

    /**
     * Same reference-sharing rule as the other charge-list setters.
     */
    public void setFleetToVehicleCharge(List<GoodsChargeInfo> fleetToVehicleCharge) {
        this.fleetToVehicleCharge = fleetToVehicleCharge;
    }
    /**
     * 超时时长
     */
    private String retainTime;

    /**
     * Returned as stored; setRetainTime keeps the text untrimmed, and toString does not print it.
     */
    public String getRetainTime() {
        return retainTime;
    }

    public void setRetainTime(String retainTime) {
        this.retainTime = retainTime;
    }

}
