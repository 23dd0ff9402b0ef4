/*
 * Draws the bar in onDraw from mProgress and mMax, which change only through the setters, each of
 * which redraws. onMeasure makes the view as tall as the label's text plus vertical padding and
 * takes the width from the parent. The filled length is scaled over the width left after the label
 * and its gap.
 */
package com.lannorio.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A horizontal progress bar with the percentage written at the end of the filled part: the filled
 * part, then "NN%", then the rest of the bar.
 */
public class NumberProgressBar extends View {

    private int mMax = 100;
    private int mProgress = 0;
    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBarHeight;
    private final float mTextGap;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        mBarHeight = 2 * dp;
        mTextGap = 4 * dp;
        mReachedPaint.setColor(Color.rgb(30, 136, 229));
        mUnreachedPaint.setColor(Color.LTGRAY);
        mTextPaint.setColor(Color.rgb(30, 136, 229));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    /**
     * Values of 0 or less are ignored, which keeps the divisions in onDraw away from zero; the
     * stored progress is not re-clamped to a new max.
     */
    public void setMax(int max) {
        if (max > 0) {
            mMax = max;
            invalidate();
        }
    }

    /**
     * Kept within 0..max.
     */
    public void setProgress(int progress) {
        // Example: with max 100, setProgress(150) stores 100 and setProgress(-5) stores 0.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height from ascent to descent of the label text; the 2dp bar fits inside it.
        int height = (int) (mTextPaint.descent() - mTextPaint.ascent()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 100L makes the product a long so it can't overflow int; for example 37 of max 200 gives
        // 3700 / 200 = 18%.
        String text = (int) (mProgress * 100L / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // The text slides along the bar, but never past its right end.
        float reachedEnd = left + (right - left - textWidth - mTextGap) * mProgress / mMax;
        // At 0% reachedEnd equals left, so no filled part is drawn and the label starts at the
        // left padding.
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }
        // Example: width 300, no padding, text 30 wide, gap 12, progress 50 of 100: reachedEnd is
        // (300 - 30 - 12) * 0.5 = 129, and the text starts at 135.
        float textStart = reachedEnd > left ? reachedEnd + mTextGap / 2 : left;
        // Shifting the baseline by half of descent plus ascent centers the text vertically on the
        // bar.
        canvas.drawText(text, textStart, centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2, mTextPaint);
        float unreachedStart = textStart + textWidth + mTextGap / 2;
        // At 100% unreachedStart lands exactly on right, so no grey part is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
