/*
 * Reads and writes strings and ints in a single private preferences file named by FILE. The file
 * is looked up from the application context on every call, so no instance is held.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalvolin.code.common.MyApplication;

/**
 * The app's one preferences file.
 */
public class SpUtils {
    private static final String FILE = "vma_config";

    private static SharedPreferences prefs() {
        return MyApplication.getApplication().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when there is none. */
    public static String getString(String key) {
        return prefs().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() saves asynchronously, so a put returns before the value reaches disk, though
        // later gets in this process already see it.
        prefs().edit().putString(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }
}
