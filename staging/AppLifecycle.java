package unnamed;

/** Staging placeholder for the video player wrapper, written on main: only the members ArtLevelActivity calls. */
public class AppLifecycle {
    private static final AppLifecycle INSTANCE = new AppLifecycle();

    public static AppLifecycle getInstance() {
        return INSTANCE;
    }

    public void onResume() {
    }

    public static void resetState() {
    }
}
