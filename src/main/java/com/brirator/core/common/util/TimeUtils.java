package com.brirator.core.common.util;

import java.util.Calendar;

public class TimeUtils {

    /**
     * Calendar days from the first to the second time (milliseconds), in the local time zone.
     * A login later on the day of the first join gives 0, the next day 1.
     */
    public static int daysBetween(long fromMillis, long toMillis) {
        return (int) ((startOfDay(toMillis) - startOfDay(fromMillis)) / (24L * 60 * 60 * 1000));
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 12);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
