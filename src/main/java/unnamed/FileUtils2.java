package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.zalvolin.code.common.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * Files, folders and the device's identity.
 */
public class FileUtils2 {
    /** The device's own id. */
    public static String getDeviceId() {
        // The system's ANDROID_ID; it can change after a factory reset.
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Makes the folder, with its parents, where it is missing. */
    public static void ensureDir(File dir) {
        // The result of mkdirs is ignored: an existing folder and a failure both pass silently.
        dir.mkdirs();
    }

    /** Deletes the file, where there is one. */
    public static void deleteFile(File file) {
        // The result is ignored: a missing file and a failed delete both pass silently.
        file.delete();
    }

    /** Makes the folder at that path, with its parents, where it is missing. */
    public static void createDirectory(String path) {
        ensureDir(new File(path));
    }

    public static boolean exists(String path) {
        return new File(path).exists();
    }

    /**
     * The local copy of a file the course resources brought (an intro clip, a narration): the file of that name in
     * the downloaded resource folders (AppConfig.ROOT_PATH + "web/"), or null when they have none.
     */
    public static String getFilePath(Context context, String name) {
        // Searched depth first; listFiles gives no set order, so with two files of that name
        // either may come back.
        File found = find(new File(AppConfig.ROOT_PATH + "web/"), name);
        return found == null ? null : found.getAbsolutePath();
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        // listFiles gives null for a missing or unreadable folder; that branch is then skipped.
        if (files == null) {
            return null;
        }
        for (File file : files) {
            File found = file.isDirectory() ? find(file, name) : name.equals(file.getName()) ? file : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Keeps the first of each value, in order. */
    public static void removeDuplicates(List<String> list) {
        // LinkedHashSet keeps first occurrences in order, e.g. [a, b, a, c] becomes [a, b, c]. The
        // list must be modifiable.
        LinkedHashSet<String> kept = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(kept);
    }

    /** Writes the bytes to the file at path, making its folder. */
    public static void saveBytes(byte[] bytes, String path) {
        File file = new File(path);
        // The path must name a folder as well as the file.
        ensureDir(file.getParentFile());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        } catch (IOException e) {
            // Failures are only logged; the caller cannot tell the bytes were not written.
            Logger.error("FileUtils2", "saveBytes " + path + ": " + e);
        }
    }

    /** The authority of the app's FileProvider (AndroidManifest.xml), through which other apps read its files. */
    public static String getFileProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }

    /** The Wi-Fi MAC address that identifies the pad, or "" while Wi-Fi is off. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Only the wlan0 interface counts. Each byte is two upper-case hex digits joined
                // by colons, e.g. bytes 0x0A, 0xFF give "0A:FF".
                if ("wlan0".equals(nif.getName()) && mac != null) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02X", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when wlan0 has no address or the lookup threw; "" when Wi-Fi is off or reports
        // no address.
        WifiManager wifi = (WifiManager) MyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null || !wifi.isWifiEnabled() ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
