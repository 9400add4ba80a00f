// Plain stand-in for the freight location-reporting SDK (the reporting platform can't be reached from here): it keeps the
// waybills whose reporting was started, takes a report for each of them, and ends them when stopped. Like the SDK, it
// answers on the main thread, whichever thread called it.
package com.hdgq.locationlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.hdgq.locationlib.listener.OnSendResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationOpenApi {

    /** Milliseconds between two reports of a waybill. */
    static final long INTERVAL = 60_000L;
    /** Waybills being reported, by their number. */
    static final Map<String, ShippingNoteInfo> REPORTING = new LinkedHashMap<>();

    private static void answer(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }

    public static synchronized void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            if (info == null || info.getShippingNoteNumber() == null || info.getShippingNoteNumber().isEmpty()) {
                answer(() -> listener.onFailure("", "运单号不能为空"));
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            info.setInterval(INTERVAL);
            REPORTING.put(info.getShippingNoteNumber(), info);
        }
        answer(listener::onSuccess);
    }

    public static synchronized void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            if (info == null || !REPORTING.containsKey(info.getShippingNoteNumber())) {
                answer(() -> listener.onFailure(info == null ? "" : info.getShippingNoteNumber(), "该运单未开始上报定位"));
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            REPORTING.remove(info.getShippingNoteNumber());
        }
        answer(listener::onSuccess);
    }

    public static synchronized void send(Context context, String vehicleNumber, String driverName, String remark,
                                         ShippingNoteInfo[] infos, OnSendResultListener listener) {
        List<ShippingNoteInfo> sent = new ArrayList<>();
        for (ShippingNoteInfo info : infos) {
            ShippingNoteInfo reporting = info == null ? null : REPORTING.get(info.getShippingNoteNumber());
            if (reporting == null) {
                answer(() -> listener.onFailure(info == null ? "" : info.getShippingNoteNumber(), "该运单未开始上报定位", Arrays.asList(infos)));
                return;
            }
            sent.add(reporting);
        }
        answer(() -> listener.onSuccess(sent));
    }
}
