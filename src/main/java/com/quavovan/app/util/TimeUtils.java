package com.quavovan.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示与计算。时间点均为毫秒时间戳（本地时区）。
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    public static long now() {
        return System.currentTimeMillis();
    }

    /**
     * True when time falls on the current local day; 0 (never set) is not today.
     */
    public static boolean isToday(long time) {
        if (time <= 0) {
            return false;
        }
        return startOfDay(time) == startOfDay(now());
    }

    /**
     * A count of seconds as a clock: "05:09" below an hour, "1:02:03" from an hour up.
     */
    public static String getClockTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The day number counted from the day of startTime: 1 on that same day, 2 on the next, and
     * so on; 0 for a time later than today.
     */
    public static int calStartDays(long startTime) {
        // Rounded, since a day across a daylight-saving change is not exactly 24 hours.
        long days = Math.round((startOfDay(now()) - startOfDay(startTime)) / (double) DAY);
        if (days < 0) {
            return 0;
        }
        return (int) days + 1;
    }

    /**
     * Month, day and time, like "03-09 14:05".
     */
    public static String formatDateTimeShort(long time) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time));
    }

    /**
     * Seconds as minutes and seconds: 75 gives "01:15".
     */
    public static String formatSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * How long ago time was: "刚刚" within a minute, "5分钟前", "3小时前" on the same day,
     * "昨天 14:05", "03-09" earlier this year and "2017-03-09" in earlier years.
     */
    public static String getRelativiTime(long time) {
        long current = now();
        long diff = current - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        long todayStart = startOfDay(current);
        if (time >= todayStart) {
            if (diff < HOUR) {
                return (diff / MINUTE) + "分钟前";
            }
            return (diff / HOUR) + "小时前";
        }
        if (time >= todayStart - DAY) {
            return new SimpleDateFormat("昨天 HH:mm", Locale.CHINA).format(new Date(time));
        }
        Calendar nowCalendar = Calendar.getInstance();
        Calendar timeCalendar = Calendar.getInstance();
        timeCalendar.setTimeInMillis(time);
        if (nowCalendar.get(Calendar.YEAR) == timeCalendar.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(time));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * A voice length in milliseconds as shown on voice bubbles: 15000 gives 15", 65000 gives
     * 1'05". Anything above 0 shows at least 1".
     */
    public static String formatDuration(long durationMillis) {
        long seconds = Math.round(durationMillis / 1000d);
        if (durationMillis > 0 && seconds == 0) {
            seconds = 1;
        }
        if (seconds < 60) {
            return seconds + "\"";
        }
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60);
    }

    private static long startOfDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
