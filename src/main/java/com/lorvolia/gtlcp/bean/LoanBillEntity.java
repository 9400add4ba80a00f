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

    public static class InsLoanBudgetDetailList implements Serializable {
        private String periodsNumber;
        private String repayAmountYuan;
        private String initialPaymentAmountYuan;
        private String repaymentStatusDesc;
        private Date paymentDueDate;

        public String getPeriodsNumber() {
            return periodsNumber;
        }

        public String getRepayAmountYuan() {
            return repayAmountYuan;
        }

        public String getInitialPaymentAmountYuan() {
            return initialPaymentAmountYuan;
        }

        public String getRepaymentStatusDesc() {
            return repaymentStatusDesc;
        }

        public Date getPaymentDueDate() {
            return paymentDueDate;
        }
    }
}
