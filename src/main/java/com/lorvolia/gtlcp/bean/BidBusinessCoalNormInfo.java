/*
 * Holds the measured properties of one coal entry as strings, each behind a plain getter and
 * setter that store and return the value unchanged. No accessor parses, converts units or checks
 * ranges, so readings such as calorificValue or totalSulfurContent arrive as text, and callers
 * must parse them and handle null. coalType and coalTypeValue, like placeCity and placeCityCode,
 * are set separately and never derived from each other. The class is Serializable and shares no
 * state.
 */
package com.lorvolia.gtlcp.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any change to the fields alters the computed value and
 * breaks reading of earlier serialized instances.
 */
public class BidBusinessCoalNormInfo implements Serializable {
    /**
     * ashMeltingPoString is exposed under that exact name through its getter and setter, so any
     * mapping by name must match it.
     */
    private String ashMeltingPoString;
    private String ashValue;
    private String bondIndex;
    private String calorificValue;
    /**
     * coalId is stored as given; nothing here checks it against other objects that carry a coalId.
     */
    private String coalId;
    private String coalName;
    private String coalType;
    private String coalTypeValue;
    private String densityValue;
    private String fixedCarbon;
    private String granularityValue;
    /**
     * The field name starts with an upper-case letter, while getStringernalWater and
     * setStringernalWater expose it as the bean property stringernalWater. Field-based and
     * accessor-based mapping therefore see different names for the same value.
     */
    private String StringernalWater;
    private String placeCity;
    private String placeCityCode;
    private String totalSulfurContent;
    private String totalWater;
    private String volatilizationValue;

    public void setAshMeltingPoString(String ashMeltingPoString) {
        this.ashMeltingPoString = ashMeltingPoString;
    }

    public String getAshMeltingPoString() {
        return ashMeltingPoString;
    }

    public void setAshValue(String ashValue) {
        this.ashValue = ashValue;
    }

    public String getAshValue() {
        return ashValue;
    }

    public void setBondIndex(String bondIndex) {
        this.bondIndex = bondIndex;
    }

    public String getBondIndex() {
        return bondIndex;
    }

    public void setCalorificValue(String calorificValue) {
        this.calorificValue = calorificValue;
    }

    public String getCalorificValue() {
        return calorificValue;
    }

    public void setCoalId(String coalId) {
        this.coalId = coalId;
    }

    public String getCoalId() {
        return coalId;
    }

    public void setCoalName(String coalName) {
        this.coalName = coalName;
    }

    public String getCoalName() {
        return coalName;
    }

    public void setCoalType(String coalType) {
        this.coalType = coalType;
    }

    public String getCoalType() {
        return coalType;
    }

    public void setCoalTypeValue(String coalTypeValue) {
        this.coalTypeValue = coalTypeValue;
    }

    public String getCoalTypeValue() {
        return coalTypeValue;
    }

    public void setDensityValue(String densityValue) {
        this.densityValue = densityValue;
    }

    public String getDensityValue() {
        return densityValue;
    }

    public void setFixedCarbon(String fixedCarbon) {
        this.fixedCarbon = fixedCarbon;
    }

    public String getFixedCarbon() {
        return fixedCarbon;
    }

    public void setGranularityValue(String granularityValue) {
        this.granularityValue = granularityValue;
    }

    public String getGranularityValue() {
        return granularityValue;
    }

    public void setStringernalWater(String stringernalWater) {
        this.StringernalWater = stringernalWater;
    }

    public String getStringernalWater() {
        return StringernalWater;
    }

    public void setPlaceCity(String placeCity) {
        this.placeCity = placeCity;
    }

    public String getPlaceCity() {
        return placeCity;
    }

    public void setPlaceCityCode(String placeCityCode) {
        this.placeCityCode = placeCityCode;
    }

    public String getPlaceCityCode() {
        return placeCityCode;
    }

    public void setTotalSulfurContent(String totalSulfurContent) {
        this.totalSulfurContent = totalSulfurContent;
    }

    public String getTotalSulfurContent() {
        return totalSulfurContent;
    }

    public void setTotalWater(String totalWater) {
        this.totalWater = totalWater;
    }

    public String getTotalWater() {
        return totalWater;
    }

    public void setVolatilizationValue(String volatilizationValue) {
        this.volatilizationValue = volatilizationValue;
    }

    public String getVolatilizationValue() {
        return volatilizationValue;
    }

}
