/*
 * Turns millisecond spans into clock text for the player's position and the seek box.
 */
package com.talbedex.kunlun.live.utils;

import java.util.Locale;

public class TimeFormater {

    /**
     * Formats a span in ms as mm:ss, or HH:mm:ss from one hour up. Hours are not wrapped into
     * days, so 30 hours reads 30:00:00. Parts of a second are dropped and a negative span reads
     * as 0.
     */
    public static String formatMs(long ms) {
        // For example, 3725999 ms is 3725 s, which gives hours 1, minutes 2 and seconds 5, so the
        // text is 01:02:05.
        long totalSeconds = Math.max(0, ms) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
