/*
 * Groups seven lists of VehicleDict entries, one per category, with plain accessors and no
 * defaults, so any list that was never set reads null.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class VehicleDictRes {
    private List<VehicleDict> CLCD;
    private List<VehicleDict> CLLX;
    private List<VehicleDict> CLZL;
    private List<VehicleDict> CPYS;//车牌颜色
    private List<VehicleDict> VAXLES;//轴数
    private List<VehicleDict> VTYPE;
    private List<VehicleDict> VENERGYTYPE;//燃料类型

    public List<VehicleDict> getVENERGYTYPE() {
        return VENERGYTYPE;
    }

    public void setVENERGYTYPE(List<VehicleDict> VENERGYTYPE) {
        this.VENERGYTYPE = VENERGYTYPE;
    }

    public List<VehicleDict> getVTYPE() {
        return VTYPE;
    }

    public void setVTYPE(List<VehicleDict> VTYPE) {
        this.VTYPE = VTYPE;
    }

    /**
     * The CLZS getter and setter read and write the VAXLES field, so that list is reached under
     * the name CLZS; no accessor is named after VAXLES.
     */
    public List<VehicleDict> getCLZS() {
        return VAXLES;
    }

    public void setCLZS(List<VehicleDict> CLZS) {
        this.VAXLES = CLZS;
    }

    public List<VehicleDict> getCLCD() {
        return CLCD;
    }

    public void setCLCD(List<VehicleDict> CLCD) {
        this.CLCD = CLCD;
    }

    public List<VehicleDict> getCLLX() {
        return CLLX;
    }

    public void setCLLX(List<VehicleDict> CLLX) {
        this.CLLX = CLLX;
    }

    public List<VehicleDict> getCLZL() {
        return CLZL;
    }

    public void setCLZL(List<VehicleDict> CLZL) {
        this.CLZL = CLZL;
    }

    public List<VehicleDict> getCPYS() {
        return CPYS;
    }

    /**
     * setCSJG is the only setter that writes CPYS, which is then read back through getCPYS.
     */
    public void setCSJG(List<VehicleDict> CPYS) {
        this.CPYS = CPYS;
    }
}
