/*
 * Reserves a one-pixel gap under rows in getItemOffsets and paints a light grey rectangle into
 * that gap in onDraw. Both methods ask isLast, so the last item gets neither the gap nor the line.
 */
package com.lannorio.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A 1px grey line below each row of a list but the last. The callers' lists are all vertical, so
 * the orientation they pass is not used.
 */
public class MyDividerItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();

    public MyDividerItemDecoration(Context context, int orientation) {
        mPaint.setColor(Color.LTGRAY);
    }

    /**
     * Compares the child's adapter position with the last index; with 5 items, only the child at
     * position 4 counts as last.
     */
    private boolean isLast(View child, RecyclerView parent) {
        return parent.getChildAdapterPosition(child) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Without an adapter there is no item count to compare against, so no gap is reserved.
        if (parent.getAdapter() == null || isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, 1);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getAdapter() == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Adding translationY makes the line follow a row while it is animated.
            int top = child.getBottom() + Math.round(child.getTranslationY());
            // Spans the width inside the list's horizontal padding and is one pixel tall, which
            // fills the gap reserved by getItemOffsets.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + 1, mPaint);
        }
    }
}
