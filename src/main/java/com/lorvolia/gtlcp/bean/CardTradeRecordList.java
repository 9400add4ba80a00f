/*
 * Holds a list of CardTradeRecode entries, exposed through getTxn_log and setTxn_log.
 */
package com.lorvolia.gtlcp.bean;

import java.util.ArrayList;
import java.util.List;

public class CardTradeRecordList {
    private List<CardTradeRecode>  arry;

    /**
     * On the first read with nothing set, this creates an empty ArrayList and keeps it, so callers
     * never get null and items they add stay in the list.
     */
    public List<CardTradeRecode> getTxn_log() {
        if (arry==null){
            arry=new ArrayList<>();
        }
        return arry;
    }

    public void setTxn_log(List<CardTradeRecode> txn_log) {
        this.arry = txn_log;
    }
}
