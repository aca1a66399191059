/*
 * A singleton that checks and starts CoreService. isRunning scans the system's running services
 * for CoreService's class name. start creates one ServerManager on the application context the
 * first time and registers it, then asks it to start the server on every call.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.zalvolin.code.logic.andservice.CoreService;
import com.zalvolin.code.logic.andservice.ServerManager;

/**
 * Keeps the app's local web server (CoreService) running.
 */
public class ServiceManager {
    private static final ServiceManager INSTANCE = new ServiceManager();
    private ServerManager serverManager;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        Context context = AppContextManager.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every entry, so no limit can cut the match off.
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (CoreService.class.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /** Starts the service and listens to its status for the life of the app. */
    public void start(Context context) {
        if (serverManager == null) {
            // The application context keeps this long-lived manager from holding on to an
            // Activity.
            serverManager = new ServerManager(context.getApplicationContext());
            serverManager.register();
        }
        // This runs even when the manager already exists, so each start call asks the server to
        // start again.
        serverManager.startServer();
    }
}
