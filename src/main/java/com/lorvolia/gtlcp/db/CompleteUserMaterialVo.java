/*
 * Holds a user's profile material as strings: an avatar, ID card details and validity dates, ID
 * card and business licence images, the legal person's ID images, and a web address prefix for
 * saved images. It extends LitePal's DataSupport, so it can be stored as a local table model, and
 * it implements Serializable. Every getter returns its field as stored, including null.
 */
package com.lorvolia.gtlcp.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class CompleteUserMaterialVo extends DataSupport implements Serializable {

    /**
     * All image fields are strings; no method here joins them with webImgUrl.
     */
    private String userIcons;//用户图像
    private String idDepartment;//签发机关
    /**
     * The start and end of ID validity are kept as unparsed text, so nothing checks that the end
     * comes after the start.
     */
    private String idStartTime;//身份证有效期
    private String idEndTime;//身份证结束时间
    private String userIdCardFrontImg;//身份证正面
    private String userIdCardBackImg;//身份证反面
    private String shopCardFrontImg;//营业执照
    private String legalPersonIdCardFrontImg;//法人身份证正面
    private String legalPersonIdCardBackImg;//法人身份证反面
    /**
     * A prefix for image network addresses. It is kept separately, and no getter here prepends it
     * to the image fields.
     */
    private String webImgUrl;//图片保存网络地址前缀


    public String getWebImgUrl() {
        return webImgUrl;
    }

    public void setWebImgUrl(String webImgUrl) {
        this.webImgUrl = webImgUrl;
    }

    public String getIdDepartment() {
        return idDepartment;
    }

    public void setIdDepartment(String idDepartment) {
        this.idDepartment = idDepartment;
    }

    public String getIdEndTime() {
        return idEndTime;
    }

    public void setIdEndTime(String idEndTime) {
        this.idEndTime = idEndTime;
    }

    public String getIdStartTime() {
        return idStartTime;
    }

    public void setIdStartTime(String idStartTime) {
        this.idStartTime = idStartTime;
    }

    public String getLegalPersonIdCardBackImg() {
        return legalPersonIdCardBackImg;
    }

    public void setLegalPersonIdCardBackImg(String legalPersonIdCardBackImg) {
        this.legalPersonIdCardBackImg = legalPersonIdCardBackImg;
    }

    public String getLegalPersonIdCardFrontImg() {
        return legalPersonIdCardFrontImg;
    }

    public void setLegalPersonIdCardFrontImg(String legalPersonIdCardFrontImg) {
        this.legalPersonIdCardFrontImg = legalPersonIdCardFrontImg;
    }

    public String getShopCardFrontImg() {
        return shopCardFrontImg;
    }

    public void setShopCardFrontImg(String shopCardFrontImg) {
        this.shopCardFrontImg = shopCardFrontImg;
    }

    public String getUserIdCardFrontImg() {
        return userIdCardFrontImg;
    }

    public void setUserIdCardFrontImg(String userIdCardFrontImg) {
        this.userIdCardFrontImg = userIdCardFrontImg;
    }

    public String getUserIdCardBackImg() {
        return userIdCardBackImg;
    }

    public void setUserIdCardBackImg(String userIdCardBackImg) {
        this.userIdCardBackImg = userIdCardBackImg;
    }

    public String getUserIcons() {
        return userIcons;
    }

    public void setUserIcons(String userIcons) {
        this.userIcons = userIcons;
    }
}
