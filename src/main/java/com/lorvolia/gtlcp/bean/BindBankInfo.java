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

        public void setBankOrgan(String bankOrgan) {
            this.bankOrgan = bankOrgan;
        }

        public String getBankCard() {
            return bankCard;
        }

        public void setBankCard(String bankCard) {
            this.bankCard = bankCard;
        }

        public String getAllinUserBankId() {
            return allinUserBankId;
        }

        public void setAllinUserBankId(String allinUserBankId) {
            this.allinUserBankId = allinUserBankId;
        }
    }
}
