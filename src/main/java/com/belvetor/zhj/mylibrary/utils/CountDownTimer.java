/*
 * Passes its constructor to android.os.CountDownTimer unchanged, so timing and callbacks are the
 * platform's own.
 */
package com.belvetor.zhj.mylibrary.utils;

/**
 * 倒计时，子类实现onTick和onFinish
 */
public abstract class CountDownTimer extends android.os.CountDownTimer {

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }
}
