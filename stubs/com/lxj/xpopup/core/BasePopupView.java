// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: a built popup, shown over a plain Android dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

public class BasePopupView {

    /** Makes the popup's dialog, on the main thread. */
    public interface DialogMaker {
        Dialog make();
    }

    private final DialogMaker maker;
    private Dialog dialog;

    public BasePopupView(DialogMaker maker) {
        this.maker = maker;
    }

    /** As the library does, the dialog is made and shown on the main thread: posted there when called off it. */
    public BasePopupView show() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(this::show);
            return this;
        }
        if (dialog == null) {
            dialog = maker.make();
        }
        dialog.show();
        return this;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
