/*
 * Wires BindPhoneActivity to its layout. The phone and code inputs and the get-code button fill
 * activity fields. The get-code, back and submit buttons all report clicks to the one onClick,
 * which receives the clicked view. unbind clears the fields and listeners and can run only once.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  private View mGetCodeBtnView;

  private View backBtnView;

  private View submitBtnView;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.mMsgCodeEt = Utils.findRequiredViewAsType(source, R.id.msg_code_et, "field 'mMsgCodeEt'", EditText.class);
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", EditText.class);
    // The get-code button is both a field and a click source, so one lookup serves both the cast
    // and the listener.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", Button.class);
    mGetCodeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back and submit are looked up only to attach listeners; the activity keeps no field for
    // them, so only this binding holds them.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "method 'onClick'");
    submitBtnView = view;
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
    BindPhoneActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgCodeEt = null;
    target.mPhoneEt = null;
    target.mGetCodeBtn = null;

    // Each stored view drops its listener so none keeps the activity reachable after unbind.
    mGetCodeBtnView.setOnClickListener(null);
    mGetCodeBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    submitBtnView.setOnClickListener(null);
    submitBtnView = null;
  }
}
