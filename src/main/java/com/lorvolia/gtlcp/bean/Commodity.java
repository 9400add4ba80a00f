/*
 * Describes a commodity for sale as serializable String fields: identifiers, name, brand, unit,
 * specification, prices, quantity, images, restriction flag and factor, model and discount. Most
 * getters return their fields unchanged, but three fill in a default on read and write it back
 * into the field: the commodity id and the restriction status become an empty string, and the
 * image array becomes an empty array. Callers can use those three without null checks, while every
 * other getter may return null.
 */
package com.lorvolia.gtlcp.bean;

import com.lorvolia.gtlcp.utils.Utils;

import java.io.Serializable;

/**
 * Every field is a String or a String array, so serializing the whole object needs nothing
 * further.
 */
public class Commodity implements Serializable{

    private String commodityId;//商品id
    private String businessCode;//商品编码
    private String commodityName;//商品名称
    private String brandsName;//商品品牌
    private String status;//状况
    private String unit;//单位
    private String specification;//规格
    private String sellingPrice;//商品售卖价格
    private String commodityNum;//商品售卖数量
    private String price;//单价
    /**
     * This field is reached through getNewsimage and setNewsimage, whose names differ from the
     * field's.
     */
    private String[] newimage;//图片
    private String commodityTypeName;//商品类型
    private String commodityReserve;
    private String restrictionStatus;//限流标识
    /**
     * Kept as text like the prices and quantity, so any arithmetic on it needs conversion by the
     * caller.
     */
    private String restrictionNum;//限流系数
    private String commodityModel;//型号
    private String commodityDiscount;//折扣信息
    private String speclalId;

    public String getSpeclalId() {
        return speclalId;
    }

    public void setSpeclalId(String speclalId) {
        this.speclalId = speclalId;
    }

    public String getCommodityDiscount() {
        return commodityDiscount;
    }

    public void setCommodityDiscount(String commodityDiscount) {
        this.commodityDiscount = commodityDiscount;
    }

    public String getCommodityModel() {
        return commodityModel;
    }

    public void setCommodityModel(String commodityModel) {
        this.commodityModel = commodityModel;
    }

    public String getRestrictionNum() {
        return restrictionNum;
    }

    public void setRestrictionNum(String restrictionNum) {
        this.restrictionNum = restrictionNum;
    }

    /**
     * When Utils.isBlank flags the value, it is replaced with an empty string and stored, so
     * callers can call methods such as equals on the result without a null check.
     */
    public String getRestrictionStatus() {
        if (Utils.isBlank(restrictionStatus)){
            restrictionStatus="";
        }
        return restrictionStatus;
    }

    public void setRestrictionStatus(String restrictionStatus) {
        this.restrictionStatus = restrictionStatus;
    }

    public String getCommodityReserve() {
        return commodityReserve;
    }

    public void setCommodityReserve(String commodityReserve) {
        this.commodityReserve = commodityReserve;
    }

    /**
     * This uses a plain null check, unlike the restriction status getter, so an id that is already
     * empty is kept as is; only null is replaced by an empty string and stored.
     */
    public String getCommodityId() {
        if (commodityId==null){
            commodityId="";
        }
        return commodityId;
    }

    public void setCommodityId(String commodityId) {
        this.commodityId = commodityId;
    }

    public String getCommodityTypeName() {
        return commodityTypeName;
    }

    public void setCommodityTypeName(String commodityTypeName) {
        this.commodityTypeName = commodityTypeName;
    }

    public String getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(String businessCode) {
        this.businessCode = businessCode;
    }

    public String getCommodityName() {
        return commodityName;
    }

    public void setCommodityName(String commodityName) {
        this.commodityName = commodityName;
    }

    public String getBrandsName() {
        return brandsName;
    }

    public void setBrandsName(String brandsName) {
        this.brandsName = brandsName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(String sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCommodityNum() {
        return commodityNum;
    }

    public void setCommodityNum(String commodityNum) {
        this.commodityNum = commodityNum;
    }

    /**
     * When Utils.isBlank flags the value, it is swapped for a zero-length array and kept, so a
     * loop over the images runs zero times instead of throwing on null.
     */
    public String[] getNewsimage() {
        if (Utils.isBlank(newimage)){
            newimage=new String[]{};
        }

        return newimage;
    }

    /**
     * The array reference itself is stored, so later changes to the caller's array show through
     * getNewsimage.
     */
    public void setNewsimage(String[] newimage) {
        this.newimage = newimage;
    }

}
