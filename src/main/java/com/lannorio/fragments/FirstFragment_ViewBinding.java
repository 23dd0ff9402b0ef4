/*
 * Connects FirstFragment to its layout: the constructor looks up the list and refresh views into
 * the fragment's fields and routes both toolbar icons to toolbarClick. unbind undoes all of this
 * and may run only once per binding.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  private View view2131296430;

  private View view2131296433;

  @UiThread
  public FirstFragment_ViewBinding(final FirstFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not of the requested type.
    target.fragRecyviewMain = Utils.findRequiredViewAsType(source, R.id.frag_recyview_main, "field 'fragRecyviewMain'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_action_left, "method 'toolbarClick'");
    view2131296430 = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_right, "method 'toolbarClick'");
    view2131296433 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toolbarClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstFragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragRecyviewMain = null;
    target.refreshLayout = null;

    // Removing the listeners stops the views from holding a reference to the fragment.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296433.setOnClickListener(null);
    view2131296433 = null;
  }
}
