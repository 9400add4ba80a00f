// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: called when the confirm button is clicked.
package com.lxj.xpopup.interfaces;

public interface OnConfirmListener {
    void onConfirm();
}
