// Plain stand-in for the freight location-reporting SDK: the answer to starting or stopping a waybill's reports.
package com.hdgq.locationlib.listener;

public interface OnResultListener {

    void onSuccess();

    void onFailure(String code, String message);
}
