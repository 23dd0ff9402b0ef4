/*
 * Builds its children in code: a 24dp square icon above an 11sp title, centered in a vertical
 * layout. The overridden setSelected, which BottomBar calls on clicks and when adding tabs, tints
 * the icon through a color filter and the title text with one shared color.
 */
package com.lannorio.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One tab of the main screen's bottom bar: an icon over a title. The selected tab is tinted blue,
 * the others grey.
 */
public class BottomBarTab extends LinearLayout {

    private static final int COLOR_SELECTED = Color.rgb(30, 136, 229);
    private static final int COLOR_NORMAL = Color.GRAY;

    private final ImageView mIcon;
    private final TextView mTitle;

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 24 dip converted to pixels for the screen density, for example 72px at density 3.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics());
        mIcon = new ImageView(context);
        mIcon.setImageResource(iconRes);
        addView(mIcon, new LayoutParams(size, size));
        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Applies the grey tint at construction; it must come after mIcon and mTitle are created,
        // because the override uses both.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = selected ? COLOR_SELECTED : COLOR_NORMAL;
        mIcon.setColorFilter(color);
        mTitle.setTextColor(color);
    }
}
