package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A special sale of the shop.
 */
public class PecialSale implements Serializable {
    private String specialId;
    private String specialName;
    private String specialImage;
    private String specialType;
    private String specialPrice;
    private String specialDiscount;
    private String status;
    private String startTime;
    private String endTime;
    private String piupTime;
    private String piupendTime;
    private String updateUser;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSpecialName() {
        return specialName;
    }

    public void setSpecialName(String specialName) {
        this.specialName = specialName;
    }

    public String getSpecialImage() {
        return specialImage;
    }

    public void setSpecialImage(String specialImage) {
        this.specialImage = specialImage;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getSpecialPrice() {
        return specialPrice;
    }

    public void setSpecialPrice(String specialPrice) {
        this.specialPrice = specialPrice;
    }

    public String getSpecialDiscount() {
        return specialDiscount;
    }

    public void setSpecialDiscount(String specialDiscount) {
        this.specialDiscount = specialDiscount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getPiupTime() {
        return piupTime;
    }

    public void setPiupTime(String piupTime) {
        this.piupTime = piupTime;
    }

    public String getPiupendTime() {
        return piupendTime;
    }

    public void setPiupendTime(String piupendTime) {
        this.piupendTime = piupendTime;
    }

    public String getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(String updateUser) {
        this.updateUser = updateUser;
    }
}
