/*
 * Carries one settlement's deduction picture: the original cash and G豆 totals, the individual
 * deduction lines, the summed deductions and the amounts finally paid. It is a serializable value
 * object with plain getters and setters. Every amount field starts at BigDecimal zero, so a fresh
 * instance reports 0 rather than null, while the deduction list starts null. Nothing here computes
 * or checks any relation between the totals and the lines, so whoever fills the object must keep
 * them consistent.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SettlementDeductForVehicleVo implements Serializable{

    private String settlementId;//流水结算ID

    /**
     * The default new BigDecimal(0) has scale 0. Because of that, equals against a value such as
     * 0.00 is false while compareTo returns 0, so compare these amounts with compareTo; the same
     * holds for every zero-initialised amount below.
     */
    private BigDecimal originalCashAmount=new BigDecimal(0);//原现金总额

    private BigDecimal originalConsumeAmount=new BigDecimal(0);//原G豆总额

    /**
     * Has no default and stays null until setDeductItems is called, so check for null before
     * iterating.
     */
    private List<DeductItem> deductItems;//扣减行

    private BigDecimal deductCashAmountSum=new BigDecimal(0);//合计扣减现金

    private BigDecimal deductConsumeAmountSum=new BigDecimal(0);//合计扣减G豆

    private BigDecimal deductAmountSum=new BigDecimal(0);//合计扣减总额

    private BigDecimal finalCashAmount=new BigDecimal(0);//实付现金

    private BigDecimal finalConsumeAmount=new BigDecimal(0);//实付G豆

    public String getSettlementId() {
        return settlementId;
    }

    public void setSettlementId(String settlementId) {
        this.settlementId = settlementId;
    }

    public BigDecimal getOriginalCashAmount() {
        return originalCashAmount;
    }

    /**
     * Accepts null and overwrites the zero default; any later arithmetic on the getter's result
     * would then throw NullPointerException.
     */
    public void setOriginalCashAmount(BigDecimal originalCashAmount) {
        this.originalCashAmount = originalCashAmount;
    }

    public BigDecimal getOriginalConsumeAmount() {
        return originalConsumeAmount;
    }

    public void setOriginalConsumeAmount(BigDecimal originalConsumeAmount) {
        this.originalConsumeAmount = originalConsumeAmount;
    }

    public BigDecimal getDeductCashAmountSum() {
        return deductCashAmountSum;
    }

    public void setDeductCashAmountSum(BigDecimal deductCashAmountSum) {
        this.deductCashAmountSum = deductCashAmountSum;
    }

    public BigDecimal getDeductConsumeAmountSum() {
        return deductConsumeAmountSum;
    }

    public void setDeductConsumeAmountSum(BigDecimal deductConsumeAmountSum) {
        this.deductConsumeAmountSum = deductConsumeAmountSum;
    }

    public BigDecimal getFinalCashAmount() {
        return finalCashAmount;
    }

    public void setFinalCashAmount(BigDecimal finalCashAmount) {
        this.finalCashAmount = finalCashAmount;
    }

    public BigDecimal getFinalConsumeAmount() {
        return finalConsumeAmount;
    }

    public void setFinalConsumeAmount(BigDecimal finalConsumeAmount) {
        this.finalConsumeAmount = finalConsumeAmount;
    }

    public List<DeductItem> getDeductItems() {
        return deductItems;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getDeductItems.
     */
    public void setDeductItems(List<DeductItem> deductItems) {
        this.deductItems = deductItems;
    }

    public BigDecimal getDeductAmountSum() {
        return deductAmountSum;
    }

    public void setDeductAmountSum(BigDecimal deductAmountSum) {
        this.deductAmountSum = deductAmountSum;
    }


    /**
     * A non-static inner class, so creating one needs an enclosing instance (outer.new
     * DeductItem()), and Java serialization of a line also writes that enclosing object. Each line
     * holds one deduction: its amount starts at zero, and its id, account type, name, remark and
     * time are strings left null until set.
     */
    public class DeductItem implements Serializable{

        private String deductCfgId;

        private BigDecimal deductAmount=new BigDecimal(0);

        private String deductAccountType;

        private String deductName;

        private String deductRemark;

        /**
         * Kept as text, with no date parsing or format check here.
         */
        private String deductTime;

        public String getDeductName() {
            return deductName;
        }

        public void setDeductName(String deductName) {
            this.deductName = deductName;
        }

        public String getDeductRemark() {
            return deductRemark;
        }

        public void setDeductRemark(String deductRemark) {
            this.deductRemark = deductRemark;
        }

        public String getDeductTime() {
            return deductTime;
        }

        public void setDeductTime(String deductTime) {
            this.deductTime = deductTime;
        }

        public String getDeductCfgId() {
            return deductCfgId;
        }

        public void setDeductCfgId(String deductCfgId) {
            this.deductCfgId = deductCfgId;
        }

        public BigDecimal getDeductAmount() {
            return deductAmount;
        }

        public void setDeductAmount(BigDecimal deductAmount) {
            this.deductAmount = deductAmount;
        }

        public String getDeductAccountType() {
            return deductAccountType;
        }

        public void setDeductAccountType(String deductAccountType) {
            this.deductAccountType = deductAccountType;
        }
    }

}
