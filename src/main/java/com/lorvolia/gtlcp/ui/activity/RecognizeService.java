package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;

/**
 * Bank-card recognition for the add-card screens, handed on to the OCR SDK. The listener gets the
 * recognised text as "卡号：...\n发卡行：..." lines, or the SDK's error message when it fails.
 */
public class RecognizeService {

    public interface ServiceListener {
        void onResult(String result);
    }

    public static void recBankCard(Context ctx, String filePath, final ServiceListener listener) {
        OCR.getInstance(ctx).recognizeBankCard(filePath, new OCR.OnResultListener() {
            @Override
            public void onResult(String cardNumber, String bankName) {
                listener.onResult("卡号：" + cardNumber + "\n发卡行：" + bankName);
            }

            @Override
            public void onError(String message) {
                listener.onResult(message);
            }
        });
    }
}
