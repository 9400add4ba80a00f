/*
 * Wraps a list of AbcEtcRecord objects; getmList and setmList return and store the same list
 * reference without copying it.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class AbcEtcRecordList {
    private List<AbcEtcRecord> etcRechargeRecordList;

    public List<AbcEtcRecord> getmList() {
        return etcRechargeRecordList;
    }

    public void setmList(List<AbcEtcRecord> etcRechargeRecordList) {
        this.etcRechargeRecordList = etcRechargeRecordList;
    }
}
