// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: a built popup, shown over a plain Android dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;

public class BasePopupView {

    private final Dialog dialog;

    public BasePopupView(Dialog dialog) {
        this.dialog = dialog;
    }

    public BasePopupView show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
