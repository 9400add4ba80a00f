/*
 * Holds a set of upper-case named String attributes together with a list of Cost entries, all
 * through plain getters and setters with no logic. Most attributes come in pairs, such as
 * VEHICLE_TYPE and VEHICLE_TYPE_VALUE, and the class keeps no relation between the two fields of a
 * pair.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class LineAndCost {
    private String DIESELGAS_TYPE_VALUE;
    private String TRANS_NEEDS_ID;
    private String VEHICLE_CAPACITY_VALUE;
    private String GOODS_SRC_ID;
    private String VEHICLE_TYPE;
    private String VEHICLE_LENGTH_VALUE;
    private String VEHICLE_CAPACITY;
    /**
     * DEL_FLAG is a String, not a boolean. It is returned exactly as stored, so readers must
     * compare it to the exact text used and allow for null.
     */
    private String DEL_FLAG;
    private String VEHICLE_TYPE_VALUE;
    private String DIESELGAS_TYPE;
    private String VEHICLE_LENGTH;
    /**
     * costList is null until setCostList runs. The setter keeps the caller's list object and
     * getCostList hands that same object back, so changes made through either reference show up in
     * both.
     */
    private List<Cost> costList;

    /**
     * Under the JavaBeans naming convention, a getter like getVEHICLE_CAPACITY_VALUE yields the
     * property name VEHICLE_CAPACITY_VALUE unchanged, since its first two letters are capitals.
     */
    public String getVEHICLE_CAPACITY_VALUE() {
        return VEHICLE_CAPACITY_VALUE;
    }

    public void setVEHICLE_CAPACITY_VALUE(String VEHICLE_CAPACITY_VALUE) {
        this.VEHICLE_CAPACITY_VALUE = VEHICLE_CAPACITY_VALUE;
    }

    public String getDIESELGAS_TYPE_VALUE() {
        return DIESELGAS_TYPE_VALUE;
    }

    public void setDIESELGAS_TYPE_VALUE(String DIESELGAS_TYPE_VALUE) {
        this.DIESELGAS_TYPE_VALUE = DIESELGAS_TYPE_VALUE;
    }

    public String getDIESELGAS_TYPE() {
        return DIESELGAS_TYPE;
    }

    public void setDIESELGAS_TYPE(String DIESELGAS_TYPE) {
        this.DIESELGAS_TYPE = DIESELGAS_TYPE;
    }

    public String getVEHICLE_LENGTH_VALUE() {
        return VEHICLE_LENGTH_VALUE;
    }

    public void setVEHICLE_LENGTH_VALUE(String VEHICLE_LENGTH_VALUE) {
        this.VEHICLE_LENGTH_VALUE = VEHICLE_LENGTH_VALUE;
    }

    public String getTRANS_NEEDS_ID() {
        return TRANS_NEEDS_ID;
    }

    public void setTRANS_NEEDS_ID(String TRANS_NEEDS_ID) {
        this.TRANS_NEEDS_ID = TRANS_NEEDS_ID;
    }

    public String getGOODS_SRC_ID() {
        return GOODS_SRC_ID;
    }

    public void setGOODS_SRC_ID(String GOODS_SRC_ID) {
        this.GOODS_SRC_ID = GOODS_SRC_ID;
    }

    public String getVEHICLE_TYPE() {
        return VEHICLE_TYPE;
    }

    public void setVEHICLE_TYPE(String VEHICLE_TYPE) {
        this.VEHICLE_TYPE = VEHICLE_TYPE;
    }

    public String getVEHICLE_CAPACITY() {
        return VEHICLE_CAPACITY;
    }

    public void setVEHICLE_CAPACITY(String VEHICLE_CAPACITY) {
        this.VEHICLE_CAPACITY = VEHICLE_CAPACITY;
    }

    public String getDEL_FLAG() {
        return DEL_FLAG;
    }

    public void setDEL_FLAG(String DEL_FLAG) {
        this.DEL_FLAG = DEL_FLAG;
    }

    public String getVEHICLE_LENGTH() {
        return VEHICLE_LENGTH;
    }

    public void setVEHICLE_LENGTH(String VEHICLE_LENGTH) {
        this.VEHICLE_LENGTH = VEHICLE_LENGTH;
    }

    public String getVEHICLE_TYPE_VALUE() {
        return VEHICLE_TYPE_VALUE;
    }

    public void setVEHICLE_TYPE_VALUE(String VEHICLE_TYPE_VALUE) {
        this.VEHICLE_TYPE_VALUE = VEHICLE_TYPE_VALUE;
    }

    public List<Cost> getCostList() {
        return costList;
    }

    public void setCostList(List<Cost> costList) {
        this.costList = costList;
    }
}
