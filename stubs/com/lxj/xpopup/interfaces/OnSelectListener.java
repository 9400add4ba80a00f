// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: called with the row picked in a list popup.
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
