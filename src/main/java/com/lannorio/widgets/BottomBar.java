/*
 * Keeps the tabs in the order added, each with a click listener that captures its index, and
 * tracks the selected index in mCurrentPosition, which starts at 0. The listener is optional and
 * may be set after the tabs are added, since clicks read mListener when they happen.
 */
package com.lannorio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's bottom bar: a row of equal-width tabs. The first tab added starts selected.
 * Tapping another tab selects it and tells the listener; tapping the selected one reports a
 * reselect.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> mTabs = new ArrayList<>();
    private int mCurrentPosition = 0;
    private OnTabSelectedListener mListener;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(final BottomBarTab tab) {
        // The index is fixed when the tab is added; nothing here removes tabs, so it stays the
        // tab's index in mTabs.
        final int position = mTabs.size();
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int prePosition = mCurrentPosition;
                if (position == prePosition) {
                    if (mListener != null) {
                        mListener.onTabReselected(position);
                    }
                    return;
                }
                // Example: with tab 0 selected, tapping tab 2 unselects tab 0, selects tab 2,
                // stores 2, then reports onTabSelected(2, 0) followed by onTabUnselected(0).
                mTabs.get(prePosition).setSelected(false);
                tab.setSelected(true);
                mCurrentPosition = position;
                if (mListener != null) {
                    mListener.onTabSelected(position, prePosition);
                    mListener.onTabUnselected(prePosition);
                }
            }
        });
        // Only the tab added at mCurrentPosition starts selected; every other tab is explicitly
        // set unselected.
        tab.setSelected(position == mCurrentPosition);
        mTabs.add(tab);
        // Zero width with weight 1 splits the bar's width equally among all tabs.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        return this;
    }

    public BottomBarTab getItem(int index) {
        return mTabs.get(index);
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
