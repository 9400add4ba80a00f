/*
 * Holds a tip message and a tip type string with plain accessors; both start null and are stored
 * and returned unchanged.
 */
package com.lorvolia.gtlcp.bean;

public class MerTip {
    private String tipMessage;
    private String tipTypeStr;

    public String getTipTypeStr() {
        return tipTypeStr;
    }

    public void setTipTypeStr(String tipTypeStr) {
        this.tipTypeStr = tipTypeStr;
    }

    public String getTipMessage() {
        return tipMessage;
    }

    public void setTipMessage(String tipMessage) {
        this.tipMessage = tipMessage;
    }
}
