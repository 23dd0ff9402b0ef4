package com.lannorio.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text shown collapsed to a few lines under a toggle; tapping the toggle shows all of it, and
 * tapping again collapses it. The toggle's arrow points down while collapsed, up while expanded.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 3;

    private final TextView mToggle;
    private final TextView mContent;
    private String mBtnText = "";
    private boolean mExpanded;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mToggle = new TextView(context);
        mToggle.setTextColor(Color.BLACK);
        mToggle.setTextSize(16);
        mToggle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mExpanded = !mExpanded;
                refresh();
            }
        });
        addView(mToggle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContent = new TextView(context);
        mContent.setTextColor(Color.DKGRAY);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        refresh();
    }

    /**
     * Shows new text, collapsed.
     */
    public void updateUI(String content) {
        mContent.setText(content);
        mExpanded = false;
        refresh();
    }

    public void setExpandBtnText(String text) {
        mBtnText = text == null ? "" : text;
        refresh();
    }

    private void refresh() {
        mContent.setMaxLines(mExpanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        mToggle.setText(mBtnText + (mExpanded ? " ▲" : " ▼"));
    }
}
