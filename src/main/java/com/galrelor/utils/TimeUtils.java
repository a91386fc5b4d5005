/*
 * Turns a count of seconds into display text, either a clock-style string for playback lengths or
 * a Chinese hours/minutes/seconds string for durations. Both methods split the count the same way.
 */
package com.galrelor.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * 秒数格式化为播放时长：不足一小时 "mm:ss"，否则 "HH:mm:ss"。For example 75 gives "01:15"
     * and 3725 gives "01:02:05". Null or a negative value gives "00:00".
     */
    public static String getTimeString(Long seconds) {
        if (seconds == null || seconds < 0) {
            return "00:00";
        }
        // The parts come from division and remainder. For 4000, 4000 / 3600 = 1 hour, 4000 % 3600
        // = 400 and 400 / 60 = 6 minutes, and 4000 % 60 = 40 seconds, giving "01:06:40".
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    /**
     * 秒数格式化为中文时长，前面为 0 的单位省略。For example 95 gives "1分35秒", 3605 gives
     * "1小时0分5秒" and 40 gives "40秒". A negative value counts as 0, giving "0秒".
     */
    public static String getTimeWithChiese(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hour = seconds / 3600;
        long minute = seconds % 3600 / 60;
        long second = seconds % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }
}
