package com.lannorio.widgets;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of 40dp rows: scrolling snaps a row to the middle, and the middle row is the
 * selected one (drawn black and larger, the others grey). The listener names each row and hears
 * when the selection changes.
 */
public class WheelItemRecyclerView extends RecyclerView {

    private static final int VISIBLE_ROWS = 5;

    private final int mRowHeight;
    private List<?> mData = new ArrayList<>();
    private OnSelectListener mListener;
    private int mSelected = 0;

    public WheelItemRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRowHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        setClipToPadding(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setLayoutManager(new LinearLayoutManager(context));
        new LinearSnapHelper().attachToRecyclerView(this);
        setAdapter(new WheelAdapter());
    }

    /**
     * Five rows tall unless the layout gives an exact height.
     */
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            heightSpec = MeasureSpec.makeMeasureSpec(mRowHeight * VISIBLE_ROWS, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Pads top and bottom so that the first and last rows can reach the middle.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int pad = (h - mRowHeight) / 2;
        setPadding(0, pad, 0, pad);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mData.isEmpty()) {
            return;
        }
        // Once snapped, the scroll offset is the middle row's index times the row height.
        int position = Math.round(computeVerticalScrollOffset() / (float) mRowHeight);
        position = Math.max(0, Math.min(position, mData.size() - 1));
        if (position != mSelected) {
            mSelected = position;
            getAdapter().notifyDataSetChanged();
            if (mListener != null) {
                mListener.onSelect(position);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mListener = listener;
    }

    /**
     * Shows new rows with the first one selected.
     */
    public void setData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mSelected = 0;
        getAdapter().notifyDataSetChanged();
        scrollToPosition(0);
    }

    /** The index of the middle row. */
    public int getSelected() {
        return mSelected;
    }

    public interface OnSelectListener {
        void onSelect(int position);

        /** The label of row position. */
        String getText(int position);
    }

    private class WheelAdapter extends Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView tv = new TextView(parent.getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, mRowHeight));
            return new ViewHolder(tv) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            TextView tv = (TextView) holder.itemView;
            tv.setText(mListener != null ? mListener.getText(position) : "");
            boolean selected = position == mSelected;
            tv.setTextColor(selected ? Color.BLACK : Color.GRAY);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 15);
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }
}
