/*
 * Measures a single file, or a folder by summing its files recursively, and prints the byte count
 * in B, KB, MB or GB.
 */
package com.dalvolor.read.util;

import java.io.File;
import java.text.DecimalFormat;

public class FileSizeUtil {

    /**
     * 文件或文件夹的大小，自动选择单位，如 "12.5KB"、"0B"
     */
    public static String getAutoFileOrFilesSize(String filePath) {
        return formatFileSize(getSize(new File(filePath)));
    }

    private static long getSize(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a missing or unreadable path, so such a path sums to 0 and
        // shows "0B".
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getSize(f);
            }
        }
        return size;
    }

    private static String formatFileSize(long size) {
        // "0.##" keeps at most two decimals and drops trailing zeros, so 1536 bytes gives "1.5KB".
        DecimalFormat df = new DecimalFormat("0.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return df.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return df.format(size / (1024d * 1024)) + "MB";
        }
        return df.format(size / (1024d * 1024 * 1024)) + "GB";
    }
}
