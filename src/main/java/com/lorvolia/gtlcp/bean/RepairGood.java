/*
 * Describes one merchant goods item as strings and string lists behind plain get/set pairs. It
 * covers gas and price ids and names, stock and sale counters, audit and recommendation status,
 * and three picture lists. It is Serializable so a whole item can be passed as one object.
 * beSelectCount, the one int field, is the only value with getter logic: it is reset to 0 when
 * Utils.isBlank reports it blank. No member calls another member, so the order of calls does not
 * matter.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;
import java.util.List;

/**
 * Fields hold exactly what the setters receive. The class does not relate stockCount,
 * noStockCount, buyCount, canBuyCount or limitCount to one another, so any totals or limits must
 * be worked out by callers after parsing the text.
 */
public class RepairGood implements Serializable{
    /**
     * allCount, openCount and closeCount are separate strings; allCount is not computed from the
     * other two here.
     */
    private String allCount;
    private String auditPerson;
    private String auditTime;
    private String buyCount;
    private String canBuyCount;
    private String closeCount;
    private String createPerson;
    private String delFlag;
    /**
     * The picture lists are stored and returned by reference, with no copy on set or get, so
     * changes made through a caller's list are seen here; each list is null until set.
     */
    private List<String> detailPictureList;
    /**
     * gasAmount and gasAmountYuan are set independently; neither is converted from the other.
     */
    private String gasAmount;
    private String gasAmountYuan;
    private String gasInfoDefault;
    private String gasInfoId;
    private String gasInfoName;
    /**
     * Each pair such as gasInfoName and gasInfoNameValue, gasInfoType and gasInfoTypeValue, or
     * gasUnit and gasUnitValue is stored separately, with no mapping between the two inside this
     * class.
     */
    private String gasInfoNameValue;
    private String gasInfoStatus;
    private String gasInfoType;
    private String gasInfoTypeValue;
    private String gasPriceId;
    private String gasUnit;
    private String gasUnitValue;
    private String goodDesc;
    private String goodType;
    private String headPictureId;
    private String headPictureUrl;
    private String limitCount;
    private String merGasGunInfo;
    private String merGasPriceInfo;
    private String merchantId;
    private String merchantName;
    private String merchantNo;
    private String merchantUserId;
    /**
     * The accessors keep this spelling, so callers must use getMercharntUserAccount and
     * setMercharntUserAccount.
     */
    private String mercharntUserAccount;
    private String noStockCount;
    private String openCount;
    private String openFlagStr;
    /**
     * recommendStatus and recommendStatusStr are set independently, as are openFlagStr and the
     * counters; changing one does not update the other.
     */
    private String recommendStatus;
    private String recommendStatusStr;
    private List<String> repairGoodsPictureList;
    private String repairGoodsTypeId;
    private String repairGoodsTypeName;
    private List<String> showPictureList;
    private String sortNum;
    private String stockCount;
    /**
     * A primitive int, so it starts at 0 and can never be null, unlike the string counters around
     * it.
     */
    private int beSelectCount;

    /**
     * Passes the int to Utils.isBlank. Whenever that call reports true, 0 is written into the
     * field before returning, so reading the value can change it. On a new object the field
     * already holds 0, so the reset leaves the value the same.
     */
    public int getBeSelectCount() {
        if(Utils.isBlank(beSelectCount)){
            beSelectCount = 0;
        }
        return beSelectCount;
    }

    /**
     * Accepts any int, including negative values, with no check.
     */
    public void setBeSelectCount(int beSelectCount) {
        this.beSelectCount = beSelectCount;
    }

    public void setAllCount(String allCount) {
        this.allCount = allCount;
    }

    public String getAllCount() {
        return allCount;
    }

    public void setAuditPerson(String auditPerson) {
        this.auditPerson = auditPerson;
    }

    public String getAuditPerson() {
        return auditPerson;
    }

