/*
 * Holds one merchant record as plain get/set pairs: mostly station, contact and account details
 * kept as strings, plus lists of MerTip and DiscountInfos entries. It is Serializable, so a whole
 * record can be passed as one object. Most getters return the field untouched, but four substitute
 * a fallback. getFandian and getMerType write their fallback back into the field, while getGasUnit
 * and getGasPriceAmountYuan return empty text without changing it. isShow is the only field with
 * an initial value, and no method calls another member of this class.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * 推荐人 实体类
 */
public class Referrer implements Serializable{
    /**
     * The area, brand and commodity fields are stored exactly as set and returned unchanged; each
     * id and its name are separate strings, and the class never checks that they match.
     */
    private String areaId;
    private String areaName;
    private String brandId;
    private String brandName;
    private String commodityTypeNameStr;
    /**
     * Kept as text with no parsing or range check here, so any numeric use has to convert it
     * elsewhere.
     */
    private String consumptionProportion;
    /**
     * distance and distanceTip are independent strings; the class computes neither from the
     * coordinates below.
     */
    private String distance;
    private String distanceTip;
    private String gasInfoId;
    /**
     * gasPriceAmount and gasPriceAmountYuan are never derived from each other here, so code that
     * updates one must set the other itself.
     */
    private String gasPriceAmount;
    private String gasPriceAmountYuan;
    private String merAddress;
    private String merContactAddress;
    private String merContactTel;
    private String merContacter;
    /**
     * The setter stores the caller's list reference and the getter returns that same reference, so
     * changes made through either are seen by this object; the field stays null until set.
     */
    private List<MerTip> merGasTipList;
    private String merKey;
    /**
     * Latitude and longitude are strings, so any distance or map calculation must parse them
     * outside this class.
     */
    private String merLatitude;
    private String merLongitude;
    private String merName;
    private String merOrganId;
    private String merOrganName;
    private String merRemark;
    private String merStatus;
    private String merType;
    private String merchantId;
    private String merchantPicture;
    private String otherMerchantNum;
    private String payAcceptanceAddress;
    private String payReturnAddress;
    private String qrCode;
    private String roleId;
    private String sortNum;
    private String userAccount;
    private String userId;
    private String userInfoIdCard;
    private String userPassword;
    /**
     * Null until set; getFandian may later replace a blank value here with a fixed text.
     */
    private String fandian;
    private String gasUnit;
    private String zanCount;
    private String shopConsumeState;
    private String gasOpenFlag;//是不是无油站
    /**
     * Held by reference like merGasTipList: no copy is made on set or get, and it is null until
     * set.
     */
    private List<DiscountInfos> merDiscountInfolist;
    /**
     * A Boolean wrapper initialised to false, so getShow on a new object returns false rather than
     * null; setShow(null) can still store null.
     */
    private Boolean isShow=false;

    /**
     * The accessor pair is named getShow/setShow rather than after the field, so JavaBeans-style
     * introspection sees a property called show.
     */
    public Boolean getShow() {
        return isShow;
    }

    public void setShow(Boolean show) {
        isShow = show;
    }

    public String getGasOpenFlag() {
        return gasOpenFlag;
    }

    public void setGasOpenFlag(String gasOpenFlag) {
        this.gasOpenFlag = gasOpenFlag;
    }

    /**
     * When Utils.isBlank reports fandian blank, the text 无返点 is written into the field before it
     * is returned, so this getter changes state. For example, after setFandian(null), the first
     * getFandian() call stores and returns 无返点, and the field keeps that text from then on.
     */
    public String getFandian() {

        if(Utils.isBlank(fandian)){
            fandian = "无返点";
        }
        return fandian;
    }

    public void setFandian(String fandian) {
        this.fandian = fandian;
    }

    /**
     * A blank unit is replaced by empty text only in the return value; the field itself is left as
     * it was, so callers get empty text instead of whatever blank value is stored.
     */
    public String getGasUnit() {

        if(Utils.isBlank(gasUnit)){
            return "";
        }
        return gasUnit;
    }

    public void setGasUnit(String gasUnit) {
        this.gasUnit = gasUnit;
    }

    public String getZanCount() {
        return zanCount;
    }

    public void setZanCount(String zanCount) {
        this.zanCount = zanCount;
    }

    public String getShopConsumeState() {
        return shopConsumeState;
    }

    public void setShopConsumeState(String shopConsumeState) {
        this.shopConsumeState = shopConsumeState;
    }

    public List<DiscountInfos> getMerDiscountInfolist() {
        return merDiscountInfolist;
    }

