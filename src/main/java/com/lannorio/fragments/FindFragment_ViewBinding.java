/*
 * Binds FindFragment's views: the constructor looks up two RecyclerViews, the refresh layout and
 * the CarouselView by id and stores them into the fragment's fields, then routes clicks on the
 * download and search icons to the fragment's onClick. unbind reverses all of this and may run
 * only once.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.lannorio.utils.CarouselView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FindFragment_ViewBinding implements Unbinder {
  private FindFragment target;

  /**
   * Kept only so unbind can remove this view's click listener.
   */
  private View findDownloadIvView;

  private View findSearchIvView;

  @UiThread
  public FindFragment_ViewBinding(final FindFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent from
    // source or the view has another type; the target fields must be non-private because this
    // class assigns them directly.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mItemRecyclerView = Utils.findRequiredViewAsType(source, R.id.item_recycler_view, "field 'mItemRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.kanner = Utils.findRequiredViewAsType(source, R.id.kanner, "field 'kanner'", CarouselView.class);
    view = Utils.findRequiredView(source, R.id.find_download_iv, "method 'onClick'");
    findDownloadIvView = view;
    // The debouncing listener filters rapid repeat clicks, and doClick passes on the tapped view,
    // so one onClick receives both icons' clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_search_iv, "method 'onClick'");
    findSearchIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FindFragment target = this.target;
    // target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mItemRecyclerView = null;
    target.refreshLayout = null;
    target.kanner = null;

    findDownloadIvView.setOnClickListener(null);
    findDownloadIvView = null;
    findSearchIvView.setOnClickListener(null);
    findSearchIvView = null;
  }
}
