/*
 * Measures, formats and empties the app's cache, taking the external cache directory into account
 * only while external storage is mounted. getCacheSize sums both trees through the recursive
 * getFolderSize; getTotalCacheSize formats that sum and comparisonOfSize compares it with a
 * megabyte limit, while clearAllCache walks the same directories through deleteDirContent. Nothing
 * is remembered between calls, so every query walks the disk again.
 */
package com.galrelor.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存：内部缓存目录（getCacheDir）加外部缓存目录（getExternalCacheDir，仅在外部存储挂载时）。
 */
public class CleanMessageUtil {

    /**
     * 缓存总大小，格式化后的文本，例如 "0B"、"12.50KB"、"3.20MB"。
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        return getFormatSize(getCacheSize(context));
    }

    /**
     * 清除缓存：删除两个缓存目录里的全部内容，目录本身保留。
     */
    public static void clearAllCache(Context context) {
        deleteDirContent(context.getCacheDir());
        if (isExternalMounted()) {
            deleteDirContent(context.getExternalCacheDir());
        }
    }

    /**
     * 缓存是否已超过 mb 兆字节。For example 100 is true from 100 MB + 1 byte on.
     */
    public static boolean comparisonOfSize(Context context, int mb) {
        // The cast to long comes before the multiplication so a large mb cannot overflow int: 4096
        // * 1024 * 1024 is 2^32.
        return getCacheSize(context) > (long) mb * 1024 * 1024;
    }

    private static long getCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (isExternalMounted()) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return size;
    }

    private static boolean isExternalMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Sum of the lengths of all files below dir; a missing dir counts as 0.
     */
    private static long getFolderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        // listFiles returns null when the directory cannot be read, and such a directory then
        // counts as 0.
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteDirContent(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Children first: File.delete removes only empty directories, so a subdirectory must
            // be emptied before its own delete.
            if (file.isDirectory()) {
                deleteDirContent(file);
            }
            // The result is ignored; a file that cannot be deleted stays and still counts toward
            // the next size.
            file.delete();
        }
    }

    /**
     * 格式化大小：B / KB / MB / GB / TB，保留两位小数（四舍五入）。
     */
    private static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < units.length - 1);
        // Double.toString gives the double's shortest decimal text, so the rounding works on that
        // text rather than on the exact binary expansion.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[unit];
    }
}
