package com.cydevan.yingzi.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the lists and chats show them. Times from the server are seconds since 1970.
 */
public class DateUtil {
    /** A chat shows a time header above a message that follows the previous one by more than this. */
    private static final int DISPLAY_TIME_GAP_SECONDS = 5 * 60;
    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The current time, for logs.
     */
    public static String now() {
        return getDay(new Date(), "yyyy-MM-dd HH:mm:ss.SSS");
    }

    public static String getDay(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * A time in a list of notices or contacts: "HH:mm" today, "昨天" yesterday, "MM-dd" this year,
     * else "yyyy-MM-dd"; "" for no time (0).
     */
    public static String getMsgNoticeDisplay(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        Date date = toDate(seconds);
        int days = daysBeforeToday(date);
        if (days == 0) {
            return getDay(date, "HH:mm");
        } else if (days == 1) {
            return "昨天";
        } else if (isThisYear(date)) {
            return getDay(date, "MM-dd");
        }
        return getDay(date, "yyyy-MM-dd");
    }

    /**
     * A chat's time header: "HH:mm" today, "昨天 HH:mm", the weekday within a week, else the date.
     */
    public static String getTimeDiffDesc(int seconds) {
        Date date = toDate(seconds);
        int days = daysBeforeToday(date);
        String time = getDay(date, "HH:mm");
        if (days == 0) {
            return time;
        } else if (days == 1) {
            return "昨天 " + time;
        } else if (days > 1 && days < 7) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1] + " " + time;
        } else if (isThisYear(date)) {
            return getDay(date, "MM月dd日 HH:mm");
        }
        return getDay(date, "yyyy年MM月dd日 HH:mm");
    }

    /**
     * A broadcast's publish time: "刚刚" within a minute, then minutes, hours and days ago up to
     * a week, else the date.
     */
    public static String getTime4Broadcast(int seconds) {
        long diff = System.currentTimeMillis() / 1000 - seconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 60 * 60) {
            return diff / 60 + "分钟前";
        } else if (diff < 24 * 60 * 60) {
            return diff / (60 * 60) + "小时前";
        } else if (diff < 7 * 24 * 60 * 60) {
            return diff / (24 * 60 * 60) + "天前";
        }
        Date date = toDate(seconds);
        return isThisYear(date) ? getDay(date, "MM-dd") : getDay(date, "yyyy-MM-dd");
    }

    /**
     * Whether a time header goes above a message: before the first one (lastTime 0) and after a
     * gap of more than five minutes.
     */
    public static boolean needDisplayTime(int lastTime, int time) {
        return lastTime == 0 || time - lastTime > DISPLAY_TIME_GAP_SECONDS;
    }

    private static Date toDate(int seconds) {
        return new Date(seconds * 1000L);
    }

    /**
     * 0 for today, 1 for yesterday, ...; negative for days to come.
     */
    private static int daysBeforeToday(Date date) {
        Calendar today = Calendar.getInstance();
        startOfDay(today);
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        startOfDay(day);
        return (int) Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / (24 * 60 * 60 * 1000.0));
    }

    private static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        calendar.setTime(date);
        return calendar.get(Calendar.YEAR) == year;
    }
}
