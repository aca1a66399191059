/*
 * Device-admin receiver whose only behaviour is answering a request to disable device
 * administration with the app's disable_warning string, which the system shows as a warning.
 */
package com.zalvolin.code.common.huawei;

import android.app.admin.DeviceAdminReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvolin.code.ai21.R;

/**
 * 设备管理器接收者
 */
public class DeviceReceiver extends DeviceAdminReceiver {
    /**
     * 返回取消设备管理器时的提示
     */
    @Nullable
    @Override
    public CharSequence onDisableRequested(@NonNull Context context, @NonNull Intent intent) {
        return context.getString(R.string.disable_warning);
    }
}
