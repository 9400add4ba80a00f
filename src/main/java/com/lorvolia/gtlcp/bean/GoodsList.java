/*
 * Wraps a list of GoodsPublishInfo and exposes it as the bean property rows.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class GoodsList {


    private List<GoodsPublishInfo> list;

    public List<GoodsPublishInfo> getRows() {
        return list;
    }

    public void setRows(List<GoodsPublishInfo> list) {
        this.list = list;
    }

}
