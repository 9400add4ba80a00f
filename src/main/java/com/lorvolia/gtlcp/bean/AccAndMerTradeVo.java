/*
 * Response holder that pairs a return code and message with merchant order identifiers and one
 * nested AccAndMerTrade. Every accessor stores or returns its value unchanged, so no field is
 * filled unless a caller sets it.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

public class AccAndMerTradeVo implements Serializable {
    private String message;// 返回消息
    private String code;//返回码
    private String merTradeNum;
    private String merOrderId;
    private String merOrderStatus;
    /**
     * The field is typed AccAndMerTrade even though its name ends in Vo. The getter returns the
     * same object that was set, so any change made through it is seen by every holder of that
     * object.
     */
    private AccAndMerTrade accAndMerTradeVo;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMerTradeNum() {
        return merTradeNum;
    }

    public void setMerTradeNum(String merTradeNum) {
        this.merTradeNum = merTradeNum;
    }

    public String getMerOrderId() {
        return merOrderId;
    }

    public void setMerOrderId(String merOrderId) {
        this.merOrderId = merOrderId;
    }

    public String getMerOrderStatus() {
        return merOrderStatus;
    }

    public void setMerOrderStatus(String merOrderStatus) {
        this.merOrderStatus = merOrderStatus;
    }

    public AccAndMerTrade getAccAndMerTradeVo() {
        return accAndMerTradeVo;
    }

    public void setAccAndMerTradeVo(AccAndMerTrade accAndMerTradeVo) {
        this.accAndMerTradeVo = accAndMerTradeVo;
    }
}
