/*
 * Receives a card balance response made of a code, a message and a list of Settlementcardlist
 * entries.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * CommunicationCardBalance
 *
 * @describe 用于接收卡余额信息
 */

public class CommunicationCardBalance implements Serializable {

    private String code;
    private String message;

    private List<Settlementcardlist> settlementCardList;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * When the list is null, this creates an empty ArrayList and keeps it, so callers can iterate
     * or add without a null check; the accessors spell Settlementcardlist differently from the
     * settlementCardList field.
     */
    public List<Settlementcardlist> getSettlementcardlist() {
        if (settlementCardList == null)
            settlementCardList = new ArrayList<>();
        return settlementCardList;
    }

    public void setSettlementcardlist(List<Settlementcardlist> settlementcardlist) {
        this.settlementCardList = settlementcardlist;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
