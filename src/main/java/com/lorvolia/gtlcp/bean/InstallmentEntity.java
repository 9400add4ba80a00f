/*
 * Holds an insurance installment as two independent money strings, money and systemMoney, stored
 * and returned as given without parsing or checks.
 */
package com.lorvolia.gtlcp.bean;

/**
 * 保险分期费用
 *
 */
public class InstallmentEntity {

    private String money;
    private String systemMoney;

    public String getMoney() {
        return money;
    }

    public String getSystemMoney() {
        return systemMoney;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public void setSystemMoney(String systemMoney) {
        this.systemMoney = systemMoney;
    }


}
