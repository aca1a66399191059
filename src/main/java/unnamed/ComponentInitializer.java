package unnamed;

import android.app.Application;

import com.zalvolin.code.ai21.R;

/**
 * Sets up what every screen relies on when the application starts: the folders and the server's address.
 */
public class ComponentInitializer {
    private final Application application;

    private ComponentInitializer(Application application) {
        this.application = application;
    }

    public static ComponentInitializer with(Application application) {
        return new ComponentInitializer(application);
    }

    public void init() {
        // AppConfig.init runs first, and baseUrl holds the base_url string only once this has run.
        AppConfig.init(application);
        AppConfig.baseUrl = application.getString(R.string.base_url);
    }
}
