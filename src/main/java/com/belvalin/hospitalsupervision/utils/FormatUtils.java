/*
 * Formats current calendar values and numeric strings for display. The two number methods parse a
 * String and, on any failure including null input, log it and return an empty string.
 */
package com.belvalin.hospitalsupervision.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Calendar;

public class FormatUtils {
	public static String getDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		// Pads to two digits: day 7 gives "07", day 15 gives "15".
		if (day < 10) {
			return "0" + day;
		}
		return day + "";
	}

    public static String toPercent(String num) {
        try {
            Double doubleNum = Double.parseDouble(num);
            NumberFormat numberFormat = NumberFormat.getPercentInstance();
            // Setting a minimum of 2 fraction digits also raises the maximum, so "0.1234" formats
            // as 12.34% in an English locale.
            numberFormat.setMinimumFractionDigits(2);
            return numberFormat.format(doubleNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String getMonthYear() {
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, hence the +1; the month is not zero-padded, so March gives
        // "3/" followed by the year.
        return (month + 1) + "/" + year;
    }

    public static String formatDecimal(String decimal) {
        try {
            // Always two decimals but no forced leading zero: 3.14159 gives "3.14" and 0.5 gives
            // ".50".
            return new DecimalFormat("#.00").format(Double.parseDouble(decimal));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    public static String  getChineseWeekday() {
        Calendar now = Calendar.getInstance();
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
        switch (now.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                return "星期日";
            case 2:
                return "星期一";
            case 3:
                return "星期二";
            case 4:
                return "星期三";
            case 5:
                return "星期四";
            case 6:
                return "星期五";
            case 7:
                return "星期六";
        }

        return "";
    }
}
