/*
 * Stand-in for the LitePal ORM (org.litepal), which no registry here serves: a small working replacement over
 * Android's SQLite with only the members the app calls.
 */
package org.litepal;

import android.content.Context;

public class LitePal {
    static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }
}
