package unnamed;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import com.zalvolin.code.common.MyApplication;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Files, folders and the device's identity.
 */
public class FileUtils2 {
    /** The device's own id. */
    public static String getDeviceId() {
        return Settings.Secure.getString(MyApplication.getAppContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Makes the folder, with its parents, where it is missing. */
    public static void ensureDir(File dir) {
        dir.mkdirs();
    }

    /** Deletes the file, where there is one. */
    public static void deleteFile(File file) {
        file.delete();
    }

    /** Makes the folder at that path, with its parents, where it is missing. */
    public static void createDirectory(String path) {
        ensureDir(new File(path));
    }

    public static boolean exists(String path) {
        return new File(path).exists();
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
        WifiManager wifi = (WifiManager) MyApplication.getAppContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null || !wifi.isWifiEnabled() ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }
}
