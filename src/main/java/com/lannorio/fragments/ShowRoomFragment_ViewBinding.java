/*
 * Binds ShowRoomFragment's single RecyclerView by id and clears it in unbind, which may run only
 * once.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;

public class ShowRoomFragment_ViewBinding implements Unbinder {
  private ShowRoomFragment target;

  @UiThread
  public ShowRoomFragment_ViewBinding(ShowRoomFragment target, View source) {
    this.target = target;

    // Fails with an error naming mRecyclerView if recycler_view is absent or has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRoomFragment target = this.target;
    // Throws on a second unbind, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
