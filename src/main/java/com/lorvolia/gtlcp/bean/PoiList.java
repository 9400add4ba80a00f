/*
 * Wraps a list of Poi, exposed both as the field and through getData and setData.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class PoiList {

    public List<Poi> list;

    public List<Poi> getData() {
        return list;
    }

    public void setData(List<Poi> list) {
        this.list = list;
    }

}
