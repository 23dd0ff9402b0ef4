/*
 * Wires SettingActivity's five clickable views (the exit button, the account, download and safety
 * rows, and the back button) to the activity's onClick, passing the clicked view. No view is
 * stored in an activity field, so the activity reaches them only through that parameter. unbind
 * clears the listeners once.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View exitBtnView;

  private View accountSettingLlView;

  private View myDownloadLlView;

  private View safeSettingLlView;

  private View backBtnView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView returns a plain View, so no cast is needed for views used only as click
    // sources.
    view = Utils.findRequiredView(source, R.id.exit_btn, "method 'onClick'");
    exitBtnView = view;
    // The debouncing listener ignores a click that comes while a previous click is still being
    // handled, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_setting_ll, "method 'onClick'");
    accountSettingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_download_ll, "method 'onClick'");
    myDownloadLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_setting_ll, "method 'onClick'");
    safeSettingLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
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
    SettingActivity target = this.target;
    // target is nulled first so a second unbind throws instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With no fields to clear, unbind only detaches the five listeners and drops the stored views.
    exitBtnView.setOnClickListener(null);
    exitBtnView = null;
    accountSettingLlView.setOnClickListener(null);
    accountSettingLlView = null;
    myDownloadLlView.setOnClickListener(null);
    myDownloadLlView = null;
    safeSettingLlView.setOnClickListener(null);
    safeSettingLlView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
