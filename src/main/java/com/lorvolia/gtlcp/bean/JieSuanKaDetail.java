/*
 * Holds a message, a code and a list of card entries, each entry a balance and a number stored as
 * text; both classes implement Serializable.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 包车客户银行卡 返回数据Model子
 */
public class JieSuanKaDetail implements Serializable {

    private String message;
    private String code;
    private List<ScardInfo> scardInfo;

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

    public List<ScardInfo> getScardInfo() {
        return scardInfo;
    }

    public void setScardInfo(List<ScardInfo> scardInfo) {
        this.scardInfo = scardInfo;
    }

    /**
     * ScardInfo is a non-static inner class, so each instance is tied to an enclosing
     * JieSuanKaDetail. It is created with outer.new ScardInfo(), and serializing it also
     * serializes that outer object.
     */
    public class ScardInfo implements Serializable{

        private String balance;
        private String scardNum;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getScardNum() {
            return scardNum;
        }

        public void setScardNum(String scardNum) {
            this.scardNum = scardNum;
        }
    }
}
