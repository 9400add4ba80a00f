/*
 * Plain data holder for one transport line, pairing a sending side and a receiving side. Each side
 * carries area names with matching province, city and area codes, a unit with its detailed
 * address, X/Y coordinates, and separate handler and contact names and phones. Every accessor
 * reads or writes its field with no trimming, parsing or validation, so any cleanup of codes,
 * phones or coordinates is left to the code that fills or reads the bean. Unlike GoodsFleetInfo,
 * this class does not implement Serializable.
 */
package com.lorvolia.gtlcp.bean;

public class GoodsLineInfo {
    private String lineId;// 线路ID

    private String sendArea;// 发货地地区

    private String sendUnit;// 发货地单位

    private String sendUnitAdress;// 发货地详细地址

    private String sendAdmin;// 发货地装卸负责人

    private String sendAdminTel;// 发货地装卸负责人电话

    /**
     * Coordinates are held as strings, so a caller must parse them before any numeric use, and
     * nothing here checks their format.
     */
    private String sendInfoX;// 发货单位详细地址X坐标

    private String sendInfoY;// 发货单位详细地址Y坐标

    private String receiverArea;// 收货地地区

    private String receiverUnit;// 收货单位

    private String receiverUnitAdress;// 收货地详细地址

    private String receiverAdmin;// 收货负责人

    private String receiverAdminTel;// 收货单位电话

    /**
     * Receiving coordinates follow the same string rule as the sending ones and are set
     * independently of them.
     */
    private String receiverX;// 收货单位详细地址X坐标

    private String receiverY;// 收货单位详细地址Y坐标

    /**
     * Stored as free text; no date format is enforced here.
     */
    private String createTime;// 创建时间

    /**
     * Kept as raw text; this class gives its values no meaning and filters nothing by it.
     */
    private String delFlag;// 删除标志

    private String sendProvince;//发货地省

    /**
     * Each name field and its code field are stored separately, so setting one never updates the
     * other and callers must keep each pair consistent.
     */
    private String sendProvinceCode;//发货地省编码

    private String sendCity;//发货地市

    private String sendCityCode;//发货地市编码

    private String sendAreaCode;//发货地区编码

    private String receiverProvince;//收货地省

    private String receiverProvinceCode;//收货地省编码

    private String receiverCity;//收货地市

    private String receiverCityCode;//收货地市编码

    private String receiverAreaCode;//收货地区编码

    /**
     * Only an identifier is held; no user data is loaded or checked here.
     */
    private String userId;//负责人用户ID

    private String sendForshort;//发货地简称

    private String receiverForshort;//收货地简称

    /**
     * These contact fields are independent of the handler fields above, so the two people and
     * phones may differ for the same side.
     */
    private String sendPersonName;//发货地联系人

    private String sendPersonTel;//发货地联系人电话

    private String receiverPersonName;//收货地联系人

    private String receiverPersonTel;//收货地联系人电话


