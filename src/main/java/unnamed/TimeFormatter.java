package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Times as text: a pattern with a date in it ("yyyy-MM-dd HH:mm:ss") formats a moment in milliseconds since
 * 1970 on the device's clock; one without ("mm:ss") formats a length of time in milliseconds.
 */
public class TimeFormatter {
    public static String format(long millis, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // A pattern without a year or a day is a length of time, so UTC adds no offset: 90000 ms
        // with "mm:ss" gives "01:30".
        if (!pattern.contains("y") && !pattern.contains("d")) {
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
        }
        return format.format(new Date(millis));
    }

    /** The day and minute of a moment, e.g. "2024-05-01 09:30". */
    public static String format(long millis) {
        return format(millis, "yyyy-MM-dd HH:mm");
    }
}
