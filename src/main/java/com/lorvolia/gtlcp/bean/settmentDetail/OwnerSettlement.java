/*
 * Holds one owner settlement record as a serializable bean: ids linking it to goods, line,
 * contract, owner, bill, account and vehicle settlement, twelve BigDecimal fields for sums,
 * amounts and the cycle, and times, status and flags as strings. Setters for ids, settlementNo,
 * settlementType, status and the submit and settlement times trim and keep null. The role, owner,
 * account, payment-order, vehicle-settlement, flag, expected-time and confirm-time setters store
 * values as given. No method derives one figure from another or checks status against times.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;
import java.math.BigDecimal;

public class OwnerSettlement implements Serializable {

	private String ownerSettlementId;

    private String settlementNo;

    /**
     * Every BigDecimal here defaults to null; code that sums these fields needs a null check
     * first, since BigDecimal.add(null) throws NullPointerException.
     */
    private BigDecimal lossNumSum;

    private BigDecimal lossAmountSum;

    private BigDecimal managementFeeSum;

    private BigDecimal transportationCostSum;

    private BigDecimal platformDeductAmount;

    private BigDecimal oVDeductAmount;

    /**
     * Stored as set, not computed from the fee, loss and deduction fields, so it can disagree with
     * them if callers do not keep them in step.
     */
    private BigDecimal settlementPayment;
    
    private BigDecimal vehicleFeeSum;
    
    private String goodsId;

    private String lineId;

    private String contractId;

    private String settlementType;

    /** 提交结算时间 */
    private String settlementSubmitTime;

    /** 结算时间 */
    private String settlementTime;

    /** 结算周期 */
    private BigDecimal settlementCycle;

    /** 结算状态 */
    private String settlementStatus;

    private String ownerBillId;

    /**
     * Stored untrimmed, unlike the settlementType and settlementStatus values next to it.
     */
    private String requestRole;
    
    private String ownerId;
    
    private String expectSettlementTime;
    
    private String settlementConfirmTime;

    /**
     * Unlike settlementSubmitTime and settlementTime, this confirmation time is stored as given,
     * without trimming.
     */
    public String getSettlementConfirmTime() {
		return settlementConfirmTime;
	}

	public void setSettlementConfirmTime(String settlementConfirmTime) {
		this.settlementConfirmTime = settlementConfirmTime;
	}

    private String accountId;
    
    private String paOrderId;
    
    /**
     * Kept as its own amount; nothing here relates it to paAmount or settlementPayment.
     */
    private BigDecimal offlinePayAmount;
    
    private String vehicleSettlementId;
    
    /**
     * Held as a string, not a boolean; any text, an empty string or null is accepted.
     */
    private String isOtherConfirm;
    
    private BigDecimal expectCostSum;
    
    private BigDecimal paAmount;

	public BigDecimal getPaAmount() {
		return paAmount;
	}

	public void setPaAmount(BigDecimal paAmount) {
		this.paAmount = paAmount;
	}

	

	public String getIsOtherConfirm() {
		return isOtherConfirm;
	}

	public void setIsOtherConfirm(String isOtherConfirm) {
		this.isOtherConfirm = isOtherConfirm;
	}

	public String getVehicleSettlementId() {
		return vehicleSettlementId;
	}

	public void setVehicleSettlementId(String vehicleSettlementId) {
		this.vehicleSettlementId = vehicleSettlementId;
	}

	public BigDecimal getOfflinePayAmount() {
		return offlinePayAmount;
	}

	public void setOfflinePayAmount(BigDecimal offlinePayAmount) {
		this.offlinePayAmount = offlinePayAmount;
	}

	public String getPaOrderId() {
		return paOrderId;
	}

	public void setPaOrderId(String paOrderId) {
		this.paOrderId = paOrderId;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getExpectSettlementTime() {
		return expectSettlementTime;
	}

	public void setExpectSettlementTime(String expectSettlementTime) {
		this.expectSettlementTime = expectSettlementTime;
	}

	public String getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}

	public String getOwnerSettlementId() {
        return ownerSettlementId;
    }

    /**
     * Trims before storing, so " S01 " and "S01" give the same id; a null argument is stored as
     * null instead of throwing.
     */
    public void setOwnerSettlementId(String ownerSettlementId) {
        this.ownerSettlementId = ownerSettlementId == null ? null : ownerSettlementId.trim();
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo == null ? null : settlementNo.trim();
    }

    public BigDecimal getLossNumSum() {
        return lossNumSum;
    }

    public void setLossNumSum(BigDecimal lossNumSum) {
        this.lossNumSum = lossNumSum;
    }

    public BigDecimal getLossAmountSum() {
        return lossAmountSum;
    }

    public void setLossAmountSum(BigDecimal lossAmountSum) {
        this.lossAmountSum = lossAmountSum;
    }

    public BigDecimal getManagementFeeSum() {
        return managementFeeSum;
    }

    public void setManagementFeeSum(BigDecimal managementFeeSum) {
        this.managementFeeSum = managementFeeSum;
    }

    public BigDecimal getTransportationCostSum() {
        return transportationCostSum;
    }

    public void setTransportationCostSum(BigDecimal transportationCostSum) {
        this.transportationCostSum = transportationCostSum;
    }

    public BigDecimal getPlatformDeductAmount() {
        return platformDeductAmount;
    }

    public void setPlatformDeductAmount(BigDecimal platformDeductAmount) {
        this.platformDeductAmount = platformDeductAmount;
    }

    /**
     * The lowercase o in the accessor name makes bean introspection report the property as
     * oVDeductAmount, matching the field. Renaming it to getOVDeductAmount would change the
     * property to OVDeductAmount, because a name whose first two letters are capitals is not
     * decapitalized.
     */
    public BigDecimal getoVDeductAmount() {
        return oVDeductAmount;
    }

    public void setoVDeductAmount(BigDecimal oVDeductAmount) {
        this.oVDeductAmount = oVDeductAmount;
    }

    public BigDecimal getSettlementPayment() {
        return settlementPayment;
    }

    public void setSettlementPayment(BigDecimal settlementPayment) {
        this.settlementPayment = settlementPayment;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId == null ? null : goodsId.trim();
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId == null ? null : lineId.trim();
    }

    public String getContractId() {
        return contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId == null ? null : contractId.trim();
    }

    public String getSettlementType() {
        return settlementType;
    }

    public void setSettlementType(String settlementType) {
        this.settlementType = settlementType == null ? null : settlementType.trim();
    }

    public String getSettlementSubmitTime() {
        return settlementSubmitTime;
    }

    public void setSettlementSubmitTime(String settlementSubmitTime) {
        this.settlementSubmitTime = settlementSubmitTime == null ? null : settlementSubmitTime.trim();
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public void setSettlementTime(String settlementTime) {
        this.settlementTime = settlementTime == null ? null : settlementTime.trim();
    }

    public BigDecimal getSettlementCycle() {
        return settlementCycle;
    }

    public void setSettlementCycle(BigDecimal settlementCycle) {
        this.settlementCycle = settlementCycle;
    }

    public String getSettlementStatus() {
        return settlementStatus;
    }

    public void setSettlementStatus(String settlementStatus) {
        this.settlementStatus = settlementStatus == null ? null : settlementStatus.trim();
    }

    public String getOwnerBillId() {
        return ownerBillId;
    }

    public void setOwnerBillId(String ownerBillId) {
        this.ownerBillId = ownerBillId == null ? null : ownerBillId.trim();
    }

	public String getRequestRole() {
		return requestRole;
	}

	public void setRequestRole(String requestRole) {
		this.requestRole = requestRole;
	}

	public BigDecimal getVehicleFeeSum() {
		return vehicleFeeSum;
	}

	public void setVehicleFeeSum(BigDecimal vehicleFeeSum) {
		this.vehicleFeeSum = vehicleFeeSum;
	}

	public BigDecimal getExpectCostSum() {
		return expectCostSum;
	}

	public void setExpectCostSum(BigDecimal expectCostSum) {
		this.expectCostSum = expectCostSum;
	}

    
}
