/*
 * Holds the data of one coal bidding entry as strings: auction times and rule, audit outcome,
 * price, quantities, contacts, and delivery and transport settings. Every accessor stores and
 * returns its value unchanged except getBidUserId. That getter swaps a null for an empty string
 * and writes it back, so the field is non-null after any read. Several fields come in pairs, such
 * as auctionStartTime with auctionStartTimeStr and coalStatus with coalStatusValue, and the class
 * never derives one from the other. It is Serializable and holds no shared state.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * With no serialVersionUID declared, adding or removing a field changes the computed value and
 * stops earlier serialized instances from being read back.
 */
public class BidBusinessCoalInfo implements Serializable {
    /**
     * auctionStartTime and auctionEndTime are independent strings; nothing checks their order or
     * format, and their Str counterparts are set separately.
     */
    private String auctionStartTime;
    /**
     * buyLimit and payPercent are text with no numeric or range check, so a percentage outside 0
     * to 100, or a non-number, is kept as given.
     */
    private String buyLimit;//购煤限制
    private String payPercent;//支付比例

    private String auctionEndTime;
    private String auctionEndTimeStr;
    private String auctionRule;
    private String auctionStartTimeStr;
    private String auctionType;
    private String auditId;
    private String auditRemark;
    private String auditStatus;
    private String auditTime;
    /**
     * bidPrice is a string, so comparing bids means parsing it, and null or non-numeric values
     * pass through unchecked.
     */
    private String bidPrice;
    private String carNum;
    /**
     * coalCurrentNumber and coalNumber are separate strings, and no accessor relates one to the
     * other.
     */
    private String coalCurrentNumber;
    private String coalId;
    private String coalNumber;
    private String coalStatus;
    /**
     * coalStatusValue is set apart from coalStatus, so changing the status does not refresh it.
     */
    private String coalStatusValue;
    private String contactsName;
    /**
     * contactsTel is stored as given, with no format check.
     */
    private String contactsTel;
    private String createTime;
    /**
     * delFlag is plain text; this class does not filter or hide objects by its value.
     */
    private String delFlag;
    private String deliveryType;
    /**
     * deliveryTypeValue, like selleerTransportTypeValue, is never derived from the field it is
     * paired with.
     */
    private String deliveryTypeValue;
    private String goodsOwner;
    /**
     * opearateId and operateName are set separately, and no lookup ties one to the other.
     */
    private String opearateId;
    private String operateName;
    private String priceId;
    private String remark;
    private String selleerTransportType;
    private String selleerTransportTypeValue;
    /**
     * tradeCity, tradeCityAdress and tradeCityCode are separate strings, and none is derived from
     * the others.
     */
    private String tradeCity;
    private String tradeCityAdress;
    private String tradeCityCode;
    /**
     * tradeEndTime is independent of auctionEndTime; no accessor links them.
     */
    private String tradeEndTime;
    private String transportPatyType;
    /**
     * bidUserId is the only field whose getter replaces null. Its setter still accepts null, which
     * the next read turns into an empty string.
     */
    private String bidUserId;
    private String coalCategory;

    public String getBidUserId() {
        // A null value is replaced by an empty string and stored, so the getter never returns
        // null. Once read, the object can no longer tell an unset id from an empty one, and
        // serializing it afterwards writes "" rather than null.
        if (null == bidUserId)
            bidUserId = "";
        return bidUserId;
    }

    public void setBidUserId(String bidUserId) {
        this.bidUserId = bidUserId;
    }

    public String getBuyLimit() {
        return buyLimit;
    }

    public String getPayPercent() {
        return payPercent;
    }

    public void setBuyLimit(String buyLimit) {
        this.buyLimit = buyLimit;
    }

    public void setPayPercent(String payPercent) {
        this.payPercent = payPercent;
    }

    public void setCoalCategory(String coalCategory) {
        this.coalCategory = coalCategory;
    }

    public String getCoalCategory() {
        return coalCategory;
    }

    public void setAuctionEndTime(String auctionEndTime) {
        this.auctionEndTime = auctionEndTime;
    }

    public String getAuctionEndTime() {
        return auctionEndTime;
    }

