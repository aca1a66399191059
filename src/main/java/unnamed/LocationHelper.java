/*
 * Asks each enabled location provider for its last known fix and keeps the newest by timestamp. It
 * returns that fix's coordinates as decimal strings under "lat" and "lng".
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.HashMap;
import java.util.Map;

/**
 * The device's last known position, as "lat" and "lng" texts; empty when none is known.
 */
public class LocationHelper {
    public static Map<String, String> getLocation(Context context) {
        Map<String, String> map = new HashMap<>();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists enabled providers only.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            // Null fixes are skipped. For example, a gps fix with time 1000 and a network fix with
            // time 2000 leave the network fix.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        // With no fix the map comes back empty, never null.
        if (best != null) {
            map.put("lat", String.valueOf(best.getLatitude()));
            map.put("lng", String.valueOf(best.getLongitude()));
        }
        return map;
    }
}
