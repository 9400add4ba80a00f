/*
 * Models a response holding a message and a code beside a Data object whose only content is a list
 * of Coupons, each coupon being seventeen String fields. Data and Coupons are non-static inner
 * classes, so each instance needs an enclosing UserLoanBillDetail and keeps a hidden reference to
 * it. All accessors store and return references unchanged. The list passed to setCoupons is the
 * same list getCoupons returns, so edits made through either reference are seen by both.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class UserLoanBillDetail {
    /**
     * message and code are plain Strings set independently of data, so a response can carry a code
     * while data is null. Callers reading getData().getCoupons() must test each step for null
     * first.
     */
    private String message;
    private Data data;
    private String code;

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /**
     * Because Data is an inner class, it is created as outer.new Data() from an existing
     * UserLoanBillDetail. A plain new Data() does not compile where no enclosing instance is in
     * scope.
     */
    public class Data {
        private List<Coupons> coupons;

        /**
         * Stores the given list itself, not a copy. Later adds or removes on the caller's list
         * change what getCoupons returns, and passing null makes getCoupons return null.
         */
        public void setCoupons(List<Coupons> coupons) {
            this.coupons = coupons;
        }

        public List<Coupons> getCoupons() {
            return coupons;
        }

    }

    /**
     * Coupons also needs an enclosing UserLoanBillDetail instance. It has no tie to any particular
     * Data object, so a coupon can be placed in any Data's list.
     */
    public class Coupons {
        private String couponDes;
        private String periodDesc;
        private String status;
        private String couponValueDesc;
        private String couponType;
        private String couponTypeValue;
        private String couponUserId;
        /**
         * couponValue and couponValueDesc are stored separately, as are couponType and
         * couponTypeValue, serviceType and serviceTypeValue, and status and statusDesc. None is
         * computed from its partner.
         */
        private String couponValue;
        private String serviceType;
        private String endTime;
        private String startTime;
        private String serviceTypeValue;
        private String useRangeType;
        private String merchantName;
        private String merchantId;
        /**
         * checked is a String rather than a boolean, so any test of it depends on the exact text
         * stored and must handle null.
         */
        private String checked;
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

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTime() {
            return startTime;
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

}
