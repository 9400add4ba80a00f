/*
 * Wraps a list of WithdrawRecord entries in one list property, which stays null until setList
 * assigns it.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class WithdrawRecordList {

    List<WithdrawRecord> list;

    public List<WithdrawRecord> getList() {
        return list;
    }

    public void setList(List<WithdrawRecord> list) {
        this.list = list;
    }
}
