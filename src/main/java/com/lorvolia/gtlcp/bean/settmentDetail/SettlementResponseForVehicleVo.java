/*
 * Response body that returns settlement results per vehicle as a list of reports. Each report
 * bundles the settlement record, its detail lines, its deductions, its account settlements,
 * freight data and an owner-side settlement object. The inner classes are non-static, so each
 * report or account detail must be created from an enclosing response instance, and serializing
 * one also writes that response. The class only stores references; nothing here builds or
 * validates the report contents.
 */
package com.lorvolia.gtlcp.bean.settmentDetail;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 结算返回报文，具体到车辆
 */
public class SettlementResponseForVehicleVo  extends BaseVo {

    /**
     * Null until setReportForVehicles is called; the list reference is stored as given.
     */
    private List<SettlementReportForVehicle> reportForVehicles;

    public List<SettlementReportForVehicle> getReportForVehicles() {
        return reportForVehicles;
    }

    public void setReportForVehicles(List<SettlementReportForVehicle> reportForVehicles) {
        this.reportForVehicles = reportForVehicles;
    }

    public class SettlementReportForVehicle implements Serializable{

        private VehicleSettlement vehicleSettlement;//流水结算信息

        private List<VehicleSettlementDetailVo> details;//明细

        /**
         * Declared as LinkedHashMap rather than Map, so iteration follows insertion order and the
         * setter accepts only that concrete type; a caller holding a plain HashMap must copy it
         * into a LinkedHashMap first.
         */
        private LinkedHashMap<String,SettlementDeductForVehicleVo> settlementDeductForVehicleVoMap;//扣减信息

        private List<SettlementAccountDetail> settlementAccountDetails;//账户结算信息

        /**
         * An untyped map, so callers must cast each value to the type that was put in, and a wrong
         * cast fails with ClassCastException where the value is read.
         */
        private Map<String,Object> freightInfo;//运费信息

        private OwnerSettlement ownerSettlement;

        public VehicleSettlement getVehicleSettlement() {
            return vehicleSettlement;
        }

        public void setVehicleSettlement(VehicleSettlement vehicleSettlement) {
            this.vehicleSettlement = vehicleSettlement;
        }

        public List<VehicleSettlementDetailVo> getDetails() {
            return details;
        }

        public void setDetails(List<VehicleSettlementDetailVo> details) {
            this.details = details;
        }

        public LinkedHashMap<String, SettlementDeductForVehicleVo> getSettlementDeductForVehicleVoMap() {
            return settlementDeductForVehicleVoMap;
        }

        public void setSettlementDeductForVehicleVoMap(LinkedHashMap<String, SettlementDeductForVehicleVo> settlementDeductForVehicleVoMap) {
            this.settlementDeductForVehicleVoMap = settlementDeductForVehicleVoMap;
        }

        public List<SettlementAccountDetail> getSettlementAccountDetails() {
            return settlementAccountDetails;
        }

        public void setSettlementAccountDetails(List<SettlementAccountDetail> settlementAccountDetails) {
            this.settlementAccountDetails = settlementAccountDetails;
        }

        public Map<String, Object> getFreightInfo() {
            return freightInfo;
        }

        public void setFreightInfo(Map<String, Object> freightInfo) {
            this.freightInfo = freightInfo;
        }

        public OwnerSettlement getOwnerSettlement() {
            return ownerSettlement;
        }

        public void setOwnerSettlement(OwnerSettlement ownerSettlement) {
            this.ownerSettlement = ownerSettlement;
        }
    }

    /**
     * Pairs one vehicle settlement account with an offline pay record; both references start null
     * and either may be left unset.
     */
    public class SettlementAccountDetail implements Serializable{
        private VehicleSettlementAccount vehicleSettlementAccount;
        private PlatformVehicleConsumeOfflinePay platformVehicleConsumeOfflinePay;

        public VehicleSettlementAccount getVehicleSettlementAccount() {
            return vehicleSettlementAccount;
        }

        public void setVehicleSettlementAccount(VehicleSettlementAccount vehicleSettlementAccount) {
            this.vehicleSettlementAccount = vehicleSettlementAccount;
        }

        public PlatformVehicleConsumeOfflinePay getPlatformVehicleConsumeOfflinePay() {
            return platformVehicleConsumeOfflinePay;
        }

        public void setPlatformVehicleConsumeOfflinePay(PlatformVehicleConsumeOfflinePay platformVehicleConsumeOfflinePay) {
            this.platformVehicleConsumeOfflinePay = platformVehicleConsumeOfflinePay;
        }
    }
}
