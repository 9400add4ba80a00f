/*
 * Groups a list of coupons with the loan and payment figures of one order and the cash account
 * tied to it, as a plain getter/setter bean. Coupons and CashAccount are non-static inner classes,
 * so each instance is bound to an enclosing CouponsList, and code outside the class must create
 * one as outer.new Coupons() or outer.new CashAccount(). No setter checks, converts or copies its
 * argument. Amounts and counts stay as the strings they arrive in, except perPayAmount, and
 * nothing ties the figures to one another or to the coupons.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class CouponsList {

		/**
		 * The setter stores the caller's list reference itself and the getter hands the same
		 * reference back, so adding or removing coupons through either side changes what this
		 * object holds; it stays null until set.
		 */
		private List<Coupons> coupons;
		/**
		 * loanAmt, initialPaymentAmount, totalPolicyAmt and fstPmt are kept as text, so any
		 * arithmetic on them needs parsing by the caller, and nothing here checks that they are
		 * numeric.
		 */
		private String loanAmt;
		private String initialPaymentAmount;
		/**
		 * The only numeric field is a primitive double that reads 0.0 when never set, whereas the
		 * String fields read null, so 0.0 cannot tell an unset amount from a real zero.
		 */
		private double perPayAmount;
		private String orderId;
		private String totalPolicyAmt;
		private String fstPmt;
		/**
		 * A String like the amounts, so a count such as 12 is stored as "12" and is never compared
		 * with the coupons or the per-payment amount.
		 */
		private String periodsNum;
		/**
		 * The stored CashAccount keeps its own enclosing-instance link, which need not be this
		 * object if it was created through another CouponsList.
		 */
		private CashAccount cashAccount;

		public void setCoupons(List<Coupons> coupons) {
			this.coupons = coupons;
		}

		public List<Coupons> getCoupons() {
			return coupons;
		}

		public void setLoanAmt(String loanAmt) {
			this.loanAmt = loanAmt;
		}

		public String getLoanAmt() {
			return loanAmt;
		}

		public void setInitialPaymentAmount(String initialPaymentAmount) {
			this.initialPaymentAmount = initialPaymentAmount;
		}

		public String getInitialPaymentAmount() {
			return initialPaymentAmount;
		}

		public void setPerPayAmount(double perPayAmount) {
			this.perPayAmount = perPayAmount;
		}

		public double getPerPayAmount() {
			return perPayAmount;
		}

		/**
		 * The order id is stored unchanged, and nothing here links it to the coupons, which carry
		 * their own ids.
		 */
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getOrderId() {
			return orderId;
		}

		public void setTotalPolicyAmt(String totalPolicyAmt) {
			this.totalPolicyAmt = totalPolicyAmt;
		}

		public String getTotalPolicyAmt() {
			return totalPolicyAmt;
		}

		public void setFstPmt(String fstPmt) {
			this.fstPmt = fstPmt;
		}

		public String getFstPmt() {
			return fstPmt;
		}


		public void setPeriodsNum(String periodsNum) {
			this.periodsNum = periodsNum;
		}

		public String getPeriodsNum() {
			return periodsNum;
		}

		public void setCashAccount(CashAccount cashAccount){
			this.cashAccount = cashAccount;
		}

		/**
		 * Returns null until setCashAccount is called, so callers reading account fields through
		 * it must check for that first.
		 */
		public CashAccount getCashAccount(){
			return cashAccount;
		}

		/**
		 * Describes one coupon as a set of independent String fields. Pairs such as
		 * status/statusDesc, couponType/couponTypeValue and serviceType/serviceTypeValue are set
		 * separately, so changing one never updates the other.
		 */
		public class Coupons {
	
			private String activityId;
			private String couponDes;
			private String periodDesc;
			private String status;
			private String couponValueDesc;
			private String couponType;
			private String couponTypeValue;
			private String couponUserId;
			/**
			 * couponValue and couponValueDesc are both text, and the bean does no parsing, so a
			 * value and its description can disagree.
			 */
			private String couponValue;
			private String serviceType;
			/**
			 * startTime and endTime are plain strings with no parsing or ordering check, so an end
			 * before the start is stored as given.
			 */
			private String endTime;
			private String couponId;
			private String startTime;
			private String merchantName;
			private String merchantId;
			/**
			 * A String rather than a boolean: it reads null until set, and any test on it is a
			 * text comparison made by the caller.
			 */
			private String checked;
			private String useRangeType;
			private String serviceTypeValue;
			private String statusDesc;

			public void setCouponDes(String couponDes) {
				this.couponDes = couponDes;
			}

			public String getCouponDes() {
				return couponDes;
			}

			public void setPeriodDesc(String periodDesc) {
				this.periodDesc = periodDesc;
			}

			public String getPeriodDesc() {
				return periodDesc;
			}

			public void setStatus(String status) {
				this.status = status;
			}

			public String getStatus() {
				return status;
			}

			public void setCouponValueDesc(String couponValueDesc) {
				this.couponValueDesc = couponValueDesc;
			}

			public String getCouponValueDesc() {
				return couponValueDesc;
			}

			public void setCouponType(String couponType) {
				this.couponType = couponType;
			}

			public String getCouponType() {
				return couponType;
			}

			public void setCouponTypeValue(String couponTypeValue) {
				this.couponTypeValue = couponTypeValue;
			}

			public String getCouponTypeValue() {
				return couponTypeValue;
			}

			public void setCouponUserId(String couponUserId) {
				this.couponUserId = couponUserId;
			}

			public String getCouponUserId() {
				return couponUserId;
			}

			public void setCouponValue(String couponValue) {
				this.couponValue = couponValue;
			}

			public String getCouponValue() {
				return couponValue;
			}

			public void setServiceType(String serviceType) {
				this.serviceType = serviceType;
			}

			public String getServiceType() {
				return serviceType;
			}

			public void setEndTime(String endTime) {
				this.endTime = endTime;
			}

			public String getEndTime() {
				return endTime;
			}

			public void setCouponId(String couponId) {
				this.couponId = couponId;
			}

			public String getCouponId() {
				return couponId;
			}

			public void setStartTime(String startTime) {
				this.startTime = startTime;
			}

			public String getStartTime() {
				return startTime;
			}

			public void setActivityId(String activityId) {
				this.activityId = activityId;
			}

			public String getActivityId() {
				return activityId;
			}

			public void setServiceTypeValue(String serviceTypeValue) {
				this.serviceTypeValue = serviceTypeValue;
			}

			public String getServiceTypeValue() {
				return serviceTypeValue;
			}

			public void setUseRangeType(String useRangeType) {
				this.useRangeType = useRangeType;
			}

			public String getUseRangeType() {
				return useRangeType;
			}

			public void setMerchantName(String merchantName) {
				this.merchantName = merchantName;
			}

			public String getMerchantName() {
				return merchantName;
			}

			public void setMerchantId(String merchantId) {
				this.merchantId = merchantId;
			}

			public String getMerchantId() {
				return merchantId;
			}

			public void setChecked(String checked) {
				this.checked = checked;
			}

			public String getChecked() {
				return checked;
			}

			public void setStatusDesc(String statusDesc) {
				this.statusDesc = statusDesc;
			}

			public String getStatusDesc() {
				return statusDesc;
			}

		}
	
	/**
	 * Describes the cash account attached to the order. Every field, including balance,
	 * freezeAmount, creditLine, cardBalance and referrerRewardMoney, is a String that reads null
	 * until set, and the setters store values unchanged.
	 */
	public class CashAccount {
	
		private String scardStatus;
		private String vehicleNum;
		private String createTime;
		private String scardStatusList;
		private String accountId;
		private String freezeAmount;
		private String scardNumRechargeTime;
		private String balance;
		private String parentId;
		private String vehicleUserId;
		/**
		 * A String flag like checked in Coupons; it is stored as given and never interpreted here.
		 */
		private String isDefault;
		private String accountStatus;
		private String userId;
		private String creditLine;
		/**
		 * createCardStartTime and createCardEndTime are set separately and never compared, so the
		 * bean does not keep them in order.
		 */
		private String createCardStartTime;
		private String userName;
		private String cardBalance;
		private String userIdCard;
		private String createCardEndTime;
		private String scardIssuerOrg;
		private String scardIssuerOrgInfo;
		private String vehicleAcctType;
		private String operatorName;
		private String accountType;
		private String scardNum;
		private String userAccount;
		private String vehicleFourFiveImg;
		private String referrerRewardMoney;

		public void setScardStatus(String scardStatus) {
			this.scardStatus = scardStatus;
		}
	
		public String getScardStatus() {
			return scardStatus;
		}
	
		public void setVehicleNum(String vehicleNum) {
			this.vehicleNum = vehicleNum;
		}
	
		public String getVehicleNum() {
			return vehicleNum;
		}
	
		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}
	
		public String getCreateTime() {
			return createTime;
		}
	
		public void setScardStatusList(String scardStatusList) {
			this.scardStatusList = scardStatusList;
		}
	
		public String getScardStatusList() {
			return scardStatusList;
		}
	
		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}
	
		public String getAccountId() {
			return accountId;
		}
	
		public void setFreezeAmount(String freezeAmount) {
			this.freezeAmount = freezeAmount;
		}
	
		public String getFreezeAmount() {
			return freezeAmount;
		}
	
		public void setScardNumRechargeTime(String scardNumRechargeTime) {
			this.scardNumRechargeTime = scardNumRechargeTime;
		}
	
		public String getScardNumRechargeTime() {
			return scardNumRechargeTime;
		}
	
		public void setBalance(String balance) {
			this.balance = balance;
		}
	
		public String getBalance() {
			return balance;
		}
	
		public void setParentId(String parentId) {
			this.parentId = parentId;
		}
	
		public String getParentId() {
			return parentId;
		}
	
		public void setVehicleUserId(String vehicleUserId) {
			this.vehicleUserId = vehicleUserId;
		}
	
		public String getVehicleUserId() {
			return vehicleUserId;
		}
	
		public void setIsDefault(String isDefault) {
			this.isDefault = isDefault;
		}
	
		public String getIsDefault() {
			return isDefault;
		}
	
		public void setAccountStatus(String accountStatus) {
			this.accountStatus = accountStatus;
		}
	
		public String getAccountStatus() {
			return accountStatus;
		}
	
		public void setUserId(String userId) {
			this.userId = userId;
		}
	
		public String getUserId() {
			return userId;
		}
	
		public void setCreditLine(String creditLine) {
			this.creditLine = creditLine;
		}
	
		public String getCreditLine() {
			return creditLine;
		}
	
		public void setCreateCardStartTime(String createCardStartTime) {
			this.createCardStartTime = createCardStartTime;
		}
	
		public String getCreateCardStartTime() {
			return createCardStartTime;
		}
	
		public void setUserName(String userName) {
			this.userName = userName;
		}
	
		public String getUserName() {
			return userName;
		}
	
		public void setCardBalance(String cardBalance) {
			this.cardBalance = cardBalance;
		}
	
		public String getCardBalance() {
			return cardBalance;
		}
	
		public void setUserIdCard(String userIdCard) {
			this.userIdCard = userIdCard;
		}
	
		public String getUserIdCard() {
			return userIdCard;
		}
	
		public void setCreateCardEndTime(String createCardEndTime) {
			this.createCardEndTime = createCardEndTime;
		}
	
		public String getCreateCardEndTime() {
			return createCardEndTime;
		}
	
		public void setScardIssuerOrg(String scardIssuerOrg) {
			this.scardIssuerOrg = scardIssuerOrg;
		}
	
		public String getScardIssuerOrg() {
			return scardIssuerOrg;
		}
	
		public void setScardIssuerOrgInfo(String scardIssuerOrgInfo) {
			this.scardIssuerOrgInfo = scardIssuerOrgInfo;
		}
	
		public String getScardIssuerOrgInfo() {
			return scardIssuerOrgInfo;
		}
	
		public void setVehicleAcctType(String vehicleAcctType) {
			this.vehicleAcctType = vehicleAcctType;
		}
	
		public String getVehicleAcctType() {
			return vehicleAcctType;
		}
	
		public void setOperatorName(String operatorName) {
			this.operatorName = operatorName;
		}
	
		public String getOperatorName() {
			return operatorName;
		}
	
		public void setAccountType(String accountType) {
			this.accountType = accountType;
		}
	
		public String getAccountType() {
			return accountType;
		}
	
		public void setScardNum(String scardNum) {
			this.scardNum = scardNum;
		}
	
		public String getScardNum() {
			return scardNum;
		}
	
		public void setUserAccount(String userAccount) {
			this.userAccount = userAccount;
		}
	
		public String getUserAccount() {
			return userAccount;
		}
	
		public void setVehicleFourFiveImg(String vehicleFourFiveImg) {
			this.vehicleFourFiveImg = vehicleFourFiveImg;
		}
	
		public String getVehicleFourFiveImg() {
			return vehicleFourFiveImg;
		}
	
		public void setReferrerRewardMoney(String referrerRewardMoney) {
			this.referrerRewardMoney = referrerRewardMoney;
		}
	
		public String getReferrerRewardMoney() {
			return referrerRewardMoney;
		}
	
	}
}
