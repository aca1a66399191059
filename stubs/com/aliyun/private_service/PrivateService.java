/*
 * Stand-in for the Aliyun player SDK's PrivateService, which can't be had here: it takes the app's encrypted
 * licence file for the player. The player stand-in (com.aliyun.player) plays nothing real, so nothing is checked.
 */
package com.aliyun.private_service;

import android.content.Context;

public class PrivateService {
    private static String licenceFile;

    public static void initService(Context context, String path) {
        licenceFile = path;
    }
}
