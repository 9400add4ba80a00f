package com.lorvolia.gtlcp.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Bank cards bound for paying insurance instalments.
 */
public class BindBankInfo implements Serializable {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private String bankOrgan;
        private String bankCard;
        private String allinUserBankId;

        public String getBankOrgan() {
            return bankOrgan;
        }

        public String getBankCard() {
            return bankCard;
        }

        public String getAllinUserBankId() {
            return allinUserBankId;
        }
    }
}
