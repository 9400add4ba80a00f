/*
 * Holds one contract as upper-case, underscore-named String fields together with a list of
 * Agreement entries. Each getter returns its field unchanged and each setter stores the value as
 * given, so unset fields and the agreement list read as null.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class ContractInfo  {

    private String CONTRACT_ID;
    /**
     * CREATE_TIME and EXECUTION_CREATE_TIME are separate strings, and no format or order is
     * checked between them.
     */
    private String CREATE_TIME;
    private String SETTLEMENT_TYPE;
    /**
     * Stored as text like every other field; nothing here parses or validates it.
     */
    private String CURRENT_AMOUNT;
    private String EXECUTION_CREATE_TIME;
    private String CONTRACT_SN;
    private String EXECUTION_STAGE;
    private String CONTRACT_STATUS;
    private String GOODS_SRC_ID;
    /**
     * Held as a raw string; the class gives its values no meaning and does not filter records by
     * it.
     */
    private String DEL_FLAG;

    /**
     * Kept as text, so working out how many vehicles remain against PUBLISH_AMOUNT means parsing
     * both; compared as strings, "3" sorts after "10" and gives the wrong answer.
     */
    private String CURRENT_VEHICLE_PUBLISH;//已发车数量
    private String PUBLISH_AMOUNT;//发车数量

    /**
     * This list is not initialised, so getAgreementList returns null rather than an empty list
     * until it is set; check for null before iterating.
     */
    private List<Agreement> agreementList;

    public String getCONTRACT_ID() {
        return CONTRACT_ID;
    }

    public void setCONTRACT_ID(String CONTRACT_ID) {
        this.CONTRACT_ID = CONTRACT_ID;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getSETTLEMENT_TYPE() {
        return SETTLEMENT_TYPE;
    }

    public void setSETTLEMENT_TYPE(String SETTLEMENT_TYPE) {
        this.SETTLEMENT_TYPE = SETTLEMENT_TYPE;
    }

    public String getCURRENT_AMOUNT() {
        return CURRENT_AMOUNT;
    }

    public void setCURRENT_AMOUNT(String CURRENT_AMOUNT) {
        this.CURRENT_AMOUNT = CURRENT_AMOUNT;
    }

    public String getEXECUTION_CREATE_TIME() {
        return EXECUTION_CREATE_TIME;
    }

    public void setEXECUTION_CREATE_TIME(String EXECUTION_CREATE_TIME) {
        this.EXECUTION_CREATE_TIME = EXECUTION_CREATE_TIME;
    }

    public List<Agreement> getAgreementList() {
        return agreementList;
    }

    public void setAgreementList(List<Agreement> agreementList) {
        this.agreementList = agreementList;
    }

    public String getCONTRACT_SN() {
        return CONTRACT_SN;
    }

    public void setCONTRACT_SN(String CONTRACT_SN) {
        this.CONTRACT_SN = CONTRACT_SN;
    }

    public String getEXECUTION_STAGE() {
        return EXECUTION_STAGE;
    }

    public void setEXECUTION_STAGE(String EXECUTION_STAGE) {
        this.EXECUTION_STAGE = EXECUTION_STAGE;
    }

    public String getCONTRACT_STATUS() {
        return CONTRACT_STATUS;
    }

    public void setCONTRACT_STATUS(String CONTRACT_STATUS) {
        this.CONTRACT_STATUS = CONTRACT_STATUS;
    }

    public String getGOODS_SRC_ID() {
        return GOODS_SRC_ID;
    }

    public void setGOODS_SRC_ID(String GOODS_SRC_ID) {
        this.GOODS_SRC_ID = GOODS_SRC_ID;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }

    public String getCURRENT_VEHICLE_PUBLISH() {
        return CURRENT_VEHICLE_PUBLISH;
    }

    public void setCURRENT_VEHICLE_PUBLISH(String CURRENT_VEHICLE_PUBLISH) {
        this.CURRENT_VEHICLE_PUBLISH = CURRENT_VEHICLE_PUBLISH;
    }

    public String getPUBLISH_AMOUNT() {
        return PUBLISH_AMOUNT;
    }

    public void setPUBLISH_AMOUNT(String PUBLISH_AMOUNT) {
        this.PUBLISH_AMOUNT = PUBLISH_AMOUNT;
    }
}
