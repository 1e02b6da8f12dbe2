// Stand-in for the quanovio framework's DateUtils: formats dates with SimpleDateFormat patterns.
package com.quanovio.plugin.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }
}
