/*
 * Holds one agreement record, with status, prices, units, operator and auditor, and timestamps,
 * all as Strings. Accessor names repeat each field's upper-case spelling exactly. The codes in the
 * enumeration comment are string values such as "12" or "19", so they must be matched with equals
 * rather than compared as numbers.
 */
package com.lorvolia.gtlcp.bean;

public class Agreement {

    /**
     枚举类：

     合同状态：
     1—待执行
     2—执行中
     3—已完结
     4—已收货
     5—已提车
     6—加油中
     7—加油完成
     8--卸车完成
     9--需提加油卡
     10--已提加油卡
     11--加油卡失败
     12--已付款
     13--已发布
     14--待审核
     15--审核通过
     16--审核不通过
     17--已删除
     18--已取消
     19--部分收货

     货物单位：

     1—公斤
     2—箱
     3—桶
     4—件

     运输单位：

     1—趟
     2—公斤
     3—自定义

     0-否
     1-是
     *执行阶段*
     0—全部装车
     1—全部卸车
     */
    private String DEL_FLAG;
    /**
     * Status holds one of the nineteen codes listed above as a string. A plain string comparison
     * would sort "10" before "2", so any ordering must parse the value first.
     */
    private String AGREEMENT_STATUS;
    private String AGREEMENT_ID;
    /**
     * AbstractWayBill keeps its unit prices as BigDecimal, but here both prices are strings that
     * must be parsed before any arithmetic, for example "12.5" multiplied by a quantity.
     */
    private String TRANSPORT_UNIT_PRICE;
    private String GOODS_UNIT_PRICE;
    private String AUDIT_PERSON_ID;
    /**
     * OPERATE_PSERON and OPERATE_PERSON_ID are separate fields. The auditor follows the same
     * pattern with AUDIT_PSERON and AUDIT_PERSON_ID, so each one must be set on its own.
     */
    private String OPERATE_PSERON;
    private String CONTRACT_ID;
    private String GOODS_MEASURE_UNIT;
    /**
     * The time fields are unformatted strings; nothing here parses them or checks their format.
     */
    private String EXECUTION_TIME;
    private String AUDIT_PSERON;
    /**
     * The published amount is also a string, so it needs parsing before any arithmetic.
     */
    private String CONTRACT_PUBLISH_AMOUNT;
    private String OPERATE_PERSON_ID;
    private String AUDIT_TIME;
    private String CREATE_TIME;
    /**
     * Uses the transport unit codes from the enumeration comment, kept as a string.
     */
    private String TRANSPORT_MEASURE_UNIT;

    public String getCONTRACT_ID() {
        return CONTRACT_ID;
    }

    public void setCONTRACT_ID(String CONTRACT_ID) {
        this.CONTRACT_ID = CONTRACT_ID;
    }

    public String getTRANSPORT_UNIT_PRICE() {
        return TRANSPORT_UNIT_PRICE;
    }

    public void setTRANSPORT_UNIT_PRICE(String TRANSPORT_UNIT_PRICE) {
        this.TRANSPORT_UNIT_PRICE = TRANSPORT_UNIT_PRICE;
    }

    public String getOPERATE_PERSON_ID() {
        return OPERATE_PERSON_ID;
    }

    public void setOPERATE_PERSON_ID(String OPERATE_PERSON_ID) {
        this.OPERATE_PERSON_ID = OPERATE_PERSON_ID;
    }

    public String getAGREEMENT_STATUS() {
        return AGREEMENT_STATUS;
    }

    public void setAGREEMENT_STATUS(String AGREEMENT_STATUS) {
        this.AGREEMENT_STATUS = AGREEMENT_STATUS;
    }

    public String getGOODS_MEASURE_UNIT() {
        return GOODS_MEASURE_UNIT;
    }

    public void setGOODS_MEASURE_UNIT(String GOODS_MEASURE_UNIT) {
        this.GOODS_MEASURE_UNIT = GOODS_MEASURE_UNIT;
    }

    public String getCREATE_TIME() {
        return CREATE_TIME;
    }

    public void setCREATE_TIME(String CREATE_TIME) {
        this.CREATE_TIME = CREATE_TIME;
    }

    public String getGOODS_UNIT_PRICE() {
        return GOODS_UNIT_PRICE;
    }

    public void setGOODS_UNIT_PRICE(String GOODS_UNIT_PRICE) {
        this.GOODS_UNIT_PRICE = GOODS_UNIT_PRICE;
    }

    public String getCONTRACT_PUBLISH_AMOUNT() {
        return CONTRACT_PUBLISH_AMOUNT;
    }

    public void setCONTRACT_PUBLISH_AMOUNT(String CONTRACT_PUBLISH_AMOUNT) {
        this.CONTRACT_PUBLISH_AMOUNT = CONTRACT_PUBLISH_AMOUNT;
    }

    public String getOPERATE_PSERON() {
        return OPERATE_PSERON;
    }

    public void setOPERATE_PSERON(String OPERATE_PSERON) {
        this.OPERATE_PSERON = OPERATE_PSERON;
    }

    public String getAGREEMENT_ID() {
        return AGREEMENT_ID;
    }

    public void setAGREEMENT_ID(String AGREEMENT_ID) {
        this.AGREEMENT_ID = AGREEMENT_ID;
    }

    public String getEXECUTION_TIME() {
        return EXECUTION_TIME;
    }

    public void setEXECUTION_TIME(String EXECUTION_TIME) {
        this.EXECUTION_TIME = EXECUTION_TIME;
    }

    public String getTRANSPORT_MEASURE_UNIT() {
        return TRANSPORT_MEASURE_UNIT;
    }

    public void setTRANSPORT_MEASURE_UNIT(String TRANSPORT_MEASURE_UNIT) {
        this.TRANSPORT_MEASURE_UNIT = TRANSPORT_MEASURE_UNIT;
    }



    public String getAUDIT_PSERON() {
        return AUDIT_PSERON;
    }

    public void setAUDIT_PSERON(String AUDIT_PSERON) {
        this.AUDIT_PSERON = AUDIT_PSERON;
    }

    public String getAUDIT_TIME() {
        return AUDIT_TIME;
    }

    public void setAUDIT_TIME(String AUDIT_TIME) {
        this.AUDIT_TIME = AUDIT_TIME;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }

    public String getAUDIT_PERSON_ID() {
        return AUDIT_PERSON_ID;
    }

    public void setAUDIT_PERSON_ID(String AUDIT_PERSON_ID) {
        this.AUDIT_PERSON_ID = AUDIT_PERSON_ID;
    }

}
