/*
 * Stand-in for the Aliyun player SDK (see AliPlayer): where players are made.
 */
package com.aliyun.player;

import android.content.Context;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new AliPlayer(context.getApplicationContext());
    }
}
