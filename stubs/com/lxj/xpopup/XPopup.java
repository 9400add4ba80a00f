// Stand-in for the XPopup library (com.lxj.xpopup), written from this app's callers: confirm, input and bottom-list popups
// built as plain android.app.AlertDialogs (made when shown, on the main thread) that call the given listeners when the
// user clicks.
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.EditText;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

/**
 * Where XPopup draws its own popup views with its own animations over the activity, these popups
 * take the system dialog's look and window animations, and each dialog is only built when
 * BasePopupView.show() first runs.
 */
public class XPopup {

    public static class Builder {

        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public BasePopupView asConfirm(String title, String content, OnConfirmListener confirmListener) {
            return asConfirm(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView asConfirm(String title, String content, OnConfirmListener confirmListener,
                                       OnCancelListener cancelListener) {
            return asConfirm(title, content, null, null, confirmListener, cancelListener, false);
        }

        public BasePopupView asConfirm(String title, String content, String cancelText, String confirmText,
                                       final OnConfirmListener confirmListener, final OnCancelListener cancelListener,
                                       boolean isHideCancel) {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
            b.setPositiveButton(confirmText != null ? confirmText : "确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                }
            });
            if (!isHideCancel) {
                b.setNegativeButton(cancelText != null ? cancelText : "取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (cancelListener != null) {
                            cancelListener.onCancel();
                        }
                    }
                });
            }
            return new BasePopupView(b::create);
        }

        public BasePopupView asInputConfirm(String title, String content, final OnInputConfirmListener listener) {
            final EditText input = new EditText(context);
            input.setSingleLine(true);
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input);
            b.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onConfirm(input.getText().toString());
                    }
                }
            });
            b.setNegativeButton("取消", null);
            return new BasePopupView(b::create);
        }

        public BasePopupView asBottomList(String title, final String[] data, final OnSelectListener listener) {
            AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title);
            b.setItems(data, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (listener != null) {
                        listener.onSelect(which, data[which]);
                    }
                }
            });
            return new BasePopupView(() -> {
                AlertDialog dialog = b.create();
                // Only the window's gravity moves this list down, so it keeps the system dialog's
                // width and margins rather than the full-width bottom sheet that XPopup shows.
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                return dialog;
            });
        }
    }
}
