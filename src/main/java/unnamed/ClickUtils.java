package unnamed;

import android.app.ActivityManager;
import android.content.res.Resources;

/**
 * Click throttling and the memory figure the screens guard on.
 */
public class ClickUtils {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    /** A new screen starts with no click behind it. */
    public static void init() {
        lastClickTime = 0;
    }

    /** True for a click that follows the last one within half a second; such a click is ignored. */
    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        // An ignored click doesn't move lastClickTime, so the half second runs from the last
        // accepted one: clicks at 0, 300 and 600 ms keep 0 and 600.
        boolean fast = now - lastClickTime < MIN_CLICK_INTERVAL;
        if (!fast) {
            lastClickTime = now;
        }
        return fast;
    }

    /** A length in dp as pixels on this screen. */
    public static int dpToPx(float dp) {
        // Adding 0.5 rounds: 10 dp at density 1.5 gives 15 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** The memory still available to apps, in MB. */
    public static long getAvailMemory(ActivityManager activityManager) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        // Bytes to whole MB, rounded down.
        return info.availMem / (1024 * 1024);
    }
}
