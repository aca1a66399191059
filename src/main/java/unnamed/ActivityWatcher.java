package unnamed;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first.
 */
public class ActivityWatcher {
    private static final ActivityWatcher INSTANCE = new ActivityWatcher();
    private final List<Activity> activities = new ArrayList<>();

    public static ActivityWatcher getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes the activity on top, the one the child sees. */
    public void finishCurrent() {
        if (!activities.isEmpty()) {
            // The top is the last one added. This holds only if every activity adds itself when
            // created and removes itself when destroyed.
            activities.get(activities.size() - 1).finish();
        }
    }

    /** Hands a back press to the activity on top, as the back key would. */
    public void onBackPressed() {
        if (!activities.isEmpty()) {
            activities.get(activities.size() - 1).onBackPressed();
        }
    }

    /** Finishes every open activity. */
    public void finishAll() {
        // Iterates a copy, so a remove during the loop cannot break it.
        for (Activity activity : new ArrayList<>(activities)) {
            // Activities that are already finishing are skipped.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so finished activities are not kept even before their own remove.
        activities.clear();
    }
}
