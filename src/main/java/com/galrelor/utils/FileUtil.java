/*
 * Ensures a directory path exists, creating any missing parents.
 */
package com.galrelor.utils;

import java.io.File;

public class FileUtil {

    /**
     * 创建目录（包括缺少的上级目录）。True when the directory exists afterwards; false when the
     * path is a file or the directory cannot be made.
     */
    public static boolean makeDir(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        if (dir.exists()) {
            // An existing plain file at the path is left alone and gives false.
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }
}
