// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh.layout): a layout around one scrolling child where
// pulling down at the child's top refreshes and pulling up at its bottom loads more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final int triggerDistance;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private boolean refreshing;
    private boolean loading;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private float downY;
    private int pull; // 1 pulling down (refresh), -1 pulling up (load more), 0 none

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = (int) (48 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
    }

    @Override
    public void finishRefresh() {
        // This stub only clears the flag; the library also animates its header back out of view.
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        track(ev);
        return pull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    private void track(MotionEvent ev) {
        View content = getChildCount() > 0 ? getChildAt(0) : null;
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (pull == 0 && content != null && Math.abs(dy) > touchSlop && !refreshing && !loading) {
                    if (dy > 0 && enableRefresh && refreshListener != null && !content.canScrollVertically(-1)) {
                        pull = 1;
                    } else if (dy < 0 && enableLoadMore && loadMoreListener != null
                            && !content.canScrollVertically(1)) {
                        pull = -1;
                    }
                }
                if (pull != 0) {
                    // This stub moves only the content, by half the drag; the library shows a
                    // header or footer view in the gap.
                    content.setTranslationY(pull * dy > 0 ? dy / 2 : 0);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pull == 1 && dy >= triggerDistance) {
                    refreshing = true;
                    refreshListener.onRefresh(this);
                } else if (pull == -1 && -dy >= triggerDistance) {
                    loading = true;
                    loadMoreListener.onLoadMore(this);
                }
                // the pull ends as on cancel
            case MotionEvent.ACTION_CANCEL:
                if (pull != 0 && content != null) {
                    content.setTranslationY(0);
                }
                pull = 0;
                break;
            default:
                break;
        }
    }
}
