/*
 * Holds a quick-pay agreement for a bank card: the agreement's ids, the order number, the user's
 * id, account and role, and the holder's name and certificate. It also holds the card's number,
 * type, dates, CVV2 and phone. userRole, accName, cardDueDate, cvv2 and mobileNo have setters but
 * no getters, so once a caller sets them they can be read back only through serialization.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A quick-pay agreement with an ABC bank card.
 */
public class QuickAgentSign implements Serializable {
    /**
     * quickAgentSignId, agentSignNo and invaIdDate have getters but no setters, so they only ever
     * arrive from received data.
     */
    private String quickAgentSignId;
    private String agentSignNo;
    private String orderNo;
    private String userId;
    private String userAccount;
    private String userRole;
    private String accName;
    private String certificateNo;
    private String cardNo;
    private String cardType;
    private String cardDueDate;
    private String invaIdDate;
    private String cvv2;
    private String mobileNo;

    public String getQuickAgentSignId() {
        return quickAgentSignId;
    }

    public String getAgentSignNo() {
        return agentSignNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public void setAccName(String accName) {
        this.accName = accName;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCardDueDate(String cardDueDate) {
        this.cardDueDate = cardDueDate;
    }

    /**
     * invaIdDate is a separate field from cardDueDate; setting the card due date leaves the value
     * returned here unchanged.
     */
    public String getInvaIdDate() {
        return invaIdDate;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }
}
