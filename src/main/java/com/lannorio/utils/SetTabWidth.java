package com.lannorio.utils;

import android.support.design.widget.TabLayout;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import java.lang.reflect.Field;

public class SetTabWidth {

    /**
     * Narrows each tab (and so its indicator) by giving it left and right margins in dip, while
     * the tabs keep equal widths. TabLayout keeps its tab strip private, so it is read by
     * reflection ("slidingTabIndicator" in design 28). If it can't be read, the tabs are left as
     * they are.
     */
    public static void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        LinearLayout strip;
        try {
            Field field = TabLayout.class.getDeclaredField("slidingTabIndicator");
            field.setAccessible(true);
            strip = (LinearLayout) field.get(tabs);
        } catch (Exception e) {
            return;
        }
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip,
                tabs.getResources().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip,
                tabs.getResources().getDisplayMetrics());
        for (int i = 0; i < strip.getChildCount(); i++) {
            View child = strip.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }
}
