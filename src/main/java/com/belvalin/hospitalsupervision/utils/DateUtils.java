/*
 * Converts between the date string formats the app uses and computes calendar values relative to
 * the current moment. Most methods build a fresh SimpleDateFormat per call, using the default
 * locale and time zone. The two string converters catch parse failures, log them and return an
 * empty string. The default query date builds on getToday, getMonthFirstDay and
 * getLastMonthFirstDay, choosing between the two first days by comparing today's string.
 */
package com.belvalin.hospitalsupervision.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    public static String getYearMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        // month is 1-based here while Calendar counts from 0, so month 3 sets Calendar month 2 and
        // formats as the year followed by -03.
        c.set(year, month - 1, 1);
        return new SimpleDateFormat("yyyy-MM").format(c.getTime());
    }

    public static String formatChineseDate(String strDate){
        try {
            // Accepts unpadded month and day, so day 5 of month 3 comes out padded as year-03-05;
            // any unparsable input gives an empty string.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年M月d日");
            Date date = simpleDateFormat.parse(strDate);
            return new SimpleDateFormat("yyyy-MM-dd").format(date);
        } catch (Exception e)  {
            e.printStackTrace();
        }

        return "";
    }

	/**
	 * Input must be in yyyy-MM-dd HH:mm:ss; it is reformatted with strFormat, or kept in that same
	 * pattern when strFormat is null or empty, and empty input or a parse failure returns an empty
	 * string.
	 */
	public static String formatDateTime(String strDateTime, String strFormat) {
		if (TextUtils.isEmpty(strDateTime))
			return "";

		if (strFormat == null || strFormat.isEmpty()) {
			strFormat = "yyyy-MM-dd HH:mm:ss";
		}

		try {
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = simpleDateFormat.parse(strDateTime);
			return new SimpleDateFormat(strFormat).format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

    public static Date getYesterday() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return calendar.getTime();
    }

    public static int getCurrentYear() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.YEAR);
    }

    /**
     * 判断日期字符串是否在今天之前
     */
    public static boolean isBeforeToday(final String dateString){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date today = null, date = null;
        try {
            date = simpleDateFormat.parse(dateString);
            // The comparison is against this moment minus one day, not yesterday's midnight:
            // yesterday's date string parses to its midnight, which is earlier, so it counts,
            // while today's date does not.
            today = DateUtils.getYesterday();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (date.getTime()<=today.getTime())&&(date.getTime()<=today.getTime());
    }

    /**
     * 判断时间段选择是否有效, 起始日期不能晚于结束日期
     */
    public static boolean isMonthRangeValid(final String beginDate, final String endDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM");
        Date startDate = null, endDate1 = null;
        try {
            startDate = simpleDateFormat.parse(beginDate);
            endDate1 = simpleDateFormat.parse(endDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Compared at month granularity, and equal months count as valid, so an end month the same
        // as the start passes.
        return startDate.getTime() <= endDate1.getTime() && startDate.getTime() <= endDate1.getTime();
    }

    public static int getCurrentMonth() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is 0-based, so this returns the previous month's number: 2 in March, and
        // 12 in January.
        int month = calendar.get(Calendar.MONTH);
        if (month == 0) {
            return 12;
        }

        return month;
    }

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    public static String getNowDateTime(){
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String getNowTime() {
        return new SimpleDateFormat("HH:mm:ss").format(new Date());
    }

    public static String getMonthFirstDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getLastMonthFirstDay() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        // After stepping back one month the day is set to the month's minimum, 1; Calendar.add
        // first clamps a day such as 31 into the shorter month.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DATE));
        return simpleDateFormat.format(calendar.getTime());
    }

    public static String getDefaultQueryDate() {
        String today = getToday();
        String monthFirstDay = getMonthFirstDay();
        String lastMonthFirstDay = getLastMonthFirstDay();
        // On the first of a month the current month has no elapsed days, so the range starts at
        // the previous month's first day; on any other day it starts at this month's first day.
        return today.equals(monthFirstDay) ? lastMonthFirstDay : monthFirstDay;
    }

}
