/*
 * Wires LoginActivity to its layout. The account and password inputs, the get-code button and the
 * check box become activity fields. Five views (get-code, login, the user-protocol text, and the
 * weibo and weixin buttons) send clicks to the single onClick along with the clicked view. unbind
 * undoes this once.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View mGetCodeBtnView;

  private View loginBtnView;

  private View userProtocolTvView;

  private View weiboBtnView;

  private View weixinBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mAccountEt = Utils.findRequiredViewAsType(source, R.id.account_et, "field 'mAccountEt'", EditText.class);
    target.mPasswordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'mPasswordEt'", EditText.class);
    // The get-code button is cast to Button for the field and reused as the view that gets the
    // listener.
    view = Utils.findRequiredView(source, R.id.get_code_btn, "field 'mGetCodeBtn' and method 'onClick'");
    target.mGetCodeBtn = Utils.castView(view, R.id.get_code_btn, "field 'mGetCodeBtn'", Button.class);
    mGetCodeBtnView = view;
    // Each listener is debounced: a click arriving before the previous one is handled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The check box is read through its field only; no click handler is attached here.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A text view can take clicks too, so the protocol text is wired like the buttons.
    view = Utils.findRequiredView(source, R.id.user_protocol_tv, "method 'onClick'");
    userProtocolTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_btn, "method 'onClick'");
    weiboBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin_btn, "method 'onClick'");
    weixinBtnView = view;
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
    LoginActivity target = this.target;
    // Repeat calls throw because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountEt = null;
    target.mPasswordEt = null;
    target.mGetCodeBtn = null;
    target.mCheckBox = null;

    // Clearing listeners on all five click views releases the anonymous listeners that capture the
    // activity.
    mGetCodeBtnView.setOnClickListener(null);
    mGetCodeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    userProtocolTvView.setOnClickListener(null);
    userProtocolTvView = null;
    weiboBtnView.setOnClickListener(null);
    weiboBtnView = null;
    weixinBtnView.setOnClickListener(null);
    weixinBtnView = null;
  }
}
