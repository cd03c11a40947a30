/*
 * Formats the current date, or a date shifted by a number of days, with a SimpleDateFormat pattern
 * given by the caller, and parses yyyy-MM-dd strings.
 */
package com.belvetor.zhj.mylibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getCurrentDate(String format) {
        return new SimpleDateFormat(format).format(new Date());
    }

    /**
     * @return 今天之后day天的日期
     */
    public static String getAfterDate(String format, int day) {
        Calendar cal = Calendar.getInstance();
        // Calendar.add carries over month and year ends, and a negative day gives a past date.
        cal.add(Calendar.DAY_OF_YEAR, day);
        return new SimpleDateFormat(format).format(cal.getTime());
    }

    /**
     * @param date yyyy-MM-dd
     */
    public static Date getStrToDate(String date) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date);
        } catch (ParseException e) {
            // Unparseable text gives null instead of an exception, so callers must check the
            // result.
            return null;
        }
    }
}
