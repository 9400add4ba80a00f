/*
 * Sends the shared shipping note in ModelConstant through LocationOpenApi when queued work runs,
 * then keeps resending it on a countdown timer. Each successful send stores the first returned
 * note back into ModelConstant and restarts the timer with that note's interval, in milliseconds.
 * When the timer finishes, it sends again and restarts using catchTime. The state shared between
 * the callbacks is the note, catchTime and mc.
 */
package com.lorvolia.gtlcp.service;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;

import android.support.v4.app.JobIntentService;

import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnSendResultListener;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import java.util.List;

public class MyJobIntentService extends JobIntentService {

    /**
     * Fixed job id, so every call to enqueueWork is grouped under this one job.
     */
    private static final int JOB_ID = 1000;

    /**
     * Delay in milliseconds for restarts from onFinish, 20000 (20 s) until a successful send
     * replaces it.
     */
    int catchTime = 20000;
    MyCountDownTimer mc;

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, MyJobIntentService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // With no shared note, the work does nothing and no timer starts.
        if(ModelConstant.shippingNoteInfo != null){
            sendWayLocationInfo();
        }

    }

    private void sendWayLocationInfo(){
        try {
            if(ModelConstant.shippingNoteInfo == null)
                return;
            // The API takes an array, so the single shared note is wrapped in a one-element array.
            ShippingNoteInfo[] shippingNoteInfo = new ShippingNoteInfo[1];
            shippingNoteInfo[0] = ModelConstant.shippingNoteInfo;
            LocationOpenApi.send(MainActivity.getInstance(), ModelConstant.shippingNoteInfo.getVehicleNumber(), ModelConstant.shippingNoteInfo.getDriverName(),
                    "", shippingNoteInfo, new OnSendResultListener() {
                        @Override
                        public void onSuccess(List<ShippingNoteInfo> list) {
                            Log.d("LocationOpenApiSend", "onSuccess-list.Size=" + list.size());
                            if(list != null && list.size() != 0) {
                                ModelConstant.shippingNoteInfo = list.get(0);
                                // For example, an interval of 30000 sets catchTime to 30000, so
                                // later restarts wait 30 s.
                                catchTime = Integer.parseInt(String.valueOf(list.get(0).getInterval()));
                                // Cancelling first keeps one timer running instead of adding
                                // another on each success.
                                if (mc != null) {
                                    mc.cancel();
                                }
                                mc = new MyCountDownTimer(list.get(0).getInterval(), 1000);
                                mc.start();
                            }
                        }

                        @Override
                        public void onFailure(String s, String s1, List<ShippingNoteInfo> list) {
                            Log.d("LocationOpenApiSend", "onFailure" + s + s1);
                        }

                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            mc.cancel();
            // Sends again, then starts the next round with the latest catchTime.
            sendWayLocationInfo();
            mc = new MyCountDownTimer(catchTime, 1000);
            mc.start();
        }
    }

}
