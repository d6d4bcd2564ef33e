/*
 * Converts between millisecond times, date texts and Date objects, and names the week day of a
 * time. The long overloads do the formatting, and the String overloads parse the text first and
 * pass it on. DEFAULT_SDF and DEFAULT_YMD are shared formats in the device's locale that callers
 * can pass in.
 */
package com.dravetia.kuangyuanapp.utils.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date/time formatting. Milliseconds come as long or as decimal text (a seconds value with
 * "000" appended).
 */
public class TimeUtils {
    public static final SimpleDateFormat DEFAULT_SDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat DEFAULT_YMD = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: SUNDAY is 1, so it sits at index 0, and SATURDAY
     * (7) lands on index 6.
     */
    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String milliseconds2String(long milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_SDF);
    }

    public static String milliseconds2String(long milliseconds, SimpleDateFormat format) {
        return format.format(new Date(milliseconds));
    }

    public static String milliseconds2String(String milliseconds) {
        return milliseconds2String(milliseconds, DEFAULT_SDF);
    }

    /**
     * Text that is not a number gives "".
     */
    public static String milliseconds2String(String milliseconds, SimpleDateFormat format) {
        try {
            // trim lets padded text through, and the catch also turns null text (the
            // NullPointerException from trim) into "".
            return milliseconds2String(Long.parseLong(milliseconds.trim()), format);
        } catch (Exception e) {
            return "";
        }
    }

    public static long string2Milliseconds(String time, SimpleDateFormat format) {
        try {
            // A text that does not match format gives -1, which callers have to tell apart from a
            // real time; string2Date passes that -1 on as a Date.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static Date string2Date(String time, SimpleDateFormat format) {
        return new Date(string2Milliseconds(time, format));
    }

    public static String date2String(Date time, SimpleDateFormat format) {
        return format.format(time);
    }

    public static String getCurTimeString(SimpleDateFormat format) {
        return date2String(new Date(), format);
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        if (a == null || b == null) {
            return false;
        }
        // Same year and same day of year, each read in its own Calendar's time zone; the hours and
        // minutes play no part.
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Week day ("周一" …) of a milliseconds text; "" when it is not a number.
     */
    public static String getDayOfWeek(String milliseconds) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(milliseconds.trim()));
            // DAY_OF_WEEK runs from 1 to 7, so a Monday gives 2 and WEEK[1]; the catch covers null
            // and non-numeric text.
            return WEEK[c.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (Exception e) {
            return "";
        }
    }
}
