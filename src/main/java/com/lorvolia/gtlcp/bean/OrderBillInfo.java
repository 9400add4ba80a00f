/*
 * Holds one reservation of a goods source: its order id, its apply type and status, an auth key,
 * and the goods source line and settlement vehicle it concerns.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * A reservation (order) for a goods source.
 */
public class OrderBillInfo implements Serializable {
    private String orderId;
    /**
     * applyType and applyStatus hold codes, and the Value field beside each holds that code's
     * display text. The two are received together and nothing here keeps them in step.
     */
    private String applyType;
    private String applyTypeValue;
    private String applyStatus;
    private String applyStatusValue;
    private String authKey;
    private GoodsSrcLineModel goodsSrcLine;
    private SettlementVehicleInfo settlementVehicleInfo;

    public String getOrderId() {
        return orderId;
    }

    public String getApplyType() {
        return applyType;
    }

    public String getApplyTypeValue() {
        return applyTypeValue;
    }

    public String getApplyStatus() {
        return applyStatus;
    }

    public String getApplyStatusValue() {
        return applyStatusValue;
    }

    public String getAuthKey() {
        return authKey;
    }

    public GoodsSrcLineModel getGoodsSrcLine() {
        return goodsSrcLine;
    }

    /**
     * Only the goods line and the vehicle have setters, so callers can attach or replace them
     * after the rest has arrived. The ids, codes and auth key stay exactly as received.
     */
    public void setGoodsSrcLine(GoodsSrcLineModel goodsSrcLine) {
        this.goodsSrcLine = goodsSrcLine;
    }

    public SettlementVehicleInfo getSettlementVehicleInfo() {
        return settlementVehicleInfo;
    }

    public void setSettlementVehicleInfo(SettlementVehicleInfo settlementVehicleInfo) {
        this.settlementVehicleInfo = settlementVehicleInfo;
    }
}
