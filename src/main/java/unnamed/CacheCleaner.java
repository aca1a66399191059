package unnamed;

import com.zalvolin.code.common.MyApplication;

import java.util.Iterator;
import java.util.Map;

/**
 * Keeps the in-memory file cache of the game pages within a size.
 */
public class CacheCleaner {
    /** Drops cached files until the cache holds at most maxBytes. */
    public static void trimTo(int maxBytes) {
        Map<String, byte[]> caches = MyApplication.getFileCaches();
        long total = 0;
        for (byte[] bytes : caches.values()) {
            total += bytes.length;
        }
        Iterator<Map.Entry<String, byte[]>> it = caches.entrySet().iterator();
        while (total > maxBytes && it.hasNext()) {
            total -= it.next().getValue().length;
            it.remove();
        }
    }
}
