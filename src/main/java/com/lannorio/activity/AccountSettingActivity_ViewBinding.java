/*
 * Wires AccountSettingActivity to its layout: the avatar button, the two text inputs and the
 * submit button are stored in the activity's fields, and only the avatar button forwards clicks to
 * onClick. The one-argument constructor looks views up under the window's decor view, so it works
 * only after the content view is set. unbind reverses the wiring and can run once.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  private AccountSettingActivity target;

  private View imgBtnView;

  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // A missing id fails here with IllegalStateException naming the field and the method.
    view = Utils.findRequiredView(source, R.id.changehead, "field 'imgBtn' and method 'onClick'");
    target.imgBtn = Utils.castView(view, R.id.changehead, "field 'imgBtn'", ImageButton.class);
    imgBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname_et, "field 'nickname'", EditText.class);
    target.sign = Utils.findRequiredViewAsType(source, R.id.sign_et, "field 'sign'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSettingActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBtn = null;
    target.nickname = null;
    target.sign = null;
    target.submit = null;

    // Dropping the listener breaks the view's link back to the activity.
    imgBtnView.setOnClickListener(null);
    imgBtnView = null;
  }
}
