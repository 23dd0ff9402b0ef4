/*
 * Wires FocusActivity's views. The constructor looks up the edit label and the RecyclerView inside
 * source, stores them in the activity's fields and routes debounced clicks on the label to
 * onClick; unbind reverses all of this.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class FocusActivity_ViewBinding implements Unbinder {
  private FocusActivity target;

  private View tvActionEditView;

  @UiThread
  public FocusActivity_ViewBinding(FocusActivity target) {
    // Without an explicit source, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FocusActivity_ViewBinding(final FocusActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_action_edit, "field 'tvActionEdit' and method 'onClick'");
    target.tvActionEdit = Utils.castView(view, R.id.tv_action_edit, "field 'tvActionEdit'", TextView.class);
    tvActionEditView = view;
    // The debouncing listener drops taps that arrive before the previous tap's handling has been
    // reset, so one quick double tap toggles edit mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fragRecyviewMain = Utils.findRequiredViewAsType(source, R.id.frag_recyview_main, "field 'fragRecyviewMain'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusActivity target = this.target;
    // unbind works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvActionEdit = null;
    target.fragRecyviewMain = null;

    tvActionEditView.setOnClickListener(null);
    tvActionEditView = null;
  }
}
