/*
 * Shared date formatters and conversions between millisecond times and calendar days, in the
 * device's default time zone. formatDate(long) wraps the time in a Date and delegates to
 * formatDate(Date), which uses DATE_DF.
 */
package com.quavovan.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式。SimpleDateFormat 不是线程安全的，这些实例只在主线程使用。
 */
public class DateUtil {

    /**
     * These formatters use the default time zone; Locale.CHINA fixes only the locale-dependent
     * text.
     */
    public static final SimpleDateFormat TIME_DF = new SimpleDateFormat("HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_YESTERDAY_DF = new SimpleDateFormat("昨天 HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_MONTH_DF = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    public static final SimpleDateFormat DATE_DF = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    /**
     * The day of a time in milliseconds, like "2018-03-09".
     */
    public static String formatDate(long timeInMillis) {
        return formatDate(new Date(timeInMillis));
    }

    public static String formatDate(Date date) {
        return DATE_DF.format(date);
    }

    /**
     * Midnight (local time) of the given day; month starts at 0 as in Calendar and DatePicker.
     */
    public static Long getDateTimeInMillis(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear resets every field, including the milliseconds of the current time, so the result
        // is exactly midnight.
        calendar.clear();
        // Calendar is lenient by default, so out-of-range values roll over: month 12 becomes
        // January (0) of the next year.
        calendar.set(year, month, dayOfMonth, 0, 0, 0);
        return calendar.getTimeInMillis();
    }
}
