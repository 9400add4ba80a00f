/*
 * Wraps a list of MenuFunction entries in a LitePal DataSupport model, with a getter that never
 * returns null.
 */
package com.lorvolia.gtlcp.db;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * 数据库存储功能按钮信息
 */

public class MenuFunctionList extends DataSupport {

    List<MenuFunction> menuFunctionList;

    /**
     * Creates and keeps an empty ArrayList when the field is null. After
     * setMenuFunctionList(null), the next call returns a fresh empty list that callers can add to.
     */
    public List<MenuFunction> getMenuFunctionList() {
        if (menuFunctionList == null) {
            menuFunctionList = new ArrayList<>();
        }
        return menuFunctionList;
    }

    public void setMenuFunctionList(List<MenuFunction> menuFunctionList) {
        this.menuFunctionList = menuFunctionList;
    }
}