    public void setAuctionEndTimeStr(String auctionEndTimeStr) {
        this.auctionEndTimeStr = auctionEndTimeStr;
    }

    public String getAuctionEndTimeStr() {
        return auctionEndTimeStr;
    }

    public void setAuctionRule(String auctionRule) {
        this.auctionRule = auctionRule;
    }

    public String getAuctionRule() {
        return auctionRule;
    }

    public void setAuctionStartTime(String auctionStartTime) {
        this.auctionStartTime = auctionStartTime;
    }

    public String getAuctionStartTime() {
        return auctionStartTime;
    }

    public void setAuctionStartTimeStr(String auctionStartTimeStr) {
        this.auctionStartTimeStr = auctionStartTimeStr;
    }

    public String getAuctionStartTimeStr() {
        return auctionStartTimeStr;
    }

    public void setAuctionType(String auctionType) {
        this.auctionType = auctionType;
    }

    public String getAuctionType() {
        return auctionType;
    }

    public void setAuditId(String auditId) {
        this.auditId = auditId;
    }

    public String getAuditId() {
        return auditId;
    }

    public void setAuditRemark(String auditRemark) {
        this.auditRemark = auditRemark;
    }

    public String getAuditRemark() {
        return auditRemark;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setBidPrice(String bidPrice) {
        this.bidPrice = bidPrice;
    }

    public String getBidPrice() {
        return bidPrice;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCoalCurrentNumber(String coalCurrentNumber) {
        this.coalCurrentNumber = coalCurrentNumber;
    }

    public String getCoalCurrentNumber() {
        return coalCurrentNumber;
    }

    public void setCoalId(String coalId) {
        this.coalId = coalId;
    }

    public String getCoalId() {
        return coalId;
    }

    public void setCoalNumber(String coalNumber) {
        this.coalNumber = coalNumber;
    }

    public String getCoalNumber() {
        return coalNumber;
    }

    public void setCoalStatus(String coalStatus) {
        this.coalStatus = coalStatus;
    }

    public String getCoalStatus() {
        return coalStatus;
    }

    public void setCoalStatusValue(String coalStatusValue) {
        this.coalStatusValue = coalStatusValue;
    }

    public String getCoalStatusValue() {
        return coalStatusValue;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsTel(String contactsTel) {
        this.contactsTel = contactsTel;
    }

    public String getContactsTel() {
        return contactsTel;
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

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryTypeValue(String deliveryTypeValue) {
        this.deliveryTypeValue = deliveryTypeValue;
    }

    public String getDeliveryTypeValue() {
        return deliveryTypeValue;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public void setOpearateId(String opearateId) {
        this.opearateId = opearateId;
    }

    public String getOpearateId() {
        return opearateId;
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getOperateName() {
        return operateName;
    }

    public void setPriceId(String priceId) {
        this.priceId = priceId;
    }

    public String getPriceId() {
        return priceId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setSelleerTransportType(String selleerTransportType) {
        this.selleerTransportType = selleerTransportType;
    }

    public String getSelleerTransportType() {
        return selleerTransportType;
    }

    public void setSelleerTransportTypeValue(String selleerTransportTypeValue) {
        this.selleerTransportTypeValue = selleerTransportTypeValue;
    }

    public String getSelleerTransportTypeValue() {
        return selleerTransportTypeValue;
    }

    public void setTradeCity(String tradeCity) {
        this.tradeCity = tradeCity;
    }

    public String getTradeCity() {
        return tradeCity;
    }

    public void setTradeCityAdress(String tradeCityAdress) {
        this.tradeCityAdress = tradeCityAdress;
    }

    public String getTradeCityAdress() {
        return tradeCityAdress;
    }

    public void setTradeCityCode(String tradeCityCode) {
        this.tradeCityCode = tradeCityCode;
    }

    public String getTradeCityCode() {
        return tradeCityCode;
    }

    public void setTradeEndTime(String tradeEndTime) {
        this.tradeEndTime = tradeEndTime;
    }

    public String getTradeEndTime() {
        return tradeEndTime;
    }

    public void setTransportPatyType(String transportPatyType) {
        this.transportPatyType = transportPatyType;
    }

    public String getTransportPatyType() {
        return transportPatyType;
    }

}
