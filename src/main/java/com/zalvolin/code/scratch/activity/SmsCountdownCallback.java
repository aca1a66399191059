/*
 * Drives the resend button countdown, one tick per second: each tick shows the current seconds,
 * greys and disables the button, then decrements LoginActivity.countdownSeconds.
 */
package com.zalvolin.code.scratch.activity;

import com.zalvolin.code.ai21.R;

import io.reactivex.disposables.Disposable;

import unnamed.RxTimer;

public class SmsCountdownCallback implements RxTimer.TickListener {
    public final SendSmsCallback sendSmsCallback;

    public SmsCountdownCallback(SendSmsCallback sendSmsCallback) {
        this.sendSmsCallback = sendSmsCallback;
    }

    /**
     * Starting at 60, ticks show 60 down to 1; the tick showing 1 brings the count to 0, disposes
     * the stored timer and restores the button's label, colour and clickability.
     */
    @Override
    public void onTick(Long aLong) {
        sendSmsCallback.loginActivity.btnGetSmsCode.setText( sendSmsCallback.loginActivity.countdownSeconds+"秒后重发");
        sendSmsCallback.loginActivity.btnGetSmsCode.setTextColor(sendSmsCallback.loginActivity.getResources().getColor(R.color.textGray));
        sendSmsCallback.loginActivity.btnGetSmsCode.setClickable(false);
        sendSmsCallback.loginActivity.countdownSeconds--;
        if (sendSmsCallback.loginActivity.countdownSeconds <= 0) {
            if (sendSmsCallback.disposable[0] != null && !sendSmsCallback.disposable[0].isDisposed()) {
                sendSmsCallback.disposable[0].dispose();
            }
            sendSmsCallback.loginActivity.btnGetSmsCode.setText("获取验证码");
            sendSmsCallback.loginActivity.btnGetSmsCode.setTextColor(0xFF6196FE);
            sendSmsCallback.loginActivity.btnGetSmsCode.setClickable(true);
        }
    }

    /**
     * Keeps the timer's subscription in the shared slot so the final tick can stop it.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        sendSmsCallback.disposable[0] = disposable;
    }

}
