package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The user's insurance applications.
 */
public class MyApplyInsuranceList implements Serializable {
    private List<InsApplyInfo> insApplyInfo;

    public List<InsApplyInfo> getInsApplyInfo() {
        return insApplyInfo;
    }

    public void setInsApplyInfo(List<InsApplyInfo> insApplyInfo) {
        this.insApplyInfo = insApplyInfo;
    }

    public static class InsApplyInfo implements Serializable {
        private String applyInfoId;
        private String vehicleNumber;
        private String companyType;
        private String companyTypeDescript;
        private String applyStatus;
        private String applyStatusDescript;
        private String auditRemarks;
        private Date applyTime;
        private String fid;
        private String periodsNumber;
        private String picAttachment;
        private String effectiveTimeString;
        private String invalidTimeString;
        private String commercialInsuranceYuan;
        private String compulsoryInsuranceYuan;
        private String vehicleVesselTaxYuan;
        private String totalOfferYuan;
        private List<InsApplyDetailList> insApplyDetailList;

        public String getApplyInfoId() {
            return applyInfoId;
        }

        public void setApplyInfoId(String applyInfoId) {
            this.applyInfoId = applyInfoId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getCompanyType() {
            return companyType;
        }

        public void setCompanyType(String companyType) {
            this.companyType = companyType;
        }

        public String getCompanyTypeDescript() {
            return companyTypeDescript;
        }

        public void setCompanyTypeDescript(String companyTypeDescript) {
            this.companyTypeDescript = companyTypeDescript;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getApplyStatusDescript() {
            return applyStatusDescript;
        }

        public void setApplyStatusDescript(String applyStatusDescript) {
            this.applyStatusDescript = applyStatusDescript;
        }

        public String getAuditRemarks() {
            return auditRemarks;
        }

        public void setAuditRemarks(String auditRemarks) {
            this.auditRemarks = auditRemarks;
        }

        public Date getApplyTime() {
            return applyTime;
        }

        public void setApplyTime(Date applyTime) {
            this.applyTime = applyTime;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getPeriodsNumber() {
            return periodsNumber;
        }

        public void setPeriodsNumber(String periodsNumber) {
            this.periodsNumber = periodsNumber;
        }

        public String getPicAttachment() {
            return picAttachment;
        }

        public void setPicAttachment(String picAttachment) {
            this.picAttachment = picAttachment;
        }

        public String getEffectiveTimeString() {
            return effectiveTimeString;
        }

        public void setEffectiveTimeString(String effectiveTimeString) {
            this.effectiveTimeString = effectiveTimeString;
        }

        public String getInvalidTimeString() {
            return invalidTimeString;
        }

        public void setInvalidTimeString(String invalidTimeString) {
            this.invalidTimeString = invalidTimeString;
        }

        public String getCommercialInsuranceYuan() {
            return commercialInsuranceYuan;
        }

        public void setCommercialInsuranceYuan(String commercialInsuranceYuan) {
            this.commercialInsuranceYuan = commercialInsuranceYuan;
        }

        public String getCompulsoryInsuranceYuan() {
            return compulsoryInsuranceYuan;
        }

        public void setCompulsoryInsuranceYuan(String compulsoryInsuranceYuan) {
            this.compulsoryInsuranceYuan = compulsoryInsuranceYuan;
        }

        public String getVehicleVesselTaxYuan() {
            return vehicleVesselTaxYuan;
        }

        public void setVehicleVesselTaxYuan(String vehicleVesselTaxYuan) {
            this.vehicleVesselTaxYuan = vehicleVesselTaxYuan;
        }

        public String getTotalOfferYuan() {
            return totalOfferYuan;
        }

        public void setTotalOfferYuan(String totalOfferYuan) {
            this.totalOfferYuan = totalOfferYuan;
        }

        public List<InsApplyDetailList> getInsApplyDetailList() {
            return insApplyDetailList;
        }

        public void setInsApplyDetailList(List<InsApplyDetailList> insApplyDetailList) {
            this.insApplyDetailList = insApplyDetailList;
        }
    }

    public static class InsApplyDetailList implements Serializable {
        private String insuranceName;
        private String insuranceAmount;
        private String insuranceQuoteYuan;

        public String getInsuranceName() {
            return insuranceName;
        }

        public void setInsuranceName(String insuranceName) {
            this.insuranceName = insuranceName;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public void setInsuranceAmount(String insuranceAmount) {
            this.insuranceAmount = insuranceAmount;
        }

        public String getInsuranceQuoteYuan() {
            return insuranceQuoteYuan;
        }

        public void setInsuranceQuoteYuan(String insuranceQuoteYuan) {
            this.insuranceQuoteYuan = insuranceQuoteYuan;
        }
    }
}
