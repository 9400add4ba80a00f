// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: called when the cancel button is clicked.
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
