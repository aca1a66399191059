package unnamed;

import java.util.TimeZone;

/**
 * Dates and ages as the app shows them, all in the time zone of the schools it serves.
 */
public class AppInitializer {
    public static final String TIME_ZONE = "Asia/Shanghai";

    /** Every screen formats and parses dates in the schools' time zone. */
    public static void init() {
        TimeZone.setDefault(TimeZone.getTimeZone(TIME_ZONE));
    }
}
