package com.lannorio.utils;

import java.util.Locale;

public class FormatUtils {

    /**
     * Byte count as text for the download rows: under 1 KB in bytes ("512B"), above that with two
     * decimals in KB, MB or GB ("1.50MB").
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
