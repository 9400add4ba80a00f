/*
 * Holds one charge record with the same twelve String fields as SysByOwnerCost plus
 * CHARGE_TYPE_VALUE, each behind a getter and setter that store and return the value unchanged.
 * The two classes share no supertype, and nothing here converts one into the other. Code that
 * handles both needs separate paths or a field-by-field copy.
 */
package com.lorvolia.gtlcp.bean;

public class SysByVehicle {
    private String CHAGE_NAME;
    private String CHARGE_AMOUNT;
    private String CHARGE_CONDITION;
    private String CHARGE_ID;
    private String CHARGE_SOURCE;
    private String CHARGE_SOURCE_TYPE;
    private String CHARGE_SROUCE_ID;
    private String CHARGE_TARGET;
    private String CHARGE_TYPE;
    /**
     * CHARGE_TYPE_VALUE is stored independently of CHARGE_TYPE, and setting one never updates the
     * other. A record can therefore carry a CHARGE_TYPE and a CHARGE_TYPE_VALUE that disagree
     * unless whoever fills it sets both.
     */
    private String CHARGE_TYPE_VALUE;
    /**
     * Times are plain text with no enforced format. Comparing two CREATE_TIME values as Strings
     * orders them correctly only if every producer uses the same fixed-width layout: for example,
     * "2" sorts after "10".
     */
    private String CREATE_TIME;
    /**
     * DEL_FLAG is a String, not a boolean, so any check against it depends on the exact text
     * stored. It is null until the setter runs.
     */
    private String DEL_FLAG;
    private String EXECUTION_TIME;

    public String getCHARGE_TYPE_VALUE() {
        return CHARGE_TYPE_VALUE;
    }

    public void setCHARGE_TYPE_VALUE(String CHARGE_TYPE_VALUE) {
        this.CHARGE_TYPE_VALUE = CHARGE_TYPE_VALUE;
    }

    public String getEXECUTION_TIME() {
        return EXECUTION_TIME;
    }

    public void setEXECUTION_TIME(String EXECUTION_TIME) {
        this.EXECUTION_TIME = EXECUTION_TIME;
    }

    public String getCHARGE_SOURCE() {
        return CHARGE_SOURCE;
    }

    public void setCHARGE_SOURCE(String CHARGE_SOURCE) {
        this.CHARGE_SOURCE = CHARGE_SOURCE;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getCHARGE_CONDITION() {
        return CHARGE_CONDITION;
    }

    public void setCHARGE_CONDITION(String CHARGE_CONDITION) {
        this.CHARGE_CONDITION = CHARGE_CONDITION;
    }

    public String getCHAGE_NAME() {
        return CHAGE_NAME;
    }

    public void setCHAGE_NAME(String CHAGE_NAME) {
        this.CHAGE_NAME = CHAGE_NAME;
    }

    public String getCHARGE_TARGET() {
        return CHARGE_TARGET;
    }

    public void setCHARGE_TARGET(String CHARGE_TARGET) {
        this.CHARGE_TARGET = CHARGE_TARGET;
    }

    public String getCHARGE_SOURCE_TYPE() {
        return CHARGE_SOURCE_TYPE;
    }

    public void setCHARGE_SOURCE_TYPE(String CHARGE_SOURCE_TYPE) {
        this.CHARGE_SOURCE_TYPE = CHARGE_SOURCE_TYPE;
    }

    public String getCHARGE_ID() {
        return CHARGE_ID;
    }

    public void setCHARGE_ID(String CHARGE_ID) {
        this.CHARGE_ID = CHARGE_ID;
    }

    public String getCHARGE_AMOUNT() {
        return CHARGE_AMOUNT;
    }

    public void setCHARGE_AMOUNT(String CHARGE_AMOUNT) {
        this.CHARGE_AMOUNT = CHARGE_AMOUNT;
    }

    public String getCHARGE_SROUCE_ID() {
        return CHARGE_SROUCE_ID;
    }

    public void setCHARGE_SROUCE_ID(String CHARGE_SROUCE_ID) {
        this.CHARGE_SROUCE_ID = CHARGE_SROUCE_ID;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }

    public String getCHARGE_TYPE() {
        return CHARGE_TYPE;
    }

    public void setCHARGE_TYPE(String CHARGE_TYPE) {
        this.CHARGE_TYPE = CHARGE_TYPE;
    }
}
