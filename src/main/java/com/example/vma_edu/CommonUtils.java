/*
 * Sets the fullscreen flag on the activity's window, which hides its status bar.
 */
package com.example.vma_edu;

import android.app.Activity;
import android.view.WindowManager;

public class CommonUtils {

    /**
     * 隐藏状态栏
     */
    public static void hideStatusBar(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
