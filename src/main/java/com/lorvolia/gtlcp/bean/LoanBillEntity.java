package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * The instalments of an insurance loan.
 */
public class LoanBillEntity implements Serializable {
    private List<InsLoanBudgetDetailList> insLoanBudgetDetailList;

    public List<InsLoanBudgetDetailList> getInsLoanBudgetDetailList() {
        return insLoanBudgetDetailList;
    }

    public void setInsLoanBudgetDetailList(List<InsLoanBudgetDetailList> insLoanBudgetDetailList) {
        this.insLoanBudgetDetailList = insLoanBudgetDetailList;
    }

    public static class InsLoanBudgetDetailList implements Serializable {
        private String periodsNumber;
        private String repayAmountYuan;
        private String initialPaymentAmountYuan;
        private String repaymentStatusDesc;
        private Date paymentDueDate;

        public String getPeriodsNumber() {
            return periodsNumber;
        }

        public void setPeriodsNumber(String periodsNumber) {
            this.periodsNumber = periodsNumber;
        }

        public String getRepayAmountYuan() {
            return repayAmountYuan;
        }

        public void setRepayAmountYuan(String repayAmountYuan) {
            this.repayAmountYuan = repayAmountYuan;
        }

        public String getInitialPaymentAmountYuan() {
            return initialPaymentAmountYuan;
        }

        public void setInitialPaymentAmountYuan(String initialPaymentAmountYuan) {
            this.initialPaymentAmountYuan = initialPaymentAmountYuan;
        }

        public String getRepaymentStatusDesc() {
            return repaymentStatusDesc;
        }

        public void setRepaymentStatusDesc(String repaymentStatusDesc) {
            this.repaymentStatusDesc = repaymentStatusDesc;
        }

        public Date getPaymentDueDate() {
            return paymentDueDate;
        }

        public void setPaymentDueDate(Date paymentDueDate) {
            this.paymentDueDate = paymentDueDate;
        }
    }
}
