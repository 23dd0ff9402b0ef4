/*
 * Connects an ExpandalbleItemViewBinder.ViewHolder to its row. The constructor finds the
 * ExpandableTextView by id and stores it in the holder, failing with an exception if the layout
 * lacks it, and unbind clears that field once and throws if called a second time.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.lannorio.widgets.ExpandableTextView;

public class ExpandalbleItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private ExpandalbleItemViewBinder.ViewHolder target;

  @UiThread
  public ExpandalbleItemViewBinder$ViewHolder_ViewBinding(
      ExpandalbleItemViewBinder.ViewHolder target, View source) {
    this.target = target;

    target.cb_qstn_dtl_header_desc_tv = Utils.findRequiredViewAsType(source, R.id.cb_qstn_dtl_header_desc_tv, "field 'cb_qstn_dtl_header_desc_tv'", ExpandableTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpandalbleItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cb_qstn_dtl_header_desc_tv = null;
  }
}
