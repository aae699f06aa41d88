package app.util2;

import android.content.Context;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date keys and time labels. Day keys are "yyyy-MM-dd" in the device's time zone, so every
 * day-key method gives the same string for the same day. Times are milliseconds.
 */
public class DateUtil {

    private static final String DAY_PATTERN = "yyyy-MM-dd";
    private static final String DEFAULT_PATTERN = "dd/MM/yyyy HH:mm";

    private static String dayKey(int offsetDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offsetDays);
        return new SimpleDateFormat(DAY_PATTERN, Locale.US).format(calendar.getTime());
    }

    public static String getToday() {
        return dayKey(0);
    }

    public static String getYesterday() {
        return dayKey(-1);
    }

    public static String getTodayDate() {
        return dayKey(0);
    }

    public static String getYesterdayDate() {
        return dayKey(-1);
    }

    public static String getTodayKey() {
        return dayKey(0);
    }

    public static String getYesterdayKey() {
        return dayKey(-1);
    }

    public static String todayKey() {
        return dayKey(0);
    }

    public static String previousDayKey() {
        return dayKey(-1);
    }

    public static String formatDate(long time) {
        return formatDate(time, DEFAULT_PATTERN);
    }

    public static String formatDate(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    public static String formatTimestamp(long time, String pattern) {
        return formatDate(time, pattern);
    }

    /**
     * Rewrites a date written with pattern in the context's current locale.
     */
    public static String convertDateFormat(String date, String pattern, Context context) throws ParseException {
        Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
        return new SimpleDateFormat(pattern, currentLocale(context)).format(parsed);
    }

    /**
     * Reads a date that formatTimestamp wrote (device time zone) and writes it for the context's
     * current locale and the device's time zone.
     */
    public static String convertTimeZone(String date, String pattern, Context context) throws ParseException {
        Date parsed = new SimpleDateFormat(pattern, Locale.US).parse(date);
        SimpleDateFormat local = new SimpleDateFormat(pattern, currentLocale(context));
        local.setTimeZone(TimeZone.getDefault());
        return local.format(parsed);
    }

    private static Locale currentLocale(Context context) {
        if (Build.VERSION.SDK_INT >= 24) {
            return context.getResources().getConfiguration().getLocales().get(0);
        }
        return context.getResources().getConfiguration().locale;
    }
}
