/*
 * Clears the application's file cache, destroys every cached WebView before dropping them from the
 * map, and empties Glide's memory cache when an application context exists.
 */
package unnamed;

import android.webkit.WebView;

import com.bumptech.glide.Glide;
import com.zalvolin.code.common.MyApplication;

/**
 * Frees the app's caches when memory runs low.
 */
public class LowMemoryHandler {
    public static void handle() {
        MyApplication.getFileCaches().clear();
        // Each WebView is destroyed before the map is cleared, because clearing only drops the
        // references.
        for (WebView webView : MyApplication.getWebViewCaches().values()) {
            webView.destroy();
        }
        MyApplication.getWebViewCaches().clear();
        // Glide.get needs a context, so this step is skipped while none is set.
        if (MyApplication.getAppContext() != null) {
            Glide.get(MyApplication.getAppContext()).clearMemory();
        }
    }
}
