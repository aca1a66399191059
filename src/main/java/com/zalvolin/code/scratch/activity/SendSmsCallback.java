/*
 * Handles the send-SMS reply for LoginActivity: success puts the returned code in the SMS field,
 * stores its index in smsIndex, resets countdownSeconds to 60 and starts a one-second RxTimer
 * driving SmsCountdownCallback. Only a 500 error is shown, parsed from ErrorResponse JSON; other
 * codes show nothing.
 */
package com.zalvolin.code.scratch.activity;

import com.zalvolin.code.common.bean.ErrorResponse;
import com.zalvolin.code.common.bean.SendSmsRsp;

import io.reactivex.disposables.Disposable;

import unnamed.ApiCallback;
import unnamed.ToastUtils;
import unnamed.RxTimer;
import unnamed.GsonHelper;

// 发送短信验证码的回调，成功后开始倒计时
public class SendSmsCallback extends ApiCallback<SendSmsRsp> {
    /**
     * Single slot shared with sendSmsCode and filled by SmsCountdownCallback.onSubscribe.
     */
    public final Disposable[] disposable;
    public final LoginActivity loginActivity;

    public SendSmsCallback(LoginActivity loginActivity, Disposable[] disposable) {
        this.loginActivity = loginActivity;
        this.disposable = disposable;
    }

    @Override
    public void onError(String code, String message) {
        if ("500".equals(code)) {
            ErrorResponse errorResponse = new GsonHelper().fromJson(message, ErrorResponse.class);
            ToastUtils.show(loginActivity.getThisActivity(), errorResponse.getMessage());
        }
    }

    @Override
    public void onSuccess(SendSmsRsp sendSmsRsp) {
        loginActivity.etSMSCode.setText(sendSmsRsp.getCode());
        loginActivity.smsIndex = sendSmsRsp.getIndex();
        ToastUtils.show(loginActivity.getThisActivity(), "验证码发送成功");
        loginActivity.countdownSeconds = 60;
        RxTimer.interval(1000, new SmsCountdownCallback(this));

    }
}
