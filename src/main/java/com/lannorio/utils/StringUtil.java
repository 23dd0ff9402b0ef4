package com.lannorio.utils;

public class StringUtil {

    /**
     * True for null or "". A blank string of spaces is not empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
