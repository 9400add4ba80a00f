// Plain stand-in for the OCR service SDK: no service is reached from here, so no licence is held.
package com.baidu.ocr.sdk;

import android.content.Context;

public class OCR {

    private static OCR instance;

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    /** The local licence token; empty, since the stand-in was never authorised by the service. */
    public String getLicense() {
        return "";
    }

    /** Recognition needs the service, which is not reachable here: always answers with an error. */
    public void recognizeBankCard(String imagePath, OnResultListener listener) {
        listener.onError("OCR is not available here (no recognition service)");
    }

    public interface OnResultListener {
        void onResult(String cardNumber, String bankName);

        void onError(String message);
    }
}
