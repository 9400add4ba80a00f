package com.lorvolia.gtlcp.db;

import org.litepal.crud.DataSupport;

/**
 * One function tile of the home / more-functions grid, as sent by the backend and cached by LitePal.
 */
public class MenuFunction extends DataSupport {

    private String functionTag;//功能标识
    private String name;//名称
    private String menuIcon;//图标地址

    public String getFunctionTag() {
        return functionTag;
    }

    public void setFunctionTag(String functionTag) {
        this.functionTag = functionTag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMenuIcon() {
        return menuIcon;
    }
}
