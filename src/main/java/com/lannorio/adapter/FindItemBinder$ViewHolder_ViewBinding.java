/*
 * Binds a FindItemBinder row's image and name views to the holder's fields, looking them up under
 * the row view passed in.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class FindItemBinder$ViewHolder_ViewBinding implements Unbinder {
  private FindItemBinder.ViewHolder target;

  /**
   * Only the two-argument form exists because a holder has no window; the row view is the search
   * root.
   */
  @UiThread
  public FindItemBinder$ViewHolder_ViewBinding(FindItemBinder.ViewHolder target, View source) {
    this.target = target;

    target.categoryIv = Utils.findRequiredViewAsType(source, R.id.category_iv, "field 'categoryIv'", GlideImageView.class);
    target.categoryTv = Utils.findRequiredViewAsType(source, R.id.category_tv, "field 'categoryTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindItemBinder.ViewHolder target = this.target;
    // Repeat calls throw because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryIv = null;
    target.categoryTv = null;
  }
}
