/*
 * Holds one charge record as upper-case, underscore-named String fields covering its id, name,
 * amount, type, condition, target, source details, times and delete flag. The accessors pass
 * values straight through, so unset fields read as null.
 */
package com.lorvolia.gtlcp.bean;

public class Cost  {

    /**
     * EXECUTION_TIME and CREATE_TIME are independent strings, and no format or order is checked
     * between them.
     */
    private String EXECUTION_TIME;
    private String CHARGE_SOURCE;
    private String CREATE_TIME;
    private String CHARGE_CONDITION;
    /**
     * The accessors carry this exact spelling, so code that reads the charge name must call
     * getCHAGE_NAME.
     */
    private String CHAGE_NAME;
    private String CHARGE_TARGET;
    private String CHARGE_SOURCE_TYPE;
    private String CHARGE_ID;
    /**
     * The amount is text rather than a number, so totalling charges needs parsing; joining "1.5"
     * and "2" as strings gives "1.52".
     */
    private String CHARGE_AMOUNT;
    /**
     * Spelled as shown and matched by getCHARGE_SROUCE_ID, this is a separate string from
     * CHARGE_SOURCE and CHARGE_SOURCE_TYPE.
     */
    private String CHARGE_SROUCE_ID;
    /**
     * Stored as given; nothing here reads its meaning or hides the records it marks.
     */
    private String DEL_FLAG;
    private String CHARGE_TYPE;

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
