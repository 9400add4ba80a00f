/*
 * Holds one driver's licence together with that driver's qualification certificate as strings,
 * read by Gson from the backend reply and stored by LitePal. Serializable lets a record travel in
 * an Intent. Every field has only a getter, so a record changes only when it is deserialized or
 * loaded again.
 */
package com.lorvolia.gtlcp.db;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * The driver's licence and qualification certificate of the logged-in driver, from the backend,
 * stored by LitePal.
 */
public class UserDriverLicense extends DataSupport implements Serializable {

    /**
     * Identifies the licence record on the backend, and userId ties it to a user. LitePal keeps
     * its own row id apart from both.
     */
    private String driverLicenseId;//驾驶证记录id
    private String userId;//用户id
    private String userAccount;//账号
    private String idCard;//驾驶证号
    private String type;//准驾车型
    private String issuingOrganizations;//发证机关
    /**
     * Dates are kept exactly as sent. Nothing here parses or checks them, so any comparison or
     * expiry test needs parsing by the caller.
     */
    private String beginDate;//有效期开始
    private String endDate;//有效期结束
    private String originalImage;//驾驶证照片
    private String certificateNo;//从业资格证号
    private String certificateType;//从业资格类别
    private String certificateIssueAuthor;//从业资格证发证机关
    private String certificateIssueDate;//从业资格证发证日期
    private String certificateExpirationDate;//从业资格证有效期至
    private String certificatePic;//从业资格证照片

    public String getDriverLicenseId() {
        return driverLicenseId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getType() {
        return type;
    }

    public String getIssuingOrganizations() {
        return issuingOrganizations;
    }

    public String getBeginDate() {
        return beginDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getOriginalImage() {
        return originalImage;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public String getCertificateIssueAuthor() {
        return certificateIssueAuthor;
    }

    public String getCertificateIssueDate() {
        return certificateIssueDate;
    }

    public String getCertificateExpirationDate() {
        return certificateExpirationDate;
    }

    public String getCertificatePic() {
        return certificatePic;
    }
}
