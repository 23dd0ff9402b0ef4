/*
 * Connects the view with id teddd in the given layout to WechatSecondTabFragment.testClick through
 * a debouncing click listener. The listener is removed again on unbind.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class WechatSecondTabFragment_ViewBinding implements Unbinder {
  private WechatSecondTabFragment target;

  private View teddView;

  @UiThread
  public WechatSecondTabFragment_ViewBinding(final WechatSecondTabFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing from source; the error message names the method the view was
    // bound for.
    view = Utils.findRequiredView(source, R.id.teddd, "method 'testClick'");
    teddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.testClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Because target is cleared on the first unbind, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    teddView.setOnClickListener(null);
    teddView = null;
  }
}
