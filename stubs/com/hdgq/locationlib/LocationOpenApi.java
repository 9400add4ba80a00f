// Plain stand-in for the freight location-reporting SDK: the reporting platform is not reachable
// from here, so every call answers onFailure with that reason.
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.Arrays;

public class LocationOpenApi {

    static final String NOT_AVAILABLE_CODE = "-1";
    static final String NOT_AVAILABLE = "location reporting service not available here";

    public static void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        listener.onFailure(NOT_AVAILABLE_CODE, NOT_AVAILABLE);
    }

    public static void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        listener.onFailure(NOT_AVAILABLE_CODE, NOT_AVAILABLE);
    }

    public static void send(Context context, String vehicleNumber, String driverName, String remark,
                            ShippingNoteInfo[] infos, OnSendResultListener listener) {
        listener.onFailure(NOT_AVAILABLE_CODE, NOT_AVAILABLE, Arrays.asList(infos));
    }
}
