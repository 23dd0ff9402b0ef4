/*
 * Binds ShowRoomActivity's toolbar title text and its fragment container to fields; no clicks are
 * wired. unbind nulls both fields once.
 */
package com.lannorio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;

public class ShowRoomActivity_ViewBinding implements Unbinder {
  private ShowRoomActivity target;

  @UiThread
  public ShowRoomActivity_ViewBinding(ShowRoomActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowRoomActivity_ViewBinding(ShowRoomActivity target, View source) {
    this.target = target;

    // If either id is missing, the bind fails here with IllegalStateException naming the field.
    target.title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'title'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container_fl, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRoomActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.container = null;
  }
}
