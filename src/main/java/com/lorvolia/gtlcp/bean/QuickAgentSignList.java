/*
 * Wraps a QuickAgentSign list in a public field. Its setter keeps the given reference and its
 * getter returns that same reference.
 */
package com.lorvolia.gtlcp.bean;

import java.util.List;

public class QuickAgentSignList {

    public List<QuickAgentSign> quickAgentSignList;

    public List<QuickAgentSign> getQuickAgentSignList() {
        return quickAgentSignList;
    }

    public void setQuickAgentSignList(List<QuickAgentSign> quickAgentSignList) {
        this.quickAgentSignList = quickAgentSignList;
    }
}
