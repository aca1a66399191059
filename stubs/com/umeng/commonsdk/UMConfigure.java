/*
 * Stand-in for Umeng's analytics SDK setup (com.umeng.commonsdk). The served jar fails bytecode verification
 * under the Robolectric host, and analytics is a service that is not rebuilt here: this takes the app's calls
 * and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
