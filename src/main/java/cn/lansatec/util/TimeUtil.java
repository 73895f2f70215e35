package cn.lansatec.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtil {
    private TimeUtil() {
    }

    /**
     * The current time as yyyyMMddHHmmssSSS, usable in file names.
     */
    public static String getNowString() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
