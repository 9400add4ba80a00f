/*
 * Holds a code, a message and a list of budget detail rows, where each row is an inner Data object
 * whose many string fields cover ids, payment amounts, dates and statuses. Every field is a string
 * set and read through plain accessors with no parsing, conversion or cross-field checks, so
 * related fields can disagree or stay null.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class BudgetDetails {

	/**
	 * code, data and message are set independently, so an instance may hold a code with null data,
	 * or data with no code.
	 */
	private String code;
	private List<Data> data;
	private String message;

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later changes to that list show up through
	 * getData.
	 */
	public void setData(List<Data> data) {
		this.data = data;
	}

	/**
	 * Returns null until setData is called, so iterating the result needs a null check.
	 */
	public List<Data> getData() {
		return data;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	/**
	 * Data is a non-static inner class, so creating one needs an outer BudgetDetails, as in
	 * details.new Data(), and each Data keeps a hidden reference to that outer object. For the
	 * same reason it has no true no-argument constructor, so anything that builds objects that way
	 * cannot create it without the outer instance.
	 */
	public class Data {

		private String applyInfoId;
		private String applyStatus;
		/**
		 * avoid and avoidDesc are separate fields, and setting one leaves the other unchanged; the
		 * same holds for status and statusDesc and for repaymentStatus and repaymentStatusDesc.
		 */
		private String avoid;
		private String avoidDesc;
		private String bankNo;
		private String bankOrgan;
		private String budgetDetailId;
		private String budgetId;
		/**
		 * Four creation-time fields differ only in spelling or case, and each has its own
		 * accessors. After setCreateTimeString("x"), getCreateTimestring() still returns null, so
		 * callers must read the same variant they wrote.
		 */
		private String createTimString;
		private String createTime;
		private String createTimeString;
		private String createTimestring;
		/**
		 * Each amount has a separate Yuan twin, and nothing converts between them:
		 * setDelayAmount("1500") leaves getDelayAmountYuan() null.
		 */
		private String delayAmount;
		private String delayAmountYuan;
		private String initialPaymentAmount;
		private String initialPaymentAmountYuan;
		private String insuranceId;
		/**
		 * The three pay-time variants are kept apart in exactly the same way as the creation-time
		 * fields.
		 */
		private String payTime;
		private String payTimeString;
		private String payTimestring;
		/**
		 * The three due-date variants are likewise unrelated to each other.
		 */
		private String paymentDueDate;
		private String paymentDueDateString;
		private String paymentDueDatestring;
		private String perPaymentAmount;
		private String perPaymentAmountYuan;
		/**
		 * Held as text, so arithmetic needs a parse such as Integer.parseInt, which throws
		 * NumberFormatException on null or non-numeric input.
		 */
		private String periodsNumber;
		private String remainPrincipal;
		private String remainPrincipalYuan;
		private String repayAmount;
		private String repayAmountYuan;
		private String repaymentStatus;
		private String repaymentStatusDesc;
		/**
		 * returnCode and returnMsg belong to each row and are separate from the outer code and
		 * message, so a row can report differently from the outer object.
		 */
		private String returnCode;
		private String returnMsg;
		private String status;
		private String statusDesc;
		private String userAccount;
		private String userId;
		private String vehicleNumber;

		public void setApplyInfoId(String applyInfoId) {
			this.applyInfoId = applyInfoId;
		}

		public String getApplyInfoId() {
			return this.applyInfoId;
		}

		public void setApplyStatus(String applyStatus) {
			this.applyStatus = applyStatus;
		}

		public String getApplyStatus() {
			return this.applyStatus;
		}

		public void setAvoid(String avoid) {
			this.avoid = avoid;
		}

		public String getAvoid() {
			return this.avoid;
		}

		public void setAvoidDesc(String avoidDesc) {
			this.avoidDesc = avoidDesc;
		}

		public String getAvoidDesc() {
			return this.avoidDesc;
		}

		public void setBankNo(String bankNo) {
			this.bankNo = bankNo;
		}

		public String getBankNo() {
			return this.bankNo;
		}

		public void setBankOrgan(String bankOrgan) {
			this.bankOrgan = bankOrgan;
		}

		public String getBankOrgan() {
			return this.bankOrgan;
		}

		public void setBudgetDetailId(String budgetDetailId) {
			this.budgetDetailId = budgetDetailId;
		}

		public String getBudgetDetailId() {
			return this.budgetDetailId;
		}

		public void setBudgetId(String budgetId) {
			this.budgetId = budgetId;
		}

		public String getBudgetId() {
			return this.budgetId;
		}

		/**
		 * Writes only createTimString; the three other creation-time getters keep their own
		 * values.
		 */
		public void setCreateTimString(String createTimString) {
			this.createTimString = createTimString;
		}

		public String getCreateTimString() {
			return this.createTimString;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getCreateTime() {
			return this.createTime;
		}

		public void setCreateTimeString(String createTimeString) {
			this.createTimeString = createTimeString;
		}

		public String getCreateTimeString() {
			return this.createTimeString;
		}

		public void setCreateTimestring(String createTimestring) {
			this.createTimestring = createTimestring;
		}

		public String getCreateTimestring() {
			return this.createTimestring;
		}

		public void setDelayAmount(String delayAmount) {
			this.delayAmount = delayAmount;
		}

		public String getDelayAmount() {
			return this.delayAmount;
		}

		public void setDelayAmountYuan(String delayAmountYuan) {
			this.delayAmountYuan = delayAmountYuan;
		}

		public String getDelayAmountYuan() {
			return this.delayAmountYuan;
		}

		public void setInitialPaymentAmount(String initialPaymentAmount) {
			this.initialPaymentAmount = initialPaymentAmount;
		}

		public String getInitialPaymentAmount() {
			return this.initialPaymentAmount;
		}

		public void setInitialPaymentAmountYuan(String initialPaymentAmountYuan) {
			this.initialPaymentAmountYuan = initialPaymentAmountYuan;
		}

		public String getInitialPaymentAmountYuan() {
			return this.initialPaymentAmountYuan;
		}

		public void setInsuranceId(String insuranceId) {
			this.insuranceId = insuranceId;
		}

		public String getInsuranceId() {
			return this.insuranceId;
		}

		public void setPayTime(String payTime) {
			this.payTime = payTime;
		}

		public String getPayTime() {
			return this.payTime;
		}

		public void setPayTimeString(String payTimeString) {
			this.payTimeString = payTimeString;
		}

		public String getPayTimeString() {
			return this.payTimeString;
		}

		/**
		 * The name differs from payTimeString only by the case of one letter, so a slip in either
		 * accessor name silently reads the other, unrelated field.
		 */
		public void setPayTimestring(String payTimestring) {
			this.payTimestring = payTimestring;
		}

		public String getPayTimestring() {
			return this.payTimestring;
		}

		public void setPaymentDueDate(String paymentDueDate) {
			this.paymentDueDate = paymentDueDate;
		}

		public String getPaymentDueDate() {
			return this.paymentDueDate;
		}

		public void setPaymentDueDateString(String paymentDueDateString) {
			this.paymentDueDateString = paymentDueDateString;
		}

		public String getPaymentDueDateString() {
			return this.paymentDueDateString;
		}

		public void setPaymentDueDatestring(String paymentDueDatestring) {
			this.paymentDueDatestring = paymentDueDatestring;
		}

		public String getPaymentDueDatestring() {
			return this.paymentDueDatestring;
		}

		public void setPerPaymentAmount(String perPaymentAmount) {
			this.perPaymentAmount = perPaymentAmount;
		}

		public String getPerPaymentAmount() {
			return this.perPaymentAmount;
		}

		public void setPerPaymentAmountYuan(String perPaymentAmountYuan) {
			this.perPaymentAmountYuan = perPaymentAmountYuan;
		}

		public String getPerPaymentAmountYuan() {
			return this.perPaymentAmountYuan;
		}

		/**
		 * Accepts any text; nothing checks that it is a whole number.
		 */
		public void setPeriodsNumber(String periodsNumber) {
			this.periodsNumber = periodsNumber;
		}

		public String getPeriodsNumber() {
			return this.periodsNumber;
		}

		public void setRemainPrincipal(String remainPrincipal) {
			this.remainPrincipal = remainPrincipal;
		}

		public String getRemainPrincipal() {
			return this.remainPrincipal;
		}

		public void setRemainPrincipalYuan(String remainPrincipalYuan) {
			this.remainPrincipalYuan = remainPrincipalYuan;
		}

		public String getRemainPrincipalYuan() {
			return this.remainPrincipalYuan;
		}

		public void setRepayAmount(String repayAmount) {
			this.repayAmount = repayAmount;
		}

		public String getRepayAmount() {
			return this.repayAmount;
		}

		/**
		 * Sets only the Yuan copy, and repayAmount keeps whatever value it had.
		 */
		public void setRepayAmountYuan(String repayAmountYuan) {
			this.repayAmountYuan = repayAmountYuan;
		}

		public String getRepayAmountYuan() {
			return this.repayAmountYuan;
		}

		public void setRepaymentStatus(String repaymentStatus) {
			this.repaymentStatus = repaymentStatus;
		}

		public String getRepaymentStatus() {
			return this.repaymentStatus;
		}

		public void setRepaymentStatusDesc(String repaymentStatusDesc) {
			this.repaymentStatusDesc = repaymentStatusDesc;
		}

		public String getRepaymentStatusDesc() {
			return this.repaymentStatusDesc;
		}

		public void setReturnCode(String returnCode) {
			this.returnCode = returnCode;
		}

		public String getReturnCode() {
			return this.returnCode;
		}

		public void setReturnMsg(String returnMsg) {
			this.returnMsg = returnMsg;
		}

		public String getReturnMsg() {
			return this.returnMsg;
		}

		/**
		 * Stores only the status text; statusDesc must be set by a separate call to stay in step.
		 */
		public void setStatus(String status) {
			this.status = status;
		}

		public String getStatus() {
			return this.status;
		}

		public void setStatusDesc(String statusDesc) {
			this.statusDesc = statusDesc;
		}

		public String getStatusDesc() {
			return this.statusDesc;
		}

		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}

		public String getUserAccount() {
			return this.userAccount;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getUserId() {
			return this.userId;
		}

		public void setVehicleNumber(String vehicleNumber) {
			this.vehicleNumber = vehicleNumber;
		}

		public String getVehicleNumber() {
			return this.vehicleNumber;
		}

	}
}
