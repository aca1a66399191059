/*
 * Forwards each received broadcast to one screen as a connected-or-not flag. The state comes from
 * NetworkUtils.isConnected at that moment, not from the intent, and goes to the activity's
 * onNetworkStateChanged.
 */
package com.zalvolin.code.scratch.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zalvolin.code.common.BaseRxActivity;

import unnamed.NetworkUtils;

/**
 * Tells a screen when the device goes on or off line.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {
    private final BaseRxActivity<?> activity;

    public NetBroadcastReceiver(BaseRxActivity<?> activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onNetworkStateChanged(NetworkUtils.isConnected(context));
    }
}
