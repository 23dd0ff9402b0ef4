/*
 * Looks up VideoDownloadedFragment's RecyclerView and SmartRefreshLayout by id and stores them in
 * its fields; unbind clears both, only once.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoDownloadedFragment_ViewBinding implements Unbinder {
  private VideoDownloadedFragment target;

  @UiThread
  public VideoDownloadedFragment_ViewBinding(VideoDownloadedFragment target, View source) {
    this.target = target;

    // Fails with an error naming fragRecyviewMain if frag_recyview_main is absent or not a
    // RecyclerView; the next line checks refreshLayout the same way.
    target.fragRecyviewMain = Utils.findRequiredViewAsType(source, R.id.frag_recyview_main, "field 'fragRecyviewMain'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDownloadedFragment target = this.target;
    // Throws on a repeat call, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragRecyviewMain = null;
    target.refreshLayout = null;
  }
}
