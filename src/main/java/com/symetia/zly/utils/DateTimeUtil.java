package com.symetia.zly.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateTimeUtil {

    /** Formats a time given in epoch seconds. */
    public static String format2String(long seconds, String pattern) {
        return format2String2(seconds * 1000, pattern);
    }

    /** Formats a time given in epoch milliseconds. */
    public static String format2String2(long milliseconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(milliseconds));
    }
}
