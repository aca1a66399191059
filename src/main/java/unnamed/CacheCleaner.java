package unnamed;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import com.zalvolin.code.common.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the in-memory file cache of the game pages within a size.
 */
public class CacheCleaner {
    /** Drops cached files until the cache holds at most maxBytes. */
    public static void trimTo(int maxBytes) {
        Map<String, byte[]> caches = MyApplication.getFileCaches();
        // A long sum, so many large files can't overflow an int.
        long total = 0;
        for (byte[] bytes : caches.values()) {
            total += bytes.length;
        }
        Iterator<Map.Entry<String, byte[]>> it = caches.entrySet().iterator();
        // Files go in the map's iteration order until the total fits or the map is empty; maxBytes
        // 0 or less empties it.
        while (total > maxBytes && it.hasNext()) {
            total -= it.next().getValue().length;
            it.remove();
        }
    }

    /**
     * A game page's file from the cache: a file of the local web server (127.0.0.1:8080, which serves
     * AppConfig.ROOT_PATH + "web/") is read once and then served from memory. Null for any other URL or a
     * missing file, which the web view then loads itself.
     */
    public static WebResourceResponse getCachedResponse(String url) {
        Uri uri = Uri.parse(url);
        // Only host AppConfig.host on port 8080 with a path is served from here.
        if (!AppConfig.host.equals(uri.getHost()) || uri.getPort() != 8080 || uri.getPath() == null) {
            return null;
        }
        Map<String, byte[]> caches = MyApplication.getFileCaches();
        byte[] bytes = caches.get(uri.getPath());
        if (bytes == null) {
            // The path keeps its leading slash: "/index.html" reads ROOT_PATH + "web/index.html".
            File file = new File(AppConfig.ROOT_PATH + "web" + uri.getPath());
            try {
                bytes = Files.readAllBytes(file.toPath());
            } catch (IOException e) {
                return null;
            }
            // Files are only added here; trimTo keeps the size down.
            caches.put(uri.getPath(), bytes);
        }
        String type = URLConnection.guessContentTypeFromName(uri.getPath());
        // "UTF-8" is passed for every type, binary ones too.
        return new WebResourceResponse(type == null ? "application/octet-stream" : type, "UTF-8", new ByteArrayInputStream(bytes));
    }
}
