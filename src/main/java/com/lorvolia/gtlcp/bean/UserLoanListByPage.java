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

    public Page getPage() {
        return page;
    }

    /**
     * A loan is the insurance application it pays for, with the loan's figures: the screens of
     * both lists hand it on as either.
     */
    public static class List extends MyApplyInsuranceList.InsApplyInfo {
        private String budgetId;
        private String loanAmt;
        private String leftTotalPayAmt;
        private String totalPayAmt;
        private String totalPolicyAmt;
        private String payBillNum;
        private String nonPayBillNum;
        private Date rePayDate;

        /** The loan's applyId, which is its application's id. */
        public String getApplyId() {
            return getApplyInfoId();
        }

        public String getBudgetId() {
            return budgetId;
        }

        public String getLoanAmt() {
            return loanAmt;
        }

        public String getLeftTotalPayAmt() {
            return leftTotalPayAmt;
        }

        public String getTotalPayAmt() {
            return totalPayAmt;
        }

        public String getTotalPolicyAmt() {
            return totalPolicyAmt;
        }

        public String getPayBillNum() {
            return payBillNum;
        }

        public String getNonPayBillNum() {
            return nonPayBillNum;
        }

        public Date getRePayDate() {
            return rePayDate;
        }
    }

    public static class Page implements Serializable {
        private int totalPage;

        public int getTotalPage() {
            return totalPage;
        }
    }
}
