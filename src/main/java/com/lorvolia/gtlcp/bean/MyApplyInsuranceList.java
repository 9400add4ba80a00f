/*
 * Describes the user's insurance applications. InsApplyInfo carries one application's vehicle,
 * company, status, validity and quoted amounts, and InsApplyDetailList carries one cover line of
 * its quote. The outer list is typed as UserLoanListByPage.List, which extends InsApplyInfo, so
 * each entry offers every application getter plus the loan fields and can be passed wherever
 * either type is expected. Every field is private and has a getter but no setter, so values arrive
 * only through reflective filling such as deserialization; a bean made with new returns null
 * everywhere.
 */
package com.lorvolia.gtlcp.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The user's insurance applications.
 */
public class MyApplyInsuranceList implements Serializable {
    /**
     * Uses the loan subtype rather than InsApplyInfo so one entry type serves both lists. When an
     * answer carries no loan data, the loan fields of these entries are simply left null.
     */
    private List<UserLoanListByPage.List> insApplyInfo;

    public List<UserLoanListByPage.List> getInsApplyInfo() {
        return insApplyInfo;
    }

    public static class InsApplyInfo implements Serializable {
        /**
         * Gson fills this field from the key applyInfoId or, failing that, from applyId, so both
         * answer shapes land in one place. If both keys appear, the one read last wins.
         * UserLoanListByPage.List.getApplyId returns this same value.
         */
        @SerializedName(value = "applyInfoId", alternate = "applyId")
        private String applyInfoId;
        private String vehicleNumber;
        private String companyType;
        private String companyTypeDescript;
        private String applyStatus;
        private String applyStatusDescript;
        private String auditRemarks;
        /**
         * applyTime is a Date, while the validity times come as ready-made strings. Only this
         * field therefore depends on how the deserializer turns text into dates.
         */
        private Date applyTime;
        private String fid;
        private String periodsNumber;
        private String picAttachment;
        private String effectiveTimeString;
        private String invalidTimeString;
        /**
         * The Yuan fields are amounts already given as text. Nothing here converts, checks or sums
         * them, so a total is not recomputed from its parts.
         */
        private String commercialInsuranceYuan;
        private String compulsoryInsuranceYuan;
        private String vehicleVesselTaxYuan;
        private String totalOfferYuan;
        /**
         * Holds the per-cover lines of the quote; it is null when the answer carries none.
         */
        private List<InsApplyDetailList> insApplyDetailList;

        public String getApplyInfoId() {
            return applyInfoId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public String getCompanyType() {
            return companyType;
        }

        public String getCompanyTypeDescript() {
            return companyTypeDescript;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public String getApplyStatusDescript() {
            return applyStatusDescript;
        }

        public String getAuditRemarks() {
            return auditRemarks;
        }

        public Date getApplyTime() {
            return applyTime;
        }

        public String getFid() {
            return fid;
        }

        public String getPeriodsNumber() {
            return periodsNumber;
        }

        public String getPicAttachment() {
            return picAttachment;
        }

        public String getEffectiveTimeString() {
            return effectiveTimeString;
        }

        public String getInvalidTimeString() {
            return invalidTimeString;
        }

        public String getCommercialInsuranceYuan() {
            return commercialInsuranceYuan;
        }

        public String getCompulsoryInsuranceYuan() {
            return compulsoryInsuranceYuan;
        }

        public String getVehicleVesselTaxYuan() {
            return vehicleVesselTaxYuan;
        }

        public String getTotalOfferYuan() {
            return totalOfferYuan;
        }

        public List<InsApplyDetailList> getInsApplyDetailList() {
            return insApplyDetailList;
        }
    }

    /**
     * One cover line of a quote: the cover's name, its insured amount and its quoted price in
     * yuan, all kept as text.
     */
    public static class InsApplyDetailList implements Serializable {
        private String insuranceName;
        private String insuranceAmount;
        private String insuranceQuoteYuan;

        public String getInsuranceName() {
            return insuranceName;
        }

        public String getInsuranceAmount() {
            return insuranceAmount;
        }

        public String getInsuranceQuoteYuan() {
            return insuranceQuoteYuan;
        }
    }
}
