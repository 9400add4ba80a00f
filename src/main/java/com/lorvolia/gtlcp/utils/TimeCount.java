/*
 * A CountDownTimer subclass whose tick and finish callbacks are both empty, so starting it counts
 * down with no visible effect.
 */
package com.lorvolia.gtlcp.utils;

import android.os.CountDownTimer;

/**
 * 
 * 自定义倒计时类
 * 
 *
 */
public class TimeCount extends CountDownTimer {
    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
    }

    @Override
    public void onFinish() {// 计时完毕时触发
    	
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程中触发


    }

}
