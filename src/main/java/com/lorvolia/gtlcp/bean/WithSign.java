/*
 * Wraps a list of WithSignItem records in one list property, which stays null until setList
 * assigns it.
 */
package com.lorvolia.gtlcp.bean;

import java.util.ArrayList;

public class WithSign {
    private ArrayList<WithSignItem> list;

    public ArrayList<WithSignItem> getList() {
        return list;
    }

    public void setList(ArrayList<WithSignItem> list) {
        this.list = list;
    }
}
