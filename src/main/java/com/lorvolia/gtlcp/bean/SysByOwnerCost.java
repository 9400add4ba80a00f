/*
 * Holds one charge record as twelve String fields, each with a getter and setter that store and
 * return the value unchanged. No field is derived from another and nothing is validated. Amounts,
 * times and the delete flag stay text until a caller parses them, and every field is null until
 * its setter runs.
 */
package com.lorvolia.gtlcp.bean;

/**
 * There are no equals or hashCode overrides, so two instances with identical field values still
 * count as different objects in equality checks and hash-based collections.
 */
public class SysByOwnerCost {
    /**
     * The accessors repeat each field name exactly, including CHAGE_NAME and CHARGE_SROUCE_ID.
     * Renaming a field or accessor changes the property name that any reflection-based mapping
     * would see.
     */
    private String CHAGE_NAME;
    /**
     * The amount is kept as a String, so a value such as "12.50" is never rounded or checked here.
     * Parsing, and any number format error, happen in the caller.
     */
    private String CHARGE_AMOUNT;
    private String CHARGE_CONDITION;
    private String CHARGE_ID;
    private String CHARGE_SOURCE;
    private String CHARGE_SOURCE_TYPE;
    private String CHARGE_SROUCE_ID;
    private String CHARGE_TARGET;
    private String CHARGE_TYPE;
    private String CREATE_TIME;
    private String DEL_FLAG;
    private String EXECUTION_TIME;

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
