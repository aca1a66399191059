package unnamed;

import android.app.Activity;
import android.os.SystemClock;
import android.view.KeyEvent;

/**
 * The back press of the video screens (the gesture, or a call of onBackPressed) goes the way of their back key,
 * which asks before the lesson is left.
 */
public class ActivityHelper {
    /** Hands the press to the screen as a back key's press; true when the screen took it. */
    public static boolean handleBackPressed(Activity activity) {
        long now = SystemClock.uptimeMillis();
        // A full down-and-up pair is sent because the Activity's default back handling tracks the
        // down and acts on the up.
        boolean down = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
        boolean up = activity.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
        return down || up;
    }
}
