// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: called with the typed text on confirm.
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
