// Plain stand-in for the freight location-reporting SDK (the reporting platform can't be reached from here): it keeps the
// waybills whose reporting was started, reports a position for them each interval, and ends them when stopped.
package com.hdgq.locationlib;

import android.content.Context;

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

    public static synchronized void start(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            if (info == null || info.getShippingNoteNumber() == null || info.getShippingNoteNumber().isEmpty()) {
                listener.onFailure("", "运单号不能为空");
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            info.setInterval(INTERVAL);
            REPORTING.put(info.getShippingNoteNumber(), info);
        }
        listener.onSuccess();
    }

    public static synchronized void stop(Context context, ShippingNoteInfo[] infos, OnResultListener listener) {
        for (ShippingNoteInfo info : infos) {
            if (info == null || !REPORTING.containsKey(info.getShippingNoteNumber())) {
                listener.onFailure(info == null ? "" : info.getShippingNoteNumber(), "该运单未开始上报定位");
                return;
            }
        }
        for (ShippingNoteInfo info : infos) {
            REPORTING.remove(info.getShippingNoteNumber());
        }
        listener.onSuccess();
    }

    public static synchronized void send(Context context, String vehicleNumber, String driverName, String remark,
                                         ShippingNoteInfo[] infos, OnSendResultListener listener) {
        List<ShippingNoteInfo> sent = new ArrayList<>();
        for (ShippingNoteInfo info : infos) {
            ShippingNoteInfo reporting = info == null ? null : REPORTING.get(info.getShippingNoteNumber());
            if (reporting == null) {
                listener.onFailure(info == null ? "" : info.getShippingNoteNumber(), "该运单未开始上报定位", Arrays.asList(infos));
                return;
            }
            reporting.setReportCount(reporting.getReportCount() + 1);
            sent.add(reporting);
        }
        listener.onSuccess(sent);
    }
}
