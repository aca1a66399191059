package unnamed;

import android.text.TextUtils;

/**
 * Compares the version of resources on the device with the server's.
 */
public class VersionUtils {
    /** True when both name the same version; an absent one matches nothing. */
    public static boolean isSameVersion(String local, String remote) {
        // Whitespace around either side is ignored, so "1.2 " equals "1.2"; null or empty never
        // matches.
        return !TextUtils.isEmpty(local) && !TextUtils.isEmpty(remote) && local.trim().equals(remote.trim());
    }
}
