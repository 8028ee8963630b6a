/*
 * Converts Dates and epoch timestamps to and from fixed-pattern strings, and compares date
 * strings. Each parsing or formatting method builds a new SimpleDateFormat on every call, so no
 * formatter is shared between threads. Methods with a try block catch failures, print or log them,
 * and return null, an empty string or false instead of throwing. Patterns follow the device's
 * default time zone, except getTodayZero, which computes midnight for UTC+8.
 */
package com.telsavo.dlcm.utils;

import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class DateUtil {
    // 日期工具
    public static final int SPLIT_BY_DOT = 1;
    public static final int SPLIT_BY_LINE = 2;
    private static final String YYYYMMHH_SPLIT_BY_DOT = "yyyy.MM.dd HH:mm";
    private static final String YYYYMMHH_SPLIT_BY_LINE = "yyyy-MM-dd HH:mm";
    private static final String YYYYMM_SPLIT_BY_DOT = "yyyy.MM";
    private static final String YYYYMM_SPLIT_BY_LINE = "yyyy-MM";

    /**
     * 配置接口中将字符串的时间转换为时间date功能
     */
    public static Date stringformatDate(String date) { // 将字符串的时间转换为时间date功能
        // Expects the pattern year-month-day hour:minute with dashes. A string that cannot be
        // parsed prints its stack trace and returns null, so callers must check for null.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date da = null;
        try {
            da = sdf1.parse(date);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return da;
    }

    /**
     * 配置接口将时间转换为字符串功能
     */
    public static String dateToString(Date dt) {
        // Stays null if formatting throws, so callers get null rather than an exception.
        String sim1 = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

        try {
            sim1 = sdf1.format(dt);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return sim1;
    }

    public static String dateToStringyyyy_MM_dd(Date dt){
        String sim1 = null;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

        try {
            sim1 = sdf1.format(dt);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sim1;
    }
    /**
     * 根据年月字符串返回时间
     */
    public static Date getnianyue(String date) { // 将字符串的时间转换为时间date功能
        // Parses year-month only. The fields that are not set fall back to the first day of the
        // month at midnight, and a failed parse returns null.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        Date da = null;
        try {
            da = sdf.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return da;
    }

    /**
     * 获取yyyy-MM
     */
    public static String getYYYYMM(Date time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String date = null;
        try {
            date = sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期转年月
     *
     * @param time
     * @param dateformat 月份分割线
     * @return
     */
    public static String getYYYYMM(Date time, int dateformat) {
        // The dash form is the default. The switch replaces it only for SPLIT_BY_DOT, because the
        // default branch leaves sdf unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(YYYYMM_SPLIT_BY_LINE);// 默认分割线为-
        switch (dateformat) {
            case SPLIT_BY_DOT:
                sdf = new SimpleDateFormat(YYYYMM_SPLIT_BY_DOT);
                break;
            default:
                break;
        }

        String date = null;
        try {
            date = sdf.format(time);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /*
     * 获取当前系统时间的年月日
	 */
    public static String getCurrentDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        // The empty string is returned only if formatting the current time throws.
        String times = "";
        try {
            Date curDate = new Date();
            times = formatter.format(curDate);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return times;
    }
       /*
     * 获取当前系统时间的年月日时分
	 */
       public static String gethourDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String times = "";
        try {
            Date curDate = new Date();
            times = formatter.format(curDate);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return times;
    }

     /*
     * 获取当前系统时间的时分
	 */
       public static String getminDate() {

        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        String times = "";
        try {
            Date curDate = new Date();
            times = formatter.format(curDate);
        } catch (Exception e) {
			e.printStackTrace();
        }
        return times;
    }

     /*
     * 获取当天零点(东八区)的时间戳
	 */
    public static long getTodayZero() {
        // Milliseconds in a day (86,400,000) and in eight hours (28,800,000). Adding the offset
        // before taking the remainder aligns days to UTC+8. For example, if now = N*86,400,000 +
        // 3,600,000 (01:00 UTC), the remainder is 32,400,000 and the result is N*86,400,000 -
        // 28,800,000, which is 16:00 UTC on the previous day, that is, local midnight in UTC+8.
        final long interval = 1000 * 60 * 60 * 24;
        final long offset = 1000 * 60 * 60 * 8;
        Date date = new Date();
        return date.getTime() - (date.getTime() + offset) % interval;
    }



	/*
	 * 获取时分
	 */

    public static String getTime(long time) {


        // Keeps only the hour and minute of the epoch-millisecond value, in the default time zone.
        // The date part is dropped.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Date d1 = new Date(time);


        return sdf.format(d1);
    }

    // 获取时间戳加三位随机数
    public static String getsuijima() {
        // The 15-digit timestamp pattern runs down to milliseconds. nextInt(900) gives 0 to 899,
        // so num is always three digits from 100 to 999 and the result is 18 characters. It
        // returns "" if anything throws.
        SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmssSSS");
        Date curDate = new Date();
        String suijima;
        try {
            suijima = formatter.format(curDate);
            Random r = new Random();
            int num = r.nextInt(900) + 100;
            suijima = suijima + num;

        } catch (Exception e) {
			e.printStackTrace();
            return "";
        }
        return suijima;
    }

	/*
	 * 此方法用来比较时间1 是否不大于时间2 不大于的话返回为true 大的话返回false
	 */

    public static Boolean comparetimess(String time1, String time2) {
        // Compares at month precision and returns true when time1 is earlier than or equal to
        // time2, so two equal year-month strings give true. Any parse failure gives false.
        // SimpleDateFormat is lenient by default, so an out-of-range month rolls over into the
        // next year instead of failing.
        Boolean isbool = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
            int result = c1.compareTo(c2);
            if (result <= 0) {// 小于等于
                isbool = true;
            } else {
                isbool = false;
            }

        } catch (Exception e) {
            isbool = false;
        }
        return isbool;
    }

    /**
     * 比较年月日时分的时间a 比时间b 小　为true
     */
    public static Boolean comparetimeymdhm(String time1, String time2) {
        // The comparison is strict, so equal minute-precision strings give false. A parse failure
        // is logged and also gives false.
        Boolean isbool = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
            int result = c1.compareTo(c2);
            if (result < 0) {
                isbool = true;
            } else {
                isbool = false;
            }

        } catch (Exception e) {
            Log.e("comparetimeymdhm",e.getLocalizedMessage());
            isbool = false;
        }
        return isbool;
    }

	/*
	 * 此方法用来比较时间a 是否比时间b小 小的话返回为true 大的话返回false
	 */

    public static Boolean comparetimeymd(String time1, String time2) {
        // Day-precision strict comparison: true only when time1 falls on an earlier day than
        // time2. Equal days and parse failures give false.
        Boolean isbool = false;
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
            int result = c1.compareTo(c2);
            if (result < 0) {// 小于
                isbool = true;
            } else {
                isbool = false;
            }

        } catch (Exception e) {
            isbool = false;
        }
        return isbool;
    }


}
