/*
 * Holds a list of Province entries, returned as set and null until assigned.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class ChinaAreaInfo {

    private List<Province> info;

    public List<Province> getInfo() {
        return info;
    }

    public void setInfo(List<Province> info) {
        this.info = info;
    }


}
