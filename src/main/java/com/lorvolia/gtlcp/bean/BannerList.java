/*
 * Holds the list of BannerDemo carousel entries; the getter returns the live list, so changes made
 * through it alter this object.
 */
package com.lorvolia.gtlcp.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerList {

    private List<BannerDemo> dataCarouselList = new ArrayList<>();

    public List<BannerDemo> getDataCarouselList() {
        // A null list, which can appear after setDataCarouselList(null), is replaced by a new
        // empty list and kept, so later calls return that same instance.
        if (null == dataCarouselList)
            dataCarouselList = new ArrayList<>();
        return dataCarouselList;
    }

    public void setDataCarouselList(List<BannerDemo> dataCarouselList) {
        this.dataCarouselList = dataCarouselList;
    }
};