    /**
     * Accessors are pass-throughs, and any field never set reads as null.
     */
    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public String getSendArea() {
        return sendArea;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public String getSendUnit() {
        return sendUnit;
    }

    public void setSendUnit(String sendUnit) {
        this.sendUnit = sendUnit;
    }

    public String getSendUnitAdress() {
        return sendUnitAdress;
    }

    public void setSendUnitAdress(String sendUnitAdress) {
        this.sendUnitAdress = sendUnitAdress;
    }

    public String getSendAdmin() {
        return sendAdmin;
    }

    public void setSendAdmin(String sendAdmin) {
        this.sendAdmin = sendAdmin;
    }

    public String getSendAdminTel() {
        return sendAdminTel;
    }

    public void setSendAdminTel(String sendAdminTel) {
        this.sendAdminTel = sendAdminTel;
    }

    public String getSendInfoX() {
        return sendInfoX;
    }

    public void setSendInfoX(String sendInfoX) {
        this.sendInfoX = sendInfoX;
    }

    public String getSendInfoY() {
        return sendInfoY;
    }

    public void setSendInfoY(String sendInfoY) {
        this.sendInfoY = sendInfoY;
    }

    public String getReceiverArea() {
        return receiverArea;
    }

    public void setReceiverArea(String receiverArea) {
        this.receiverArea = receiverArea;
    }

    public String getReceiverUnit() {
        return receiverUnit;
    }

    public void setReceiverUnit(String receiverUnit) {
        this.receiverUnit = receiverUnit;
    }

    public String getReceiverUnitAdress() {
        return receiverUnitAdress;
    }

    public void setReceiverUnitAdress(String receiverUnitAdress) {
        this.receiverUnitAdress = receiverUnitAdress;
    }

    public String getReceiverAdmin() {
        return receiverAdmin;
    }

    public void setReceiverAdmin(String receiverAdmin) {
        this.receiverAdmin = receiverAdmin;
    }

    public String getReceiverAdminTel() {
        return receiverAdminTel;
    }

    public void setReceiverAdminTel(String receiverAdminTel) {
        this.receiverAdminTel = receiverAdminTel;
    }

    public String getReceiverX() {
        return receiverX;
    }

    public void setReceiverX(String receiverX) {
        this.receiverX = receiverX;
    }

    public String getReceiverY() {
        return receiverY;
    }

    public void setReceiverY(String receiverY) {
        this.receiverY = receiverY;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public void setSendProvince(String sendProvince) {
        this.sendProvince = sendProvince;
    }

    public String getSendProvinceCode() {
        return sendProvinceCode;
    }

    public void setSendProvinceCode(String sendProvinceCode) {
        this.sendProvinceCode = sendProvinceCode;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendCityCode() {
        return sendCityCode;
    }

    public void setSendCityCode(String sendCityCode) {
        this.sendCityCode = sendCityCode;
    }

    public String getSendAreaCode() {
        return sendAreaCode;
    }

    public void setSendAreaCode(String sendAreaCode) {
        this.sendAreaCode = sendAreaCode;
    }

    public String getReceiverProvince() {
        return receiverProvince;
    }

    public void setReceiverProvince(String receiverProvince) {
        this.receiverProvince = receiverProvince;
    }

    public String getReceiverProvinceCode() {
        return receiverProvinceCode;
    }

    public void setReceiverProvinceCode(String receiverProvinceCode) {
        this.receiverProvinceCode = receiverProvinceCode;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getReceiverCityCode() {
        return receiverCityCode;
    }

    public void setReceiverCityCode(String receiverCityCode) {
        this.receiverCityCode = receiverCityCode;
    }

    public String getReceiverAreaCode() {
        return receiverAreaCode;
    }

    public void setReceiverAreaCode(String receiverAreaCode) {
        this.receiverAreaCode = receiverAreaCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSendForshort() {
        return sendForshort;
    }

    public void setSendForshort(String sendForshort) {
        this.sendForshort = sendForshort;
    }

    public String getReceiverForshort() {
        return receiverForshort;
    }

    public void setReceiverForshort(String receiverForshort) {
        this.receiverForshort = receiverForshort;
    }

    public String getSendPersonName() {
        return sendPersonName;
    }

    public void setSendPersonName(String sendPersonName) {
        this.sendPersonName = sendPersonName;
    }

    public String getSendPersonTel() {
        return sendPersonTel;
    }

    public void setSendPersonTel(String sendPersonTel) {
        this.sendPersonTel = sendPersonTel;
    }

    public String getReceiverPersonName() {
        return receiverPersonName;
    }

    public void setReceiverPersonName(String receiverPersonName) {
        this.receiverPersonName = receiverPersonName;
    }

    public String getReceiverPersonTel() {
        return receiverPersonTel;
    }

    public void setReceiverPersonTel(String receiverPersonTel) {
        this.receiverPersonTel = receiverPersonTel;
    }
}
