package com.lorvolia.gtlcp.ui.customview;

/**
 * Called when the user confirms a prompt dialog (for example the OCR photo tip).
 */
public interface DialogCallBack {

    void sure();
}