    public void setAuditTime(String auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditTime() {
        return auditTime;
    }

    public void setBuyCount(String buyCount) {
        this.buyCount = buyCount;
    }

    /**
     * Returns the stored text unchanged; comparing it with canBuyCount or limitCount needs parsing
     * by the caller.
     */
    public String getBuyCount() {
        return buyCount;
    }

    public void setCanBuyCount(String canBuyCount) {
        this.canBuyCount = canBuyCount;
    }

    public String getCanBuyCount() {
        return canBuyCount;
    }

    public void setCloseCount(String closeCount) {
        this.closeCount = closeCount;
    }

    public String getCloseCount() {
        return closeCount;
    }

    public void setCreatePerson(String createPerson) {
        this.createPerson = createPerson;
    }

    public String getCreatePerson() {
        return createPerson;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDetailPictureList(List<String> detailPictureList) {
        this.detailPictureList = detailPictureList;
    }

    public List<String> getDetailPictureList() {
        return detailPictureList;
    }

    public void setGasAmount(String gasAmount) {
        this.gasAmount = gasAmount;
    }

    public String getGasAmount() {
        return gasAmount;
    }

    public void setGasAmountYuan(String gasAmountYuan) {
        this.gasAmountYuan = gasAmountYuan;
    }

    public String getGasAmountYuan() {
        return gasAmountYuan;
    }

    public void setGasInfoDefault(String gasInfoDefault) {
        this.gasInfoDefault = gasInfoDefault;
    }

    public String getGasInfoDefault() {
        return gasInfoDefault;
    }

    public void setGasInfoId(String gasInfoId) {
        this.gasInfoId = gasInfoId;
    }

    public String getGasInfoId() {
        return gasInfoId;
    }

    public void setGasInfoName(String gasInfoName) {
        this.gasInfoName = gasInfoName;
    }

    public String getGasInfoName() {
        return gasInfoName;
    }

    public void setGasInfoNameValue(String gasInfoNameValue) {
        this.gasInfoNameValue = gasInfoNameValue;
    }

    public String getGasInfoNameValue() {
        return gasInfoNameValue;
    }

    public void setGasInfoStatus(String gasInfoStatus) {
        this.gasInfoStatus = gasInfoStatus;
    }

    public String getGasInfoStatus() {
        return gasInfoStatus;
    }

    public void setGasInfoType(String gasInfoType) {
        this.gasInfoType = gasInfoType;
    }

    public String getGasInfoType() {
        return gasInfoType;
    }

    public void setGasInfoTypeValue(String gasInfoTypeValue) {
        this.gasInfoTypeValue = gasInfoTypeValue;
    }

    public String getGasInfoTypeValue() {
        return gasInfoTypeValue;
    }

    public void setGasPriceId(String gasPriceId) {
        this.gasPriceId = gasPriceId;
    }

    public String getGasPriceId() {
        return gasPriceId;
    }

    public void setGasUnit(String gasUnit) {
        this.gasUnit = gasUnit;
    }

    public String getGasUnit() {
        return gasUnit;
    }

    public void setGasUnitValue(String gasUnitValue) {
        this.gasUnitValue = gasUnitValue;
    }

    public String getGasUnitValue() {
        return gasUnitValue;
    }

    public void setGoodDesc(String goodDesc) {
        this.goodDesc = goodDesc;
    }

    public String getGoodDesc() {
        return goodDesc;
    }

    public void setGoodType(String goodType) {
        this.goodType = goodType;
    }

    public String getGoodType() {
        return goodType;
    }

    public void setHeadPictureId(String headPictureId) {
        this.headPictureId = headPictureId;
    }

    public String getHeadPictureId() {
        return headPictureId;
    }

    public void setHeadPictureUrl(String headPictureUrl) {
        this.headPictureUrl = headPictureUrl;
    }

    /**
     * headPictureUrl and headPictureId are kept separately; setting one does not fill in or check
     * the other.
     */
    public String getHeadPictureUrl() {
        return headPictureUrl;
    }

    public void setLimitCount(String limitCount) {
        this.limitCount = limitCount;
    }

    public String getLimitCount() {
        return limitCount;
    }

    public void setMerGasGunInfo(String merGasGunInfo) {
        this.merGasGunInfo = merGasGunInfo;
    }

    public String getMerGasGunInfo() {
        return merGasGunInfo;
    }

    public void setMerGasPriceInfo(String merGasPriceInfo) {
        this.merGasPriceInfo = merGasPriceInfo;
    }

    /**
     * merGasGunInfo and merGasPriceInfo are each a single string and are not parsed here.
     */
    public String getMerGasPriceInfo() {
        return merGasPriceInfo;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantNo(String merchantNo) {
        this.merchantNo = merchantNo;
    }

    public String getMerchantNo() {
        return merchantNo;
    }

    public void setMerchantUserId(String merchantUserId) {
        this.merchantUserId = merchantUserId;
    }

    public String getMerchantUserId() {
        return merchantUserId;
    }

    public void setMercharntUserAccount(String mercharntUserAccount) {
        this.mercharntUserAccount = mercharntUserAccount;
    }

    public String getMercharntUserAccount() {
        return mercharntUserAccount;
    }

    public void setNoStockCount(String noStockCount) {
        this.noStockCount = noStockCount;
    }

    public String getNoStockCount() {
        return noStockCount;
    }

    public void setOpenCount(String openCount) {
        this.openCount = openCount;
    }

    public String getOpenCount() {
        return openCount;
    }

    public void setOpenFlagStr(String openFlagStr) {
        this.openFlagStr = openFlagStr;
    }

    public String getOpenFlagStr() {
        return openFlagStr;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }

    public String getRecommendStatus() {
        return recommendStatus;
    }

    public void setRecommendStatusStr(String recommendStatusStr) {
        this.recommendStatusStr = recommendStatusStr;
    }

    public String getRecommendStatusStr() {
        return recommendStatusStr;
    }

    public void setRepairGoodsPictureList(List<String> repairGoodsPictureList) {
        this.repairGoodsPictureList = repairGoodsPictureList;
    }

    public List<String> getRepairGoodsPictureList() {
        return repairGoodsPictureList;
    }

    public void setRepairGoodsTypeId(String repairGoodsTypeId) {
        this.repairGoodsTypeId = repairGoodsTypeId;
    }

    public String getRepairGoodsTypeId() {
        return repairGoodsTypeId;
    }

    public void setRepairGoodsTypeName(String repairGoodsTypeName) {
        this.repairGoodsTypeName = repairGoodsTypeName;
    }

    public String getRepairGoodsTypeName() {
        return repairGoodsTypeName;
    }

    public void setShowPictureList(List<String> showPictureList) {
        this.showPictureList = showPictureList;
    }

    /**
     * Returns the same list reference the setter received, so callers modifying it change this
     * object's list.
     */
    public List<String> getShowPictureList() {
        return showPictureList;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    /**
     * Stored as text; the class defines no ordering, so any sorting by this value is decided by
     * callers.
     */
    public String getSortNum() {
        return sortNum;
    }

    public void setStockCount(String stockCount) {
        this.stockCount = stockCount;
    }

    /**
     * Returns stockCount exactly as set, or null if it was never set.
     */
    public String getStockCount() {
        return stockCount;
    }
}
