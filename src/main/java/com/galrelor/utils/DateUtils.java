/*
 * Date and time helpers that format the current time, parse and reformat date strings in several
 * fixed patterns, compare days, compute intervals and step dates by days, months or years. Each
 * method builds its own SimpleDateFormat with the default locale and time zone, except
 * millis2Time, which fixes Chinese locale and GMT+8. getPerfectTime chains getYearStr,
 * getDayInterval, getTodayTimeDetails, getWeek and getDefaultDay to turn a timestamp into a label
 * relative to another one. Parse failures are handled per method: some print the stack and return
 * null, false, an empty list or a fallback string, and others throw.
 */
package com.galrelor.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期工具
 */
public class DateUtils {
    public static String getDateOfYYYYMMDD() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; month and day are not zero-padded, so a
        // day in March shows 3月 rather than 03月.
        return calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static String getTimeOfHHMM() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // Only the minute is padded: 9:05 stays 9:05 and the hour never gets a leading zero.
        return hour + ":" + (minute < 10 ? "0" + minute : minute);
    }

    // 格式化时间戳
    public static final String FORMAT_yyyyMMddHHmmss = "yyyyMMddHHmmss";
    public static final String FORMAT_yyyyMMdd = "yyyyMMdd";
    public static final String FORMAT_TIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * Uses the default time zone and locale; pattern is any SimpleDateFormat pattern, such as the
     * FORMAT_ constants above.
     */
    public static String formatTime(String pattern, long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        calendar.setTimeInMillis(milliseconds);
        return sdf.format(calendar.getTime());
    }

    /**
     * 日期格式化
     *
     * @param dateStr
     * @return 20170221123456——》2017年02月21日
     */
    public static String getDate(String dateStr) {
        // Null or empty gives null; other input must hold at least eight chars in yyyyMMdd order
        // or substring throws StringIndexOutOfBoundsException.
        if (dateStr != null && !"".equals(dateStr))
            return dateStr.substring(0, 4) + "年" + dateStr.substring(4, 6) + "月" + dateStr.substring(6, 8) + "日";
        return null;
    }

    /**
     * 时间格式化
     *
     * @param dateStr
     * @return 20170221123456——》12:34
     */
    public static String getTime(String dateStr) {
        // Needs at least twelve chars; hour comes from chars 8-9 and minute from chars 10-11 of a
        // yyyyMMddHHmmss string.
        if (dateStr != null && !"".equals(dateStr))
            return dateStr.substring(8, 10) + ":" + dateStr.substring(10, 12);
        return null;
    }

    /**
     * 是否是今天
     */
    public static boolean isToday(String sendDate) {
        Date today = new Date();
        String todayStr = dateFormat(FORMAT_yyyyMMddHHmmss, today);
        // Compares the yyyyMMdd prefix of sendDate with today's, so sendDate must be non-null with
        // at least eight chars.
        if (sendDate.substring(0, 8).equals(todayStr.substring(0, 8))) {
            return true;
        }
        return false;

    }

    public static String dateFormat(String format, Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        return simpleDateFormat.format(date);
    }

    public static boolean sameDate(Date date1, Date date2) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Two Dates count as the same day when their yyyyMMdd text matches in the default zone, so
        // the time of day is ignored.
        return simpleDateFormat.format(date1).equals(simpleDateFormat.format(date2));
    }

    public static boolean sameDate(String date1, String date2) {
        if (TextUtils.isEmpty(date1) || TextUtils.isEmpty(date2)) {
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        // Parsing and formatting back normalises the strings: text after the eight digits is
        // ignored, and lenient parsing rolls an out-of-range day such as 32 into the next month
        // before the comparison.
        Date d1 = dateFormat(FORMAT_yyyyMMdd, date1);
        Date d2 = dateFormat(FORMAT_yyyyMMdd, date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        return simpleDateFormat.format(d1)
                .equals(simpleDateFormat.format(d2));
    }

    /**
     * 将字符串转成Date类型
     */
    public static Date dateFormat(String format, String date) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        Date date1 = null;
        try {
            // On ParseException the stack is printed and null is returned; sameDate(String,
            // String) checks for that null.
            date1 = formatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date1;
    }


    public static String millToString(long ms) {
        // Zero or negative input falls back to 00:00.
        if (ms <= 0)
            return "00:00";
        String strTime = "00:00";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("mm:ss");
            // The long is formatted as an instant in the default zone, so with a whole-hour offset
            // 3,725,000 ms (62 min 5 s) shows 02:05 because the hour is dropped.
            strTime = formatter.format(ms);
        } catch (Exception e) {
        }
        return strTime;
    }

    // 将秒转化成格式
    public static String secondsToString(long seconds) {
        // Zero or negative gives 00:00:00; otherwise the value is split into hours, minutes and
        // seconds, e.g. 3725 gives 1 h, leaving 125, then 2 min, leaving 5, so 01:02:05. Hours are
        // not capped, so 100 hours prints as 100.
        if (seconds <= 0)
            return "00:00:00";
        String strTime = "00:00:00";
        try {
            long hours = 0;
            try {
                hours = seconds / 3600;
                if (hours > 0) {
                    seconds = seconds - hours * 3600;
                }
            } catch (Exception e) {
            }
            long minutes = 0;
            try {
                minutes = seconds / 60;
                if (minutes > 0) {
                    seconds = seconds - minutes * 60;
                }
            } catch (Exception e) {
            }
            strTime = String.format("%02d:%02d:%02d", hours, minutes, seconds);
        } catch (Exception e) {
        }
        return strTime;
    }

    // 将秒转化成格式
    public static String secondsToString(String progress) {

        if (TextUtils.isEmpty(progress))
            return "00:00:00";
        // parseLong sits outside the try blocks, so non-numeric text throws NumberFormatException
        // to the caller; the split below matches secondsToString(long).
        long lProgess = Long.parseLong(progress);
        if (lProgess <= 0)
            return "00:00:00";
        String strTime = "00:00:00";
        try {
            long hours = 0;
            try {
                hours = lProgess / 3600;
                if (hours > 0) {
                    lProgess = lProgess - hours * 3600;
                }
            } catch (Exception e) {
            }
            long minutes = 0;
            try {
                minutes = lProgess / 60;
                if (minutes > 0) {
                    lProgess = lProgess - minutes * 60;
                }
            } catch (Exception e) {
            }
            strTime = String.format("%02d:%02d:%02d", hours, minutes, lProgess);
        } catch (Exception e) {
        }
        return strTime;
    }

    // 将秒转化成 分:秒 格式
    public static String secondsToString(int ms) {
        // Minutes are not folded into hours, so 3725 gives 62:05.
        int minute = ms / 60;
        String strTime = (minute < 10 ? ("0" + minute) : minute) + "";
        strTime += ":";
        strTime += (ms % 60) < 10 ? ("0" + (ms % 60)) : (ms % 60);

        return strTime;
    }

    /**
     * @return String 当前时间(格式：yyyy-MM-dd)
     */
    public static String getTodayStrOfYYYYMMDD() {
        // The three getToday helpers differ only in pattern and all use the device's default time
        // zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(new Date());

    }

    /**
     * @return String 当前时间(格式：yyyyMMdd)
     */
    public static String getTodayStrOfYYYYMMDD2() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(new Date());
    }

    /**
     * @return String 当前时间(格式：yyyy-MM-dd HH:mm:ss)
     */
    public static String getTodayStrYYYYMMDDHHMMSS() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(new Date());
    }

    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        // Zero or negative input gives 00:00.
        if (time <= 0) {
            return "00:00";
        } else {
            minute = time / 60;
            // Under an hour shows mm:ss, e.g. 125 gives 02:05.
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                // From an hour on shows HH:mm:ss, e.g. 3725 gives hour 1, minute 2, second 5, so
                // 01:02:05.
                hour = minute / 60;
                // 100 hours or more is clamped to 99:59:59 to keep two hour digits.
                if (hour > 99) {
                    return "99:59:59";
                }
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    public static String unitFormat(int i) {
        String retStr = null;
        // Pads only 0-9; negatives and values from 10 up are returned unchanged.
        if (i >= 0 && i < 10) {
            retStr = "0" + Integer.toString(i);
        } else {
            retStr = "" + i;
        }
        return retStr;
    }

    /**
     * 判断两个Date类型的对象是否是同一天
     */
    public static boolean isTheSameDay(Date date1, Date date2) {
        Calendar calDateA = Calendar.getInstance();
        Calendar calDateB = Calendar.getInstance();
        calDateA.setTime(date1);
        calDateB.setTime(date2);
        // Compares year, month and day fields in the default zone; same result as sameDate(Date,
        // Date) without formatting.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR)
                && calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH)
                && calDateA.get(Calendar.DAY_OF_MONTH) == calDateB
                .get(Calendar.DAY_OF_MONTH);
    }

    public static boolean compareDate(String dateBegin, String dateEnd) {
        boolean result = false;
        try {
            // True only when the end is strictly after the begin; equal dates or a parse failure
            // give false. Trailing text is ignored, so full timestamps also parse, with their time
            // dropped.
            SimpleDateFormat sdo = new SimpleDateFormat("yyyy-MM-dd");
            Date dBegin = sdo.parse(dateBegin);
            Date dEnd = sdo.parse(dateEnd);
            result = dEnd.after(dBegin);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @return 0代表相同, 不一定是一天
     */
    public static int getDayInterval(String date1, String date2) {
        int ret = -1;
        SimpleDateFormat myFormatter = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");
        try {
            Date dt1 = myFormatter.parse(date1);
            Date dt2 = myFormatter.parse(date2);
            // Moving date2 to 23:59:59 of its own day makes the floored gap count calendar days:
            // any time earlier on the same day gives 0, and any time the day before gives 1. These
            // deprecated setters work in the default zone.
            dt2.setHours(23);
            dt2.setMinutes(59);
            dt2.setSeconds(59);

            long l = dt2.getTime() - dt1.getTime();

            // A date1 after the end of date2's day, like a parse failure, leaves -1.
            if (l >= 0) {
                long day = l / (1000 * 60 * 60 * 24);
                ret = (int) day;
            }
        } catch (Exception exception) {
            ret = -1;
        }
        return ret;
    }

    private static String getYearStr(String date1, String date2) {
        String yearStr = "";
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            Date dt1 = format.parse(date1);
            Date dt2 = format.parse(date2);
            cal1.setTime(dt1);
            cal2.setTime(dt2);
            int year1 = cal1.get(Calendar.YEAR);
            int year2 = cal2.get(Calendar.YEAR);
            // Only a year that differs from date2's yields a label, the year of date1 with 年;
            // matching years and parse failures give an empty string.
            if (year1 != year2) {
                yearStr = year1 + "年";
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return yearStr;
    }

    /**
     * 获取今天的时间
     * 凌晨/上午/中午/下午
     *
     * @param time
     * @return
     */
    private static String getTodayTimeDetails(String time) {
        // time is HH:mm; hours 0-5, 6-10, 11-12, 13-17 and 18-23 each get one of five period
        // prefixes, e.g. 14:30 gets the 13-17 one. Non-numeric hours throw NumberFormatException.
        int hour = Integer.parseInt(time.substring(0, 2));
        String str = "";
        if (hour >= 0 && hour <= 5) {
            str = "凌晨";
        } else if (hour >= 6 && hour <= 10) {
            str = "上午";
        } else if (hour >= 11 && hour <= 12) {
            str = "中午";
        } else if (hour >= 13 && hour <= 17) {
            str = "下午";
        } else if (hour >= 18 && hour <= 23) {
            str = "晚上";
        }
        return str + time;
    }

    /**
     * @param start          yyyy-MM-dd HH:mm:ss
     * @param now            yyyy-MM-dd HH:mm:ss
     * @param isHaveHoursSec
     * @return
     */
    public static String getPerfectTime(String start, String now, boolean isHaveHoursSec) {

        String showTime = "";
        // Null or blank input returns an empty string.
        if (null != start && null != now && start.trim().length() > 0
                && now.trim().length() > 0) {
            String yearStr = "";
            yearStr += getYearStr(start, now);
            int internal = getDayInterval(start, now);
            // Chars 11-15 of yyyy-MM-dd HH:mm:ss are HH:mm.
            String minutes = start.substring(11, 16);

            if (internal >= 0) {
                // Gaps of 0, 1 and 2 days give today's period label or a yesterday or day-before
                // prefix, each with HH:mm. Gaps of 3 to 5 days give a weekday name. Longer gaps
                // give month and day, prefixed by start's year when it differs from now's.
                switch (internal) {
                    case 2:
                        showTime = "前天" + minutes;
                        break;
                    case 1:
                        showTime = "昨天" + minutes;
                        break;
                    case 0:
                        showTime = getTodayTimeDetails(minutes);
                        break;
                    default:

                        // isHaveHoursSec only adds HH:mm to the weekday and long-gap forms; the
                        // three day labels above always include it.
                        if (isHaveHoursSec) {
                            showTime = minutes;
                        }
                        if(internal <= 5) {
                            // getWeek returns Calendar.SUNDAY through SATURDAY; start parsed
                            // already in getDayInterval, so it is readable here.
                            int week = getWeek(start, "yyyy-MM-dd HH:mm:ss");
                            switch (week) {
                                case Calendar.SUNDAY:
                                    showTime = "星期日" + showTime;
                                    break;
                                case Calendar.MONDAY:
                                    showTime = "星期一" + showTime;
                                    break;
                                case Calendar.TUESDAY:
                                    showTime = "星期二" + showTime;
                                    break;
                                case Calendar.WEDNESDAY:
                                    showTime = "星期三" + showTime;
                                    break;
                                case Calendar.THURSDAY:
                                    showTime = "星期四" + showTime;
                                    break;
                                case Calendar.FRIDAY:
                                    showTime = "星期五" + showTime;
                                    break;
                                case Calendar.SATURDAY:
                                    showTime = "星期六" + showTime;
                                    break;
                                default:
                                    showTime = yearStr;
                                break;
                            }
                        }else {
                            showTime = yearStr + getDefaultDay(start) + showTime;
                        }

                        break;
                }

            } else {
                // Reached when getDayInterval returns -1, which also covers a start or now that
                // fails to parse.
                if (isHaveHoursSec) {
                    showTime = minutes;
                }
                // start晚于now时按完整日期显示
                showTime = yearStr + getDefaultDay(start) + showTime;
            }
        }
        return showTime;
    }

    private static String getDefaultDay(String start) {
        String showTime = "";
        if (null != start && start.length() > 0) {

            // Chars 5-9 are MM-dd; leading zeros of month and day are stripped, e.g. 03-07 becomes
            // 3-7 and then 3月7日, while 12-05 becomes 12-5.
            StringBuffer stringBuffer = new StringBuffer(start.substring(5, 10));
            String first = "" + stringBuffer.charAt(0);
            if ("0".equals(first)) {
                stringBuffer.replace(0, 1, "");

                // After the month's zero is removed the day's first digit sits at index 2 instead
                // of 3.
                String third = "" + stringBuffer.charAt(2);
                if ("0".equals(third)) {
                    stringBuffer.replace(2, 3, "");
                }
            } else {
                String third = "" + stringBuffer.charAt(3);
                if ("0".equals(third)) {
                    stringBuffer.replace(3, 4, "");
                }
            }
            showTime = stringBuffer.toString().replace("-", "月");
            showTime += "日";
        }
        return showTime;
    }

    /**
     * @param start    yyyy-MM-dd HH:mm:ss
     * @param end      yyyy-MM-dd HH:mm:ss
     * @param compared
     * @return
     */
    public static boolean getMinitueInterval(String start, String end, int compared) {
        boolean result = false;
        if (start != null && end != null) {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = myFormatter.parse(start);
                long nowLong = myFormatter.parse(end).getTime();
                long dateLong = date.getTime();
                // Fractional minutes, so a 90-second gap is 1.5: true for compared 2, false for
                // compared 1. End before start, null input or a parse failure gives false.
                double minutes = (nowLong * 1.0 - dateLong) / (1000 * 60);
                if ((minutes >= 0) && (minutes <= compared)) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * @param start          yyyy-MM-dd HH:mm:ss
     * @param end            yyyy-MM-dd HH:mm:ss
     * @param compareSeconds
     * @return
     */
    public static boolean isPassSec(String start, String end, int compareSeconds) {
        boolean result = false;
        if (start != null && end != null) {
            SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = myFormatter.parse(start);
                long nowLong = myFormatter.parse(end).getTime();
                long dateLong = date.getTime();
                double seconds = (nowLong * 1.0 - dateLong) / 1000;
                // The seconds >= 0 test only matters for a negative compareSeconds, where it still
                // makes an end before start give false.
                if (seconds >= 0 && seconds >= compareSeconds) {
                    result = true;
                }
            } catch (Exception e) {
            }
        }
        return result;
    }

    /**
     * @param start yyyy-MM-dd HH:mm:ss
     * @param end   yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static int getTimeDifference(String start, String end) {
        int timeInternal = 0;
        if (start != null && end != null) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = dateFormat.parse(start);
                long endLengthL = dateFormat.parse(end).getTime();
                long nstartLengthL = date.getTime();
                // The gap is truncated toward zero before Math.abs, so 1.9 s in either direction
                // gives 1; null or unparsable input gives 0.
                double seconds = (endLengthL * 1.0 - nstartLengthL) / 1000;
                timeInternal = (int) seconds;
                timeInternal = Math.abs(timeInternal);
            } catch (Exception e) {
            }
        }
        return timeInternal;
    }

    public static int getTimeDifference(Date dateStart, Date dateEnd) {
        int timeInternal = 0;
        if (dateStart != null && dateEnd != null) {
            try {
                // Same rule as the String form, applied to the Dates directly.
                double seconds = (dateEnd.getTime() * 1.0 - dateStart.getTime()) / 1000;
                timeInternal = (int) seconds;
                timeInternal = Math.abs(timeInternal);
            } catch (Exception e) {
            }
        }
        return timeInternal;
    }


    /**
     * @return 获取N天前是那天
     */
    public static String getNDaysAgo(String today, int days) {
        Calendar calendar = Calendar.getInstance();
        Date date = null;
        try {
            // Parse failure prints the stack and returns null.
            date = new SimpleDateFormat("yyyyMMdd").parse(today);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        Long time = date.getTime();
        calendar.setTime(new Date(time));
        // Calendar.add rolls over month and year borders; a negative days moves forward.
        calendar.add(Calendar.DATE, -days);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(calendar.getTime());
    }

    /**
     * @param date1    yyyyMMdd
     * @param date2    yyyyMMdd
     * @param interval
     * @return
     */
    public static List<String> getDateList(String date1, String date2, int interval) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        try {
            Date dt1 = sdf.parse(date1);
            Date dt2 = sdf.parse(date2);
            // Steps of interval + 1 days run from date1 toward date2 in either direction, always
            // including date1, and date2 only when a step lands on it; e.g. interval 1 over a
            // five-day span gives the 1st, 3rd and 5th days. A parse failure returns an empty
            // list.
            if (dt1.getTime() <= dt2.getTime()) {
                long loop = dt1.getTime();
                while (loop <= dt2.getTime()) {
                    list.add(sdf.format(new Date(loop)));
                    // Each step is a fixed count of milliseconds, not a Calendar day.
                    loop += (interval + 1) * 24L * 60 * 60 * 1000;
                }
            } else {
                long loop = dt1.getTime();
                while (loop >= dt2.getTime()) {
                    list.add(sdf.format(new Date(loop)));
                    loop -= (interval + 1) * 24L * 60 * 60 * 1000;
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static List<String> getWeekList(String date) {
        List<String> list = new ArrayList<>();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date dt = null;
        try {
            dt = sdf.parse(date);
            // Returns the seven days before date, nearest first, without date itself; i is long,
            // so the product is computed in long.
            for (long i = 1; i <= 7; i++) {
                list.add(sdf.format(new Date(dt.getTime() - 3600 * 24 * 1000 * i)));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return list;
    }

    public static String millis2Time(String mode, Long millis) {
        // 根据时间戳创建时间
        Date resultdate = new Date(millis);
        // 转换为字符串
        SimpleDateFormat format = new SimpleDateFormat(mode,
                Locale.CHINA);
        // Always formats in GMT+8 with Chinese locale, whatever the device zone; millis is
        // unboxed, so null throws NullPointerException.
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String result = format.format(resultdate);
        return result;
    }

    /**
     * Parses in the default zone, so it inverts millis2Time only when the device is in GMT+8.
     */
    public static long time2Millis(String mode, String time) {
        // 根据时间获取时间戳
        if (time == null || time.length() <= 0) {
            // Null, empty and unparsable input all return 0, the same value as the epoch itself.
            return 0;
        }
        Date date = null;
        try {
            date = new SimpleDateFormat(mode).parse(time);
        } catch (ParseException e) {
            return 0;
        }
        long millis = date.getTime();
        return millis;
    }

    /**
     * @return 指定日期是星期几(Calendar.DAY_OF_WEEK)
     */
    public static int getWeek(String date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // With a ParsePosition a failed parse returns null instead of throwing, and setTime(null)
        // then throws NullPointerException.
        Date date1 = sdf.parse(date, new ParsePosition(0));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date1);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * @return 一年前是那天
     */
    public static String getOneYearsAgo(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        // On parse failure the calendar keeps the current time, so the result is a year before
        // today.
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A 29 February moves to 28 February, since add clamps to the month's last day.
        calendar.add(Calendar.YEAR, -1);
        return format.format(calendar.getTime());
    }

    /**
     * @return N个月前或N个月后是哪天
     */
    public static String getNMonthsAgo(String date, int month) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // month is added as is: negative goes back, positive forward; a day past the target
        // month's end clamps, so the 31st moved into a 30-day month becomes the 30th. Parse
        // failure falls back to now.
        calendar.add(Calendar.MONTH, month);
        return format.format(calendar.getTime());
    }

    /**
     * @return 上月最后一天
     */
    public static String getPreMonthEnd(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.add(Calendar.MONTH, -1);
        // Setting day 1 then rolling by -1 wraps within that month to its last day without
        // changing the month, e.g. any day in March gives the last day of February.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.roll(Calendar.DAY_OF_MONTH, -1);
        return format.format(calendar.getTime());
    }

    /**
     * @return 上月第一天
     */
    public static String getPreMonthFirst(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Setting day 1 before subtracting the month keeps add from clamping the day, so the 31st
        // still lands on the 1st of the previous month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return format.format(calendar.getTime());
    }
}
