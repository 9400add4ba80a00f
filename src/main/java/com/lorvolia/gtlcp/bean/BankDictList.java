/*
 * Carries VehicleDict entries under the bankList property; the list is kept by reference.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class BankDictList {
    private List<VehicleDict> bankList;
    public void setBankList(List<VehicleDict> bankList) {
        this.bankList = bankList;
    }
    public List<VehicleDict> getBankList() {
        return bankList;
    }
}
