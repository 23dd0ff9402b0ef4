/*
 * Fills MyFocusedItemViewBinder.ViewHolder's only view field, the subcategory title TextView, from
 * the inflated row, and unbind clears it. No click listeners are set. unbind may run once; a
 * second call finds target null and throws.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;

public class MyFocusedItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private MyFocusedItemViewBinder.ViewHolder target;

  @UiThread
  public MyFocusedItemViewBinder$ViewHolder_ViewBinding(MyFocusedItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing from source or the view is not a TextView.
    target.tvSubcategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_title, "field 'tvSubcategoryTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusedItemViewBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSubcategoryTitle = null;
  }
}