    public void setMerDiscountInfolist(List<DiscountInfos> merDiscountInfolist) {
        this.merDiscountInfolist = merDiscountInfolist;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCommodityTypeNameStr() {
        return commodityTypeNameStr;
    }

    public void setCommodityTypeNameStr(String commodityTypeNameStr) {
        this.commodityTypeNameStr = commodityTypeNameStr;
    }

    public String getConsumptionProportion() {
        return consumptionProportion;
    }

    public void setConsumptionProportion(String consumptionProportion) {
        this.consumptionProportion = consumptionProportion;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDistanceTip() {
        return distanceTip;
    }

    public void setDistanceTip(String distanceTip) {
        this.distanceTip = distanceTip;
    }

    public String getGasInfoId() {
        return gasInfoId;
    }

    public void setGasInfoId(String gasInfoId) {
        this.gasInfoId = gasInfoId;
    }

    public String getGasPriceAmount() {
        return gasPriceAmount;
    }

    public void setGasPriceAmount(String gasPriceAmount) {
        this.gasPriceAmount = gasPriceAmount;
    }

    /**
     * Follows the same pattern as getGasUnit: a blank value is returned as empty text and the
     * stored field is left unchanged.
     */
    public String getGasPriceAmountYuan() {

        if(Utils.isBlank(gasPriceAmountYuan)){
            return "";
        }
        return gasPriceAmountYuan;
    }

    public void setGasPriceAmountYuan(String gasPriceAmountYuan) {
        this.gasPriceAmountYuan = gasPriceAmountYuan;
    }

    public String getMerAddress() {
        return merAddress;
    }

    public void setMerAddress(String merAddress) {
        this.merAddress = merAddress;
    }

    public String getMerContactAddress() {
        return merContactAddress;
    }

    public void setMerContactAddress(String merContactAddress) {
        this.merContactAddress = merContactAddress;
    }

    public String getMerContactTel() {
        return merContactTel;
    }

    public void setMerContactTel(String merContactTel) {
        this.merContactTel = merContactTel;
    }

    public String getMerContacter() {
        return merContacter;
    }

    public void setMerContacter(String merContacter) {
        this.merContacter = merContacter;
    }

    public List<MerTip> getMerGasTipList() {
        return merGasTipList;
    }

    public void setMerGasTipList(List<MerTip> merGasTipList) {
        this.merGasTipList = merGasTipList;
    }

    public String getMerKey() {
        return merKey;
    }

    public void setMerKey(String merKey) {
        this.merKey = merKey;
    }

    public String getMerLatitude() {
        return merLatitude;
    }

    public void setMerLatitude(String merLatitude) {
        this.merLatitude = merLatitude;
    }

    public String getMerLongitude() {
        return merLongitude;
    }

    public void setMerLongitude(String merLongitude) {
        this.merLongitude = merLongitude;
    }

    public String getMerName() {
        return merName;
    }

    public void setMerName(String merName) {
        this.merName = merName;
    }

    public String getMerOrganId() {
        return merOrganId;
    }

    public void setMerOrganId(String merOrganId) {
        this.merOrganId = merOrganId;
    }

    public String getMerOrganName() {
        return merOrganName;
    }

    public void setMerOrganName(String merOrganName) {
        this.merOrganName = merOrganName;
    }

    public String getMerRemark() {
        return merRemark;
    }

    public void setMerRemark(String merRemark) {
        this.merRemark = merRemark;
    }

    public String getMerStatus() {
        return merStatus;
    }

    public void setMerStatus(String merStatus) {
        this.merStatus = merStatus;
    }

    /**
     * Only null is replaced, and the empty string is written back into the field. After
     * setMerType(null), getMerType() returns "" and the field now holds "". A whitespace-only
     * value is returned as it is.
     */
    public String getMerType() {
        if(merType == null)
            merType = "";
        return merType;
    }

    public void setMerType(String merType) {
        this.merType = merType;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantPicture() {
        return merchantPicture;
    }

    public void setMerchantPicture(String merchantPicture) {
        this.merchantPicture = merchantPicture;
    }

    public String getOtherMerchantNum() {
        return otherMerchantNum;
    }

    public void setOtherMerchantNum(String otherMerchantNum) {
        this.otherMerchantNum = otherMerchantNum;
    }

    public String getPayAcceptanceAddress() {
        return payAcceptanceAddress;
    }

    public void setPayAcceptanceAddress(String payAcceptanceAddress) {
        this.payAcceptanceAddress = payAcceptanceAddress;
    }

    public String getPayReturnAddress() {
        return payReturnAddress;
    }

    public void setPayReturnAddress(String payReturnAddress) {
        this.payReturnAddress = payReturnAddress;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    /**
     * Stored as text; the class defines no ordering, so any sorting by this value is decided by
     * callers.
     */
    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserInfoIdCard() {
        return userInfoIdCard;
    }

    public void setUserInfoIdCard(String userInfoIdCard) {
        this.userInfoIdCard = userInfoIdCard;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
