/*
 * Binds MeSecondFragment's RecyclerView and SmartRefreshLayout by id, storing them into the
 * fragment's fields; unbind sets both back to null.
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

public class MeSecondFragment_ViewBinding implements Unbinder {
  private MeSecondFragment target;

  @UiThread
  public MeSecondFragment_ViewBinding(MeSecondFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent from source or the view is
    // of another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeSecondFragment target = this.target;
    // unbind works once, because the second call finds target cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.refreshLayout = null;
  }
}
