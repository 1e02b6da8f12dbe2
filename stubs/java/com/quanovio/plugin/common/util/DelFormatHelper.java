// Stand-in for the quanovio framework's DelFormatHelper: dates at the start of a day (yyyy-MM-dd),
// today's or the one given as text.
package com.quanovio.plugin.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DelFormatHelper {

    private static final String DAY = "yyyy-MM-dd";

    private DelFormatHelper() {
    }

    /** Today at 00:00. */
    public static Date getNowYearAndMonthDay() {
        SimpleDateFormat format = new SimpleDateFormat(DAY);
        return getNowYearAndMonthDay(format.format(new Date()));
    }

    /** The day written as yyyy-MM-dd, at 00:00. */
    public static Date getNowYearAndMonthDay(String day) {
        try {
            return new SimpleDateFormat(DAY).parse(day);
        } catch (ParseException e) {
            throw new IllegalArgumentException("not a yyyy-MM-dd date: " + day, e);
        }
    }
}
