/*
 * Makes an activity's status bar transparent with dark icons and lets the layout extend underneath
 * it.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

/**
 * A transparent status bar with dark icons over the screen's own title bar.
 */
public class StatusBarUtils {
    public static void apply(Activity activity) {
        // The translucent flag is cleared and bar-background drawing is enabled, because
        // setStatusBarColor only takes effect with that combination.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
