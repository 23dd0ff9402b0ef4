// Stand-in for com.blankj:utilcode (StringUtils): null-or-empty check.
package com.blankj.utilcode.util;

public final class StringUtils {

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
