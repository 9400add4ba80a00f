/*
 * Holds the settings of one recharge-cashback activity: start and end times, recharge limits,
 * cashback ratio and cashback limits. Every value is a String, and the fields and accessors keep
 * the upper-case underscore spellings, so renaming either one changes the property name.
 */
package com.lorvolia.gtlcp.bean;

public class ActivityList {
    private String ACTIVITY_CREATE_TIME;         //活动创建时间
    private String ACTIVITY_END_TIME;            //活动到期结束时间
    /**
     * The minimum and maximum recharge limits are strings. Compared as text, "100" sorts before
     * "20", so parse both to numbers before checking a recharge against them.
     */
    private String MIN_RECHARGE_MONEY;           //最小充值限额
    private String MAX_RECHARGE_MONEY;           //最大充值限额
    private String CASHBACK_RATIO;               //返现标准（100）为10元等同于分为单位
    /**
     * The minimum and maximum cashback amounts need the same numeric parsing as the recharge
     * limits before any comparison or clamping.
     */
    private String MINCASHBANKMONEY;             //最小返现金额
    private String MAXCASHBANKMONEY;              //最大返现金额

    public String getACTIVITY_CREATE_TIME() {
        return ACTIVITY_CREATE_TIME;
    }

    public void setACTIVITY_CREATE_TIME(String ACTIVITY_CREATE_TIME) {
        this.ACTIVITY_CREATE_TIME = ACTIVITY_CREATE_TIME;
    }

    public String getACTIVITY_END_TIME() {
        return ACTIVITY_END_TIME;
    }

    public void setACTIVITY_END_TIME(String ACTIVITY_END_TIME) {
        this.ACTIVITY_END_TIME = ACTIVITY_END_TIME;
    }

    public String getMIN_RECHARGE_MONEY() {
        return MIN_RECHARGE_MONEY;
    }

    public void setMIN_RECHARGE_MONEY(String MIN_RECHARGE_MONEY) {
        this.MIN_RECHARGE_MONEY = MIN_RECHARGE_MONEY;
    }

    public String getMAX_RECHARGE_MONEY() {
        return MAX_RECHARGE_MONEY;
    }

    public void setMAX_RECHARGE_MONEY(String MAX_RECHARGE_MONEY) {
        this.MAX_RECHARGE_MONEY = MAX_RECHARGE_MONEY;
    }

    public String getCASHBACK_RATIO() {
        return CASHBACK_RATIO;
    }

    public void setCASHBACK_RATIO(String CASHBACK_RATIO) {
        this.CASHBACK_RATIO = CASHBACK_RATIO;
    }

    public String getMINCASHBANKMONEY() {
        return MINCASHBANKMONEY;
    }

    public void setMINCASHBANKMONEY(String MINCASHBANKMONEY) {
        this.MINCASHBANKMONEY = MINCASHBANKMONEY;
    }

    public String getMAXCASHBANKMONEY() {
        return MAXCASHBANKMONEY;
    }

    public void setMAXCASHBANKMONEY(String MAXCASHBANKMONEY) {
        this.MAXCASHBANKMONEY = MAXCASHBANKMONEY;
    }



}
