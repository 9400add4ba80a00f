package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One page of insurance loans.
 */
public class UserLoanListByPage implements Serializable {
    private java.util.List<List> list;
    private Page page;

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public static class List implements Serializable {
        private String applyId;
        private String budgetId;
        private String vehicleNumber;
        private String loanAmt;
        private String leftTotalPayAmt;
        private String totalPayAmt;
        private String totalPolicyAmt;
        private String payBillNum;
        private String nonPayBillNum;
        private Date rePayDate;

        public String getApplyId() {
            return applyId;
        }

        public void setApplyId(String applyId) {
            this.applyId = applyId;
        }

        public String getBudgetId() {
            return budgetId;
        }

        public void setBudgetId(String budgetId) {
            this.budgetId = budgetId;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(String loanAmt) {
            this.loanAmt = loanAmt;
        }

        public String getLeftTotalPayAmt() {
            return leftTotalPayAmt;
        }

        public void setLeftTotalPayAmt(String leftTotalPayAmt) {
            this.leftTotalPayAmt = leftTotalPayAmt;
        }

        public String getTotalPayAmt() {
            return totalPayAmt;
        }

        public void setTotalPayAmt(String totalPayAmt) {
            this.totalPayAmt = totalPayAmt;
        }

        public String getTotalPolicyAmt() {
            return totalPolicyAmt;
        }

        public void setTotalPolicyAmt(String totalPolicyAmt) {
            this.totalPolicyAmt = totalPolicyAmt;
        }

        public String getPayBillNum() {
            return payBillNum;
        }

        public void setPayBillNum(String payBillNum) {
            this.payBillNum = payBillNum;
        }

        public String getNonPayBillNum() {
            return nonPayBillNum;
        }

        public void setNonPayBillNum(String nonPayBillNum) {
            this.nonPayBillNum = nonPayBillNum;
        }

        public Date getRePayDate() {
            return rePayDate;
        }

        public void setRePayDate(Date rePayDate) {
            this.rePayDate = rePayDate;
        }
    }

    public static class Page implements Serializable {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }
}
