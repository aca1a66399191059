package unnamed;

import android.app.AlarmManager;
import android.content.Context;
import android.media.AudioManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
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

    /** Sets the device's time zone, where the app may (a managed pad); elsewhere only the app's own. */
    public static void setTimeZone(Context context, String zone) {
        try {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setTimeZone(zone);
        } catch (SecurityException e) {
            TimeZone.setDefault(TimeZone.getTimeZone(zone));
        }
    }

    /** True where the device keeps its volume fixed, so the video screens leave it alone. */
    public static boolean isVolumeDisabled() {
        Context context = AppContextManager.getInstance().getContext();
        return ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).isVolumeFixed();
    }

    /** The date written in that pattern, as milliseconds since 1970; 0 when the text is no such date. */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The full years from a birthday to today. */
    public static int getAge(Date birthday) {
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        born.add(Calendar.YEAR, age);
        return born.after(today) ? age - 1 : age;
    }

    /** A time in milliseconds since 1970, written in that pattern. */
    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }
}
