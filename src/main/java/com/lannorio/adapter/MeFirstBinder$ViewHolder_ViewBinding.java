/*
 * Connects a MeFirstBinder.ViewHolder to its layout. The constructor fills five view fields by id
 * and routes clicks on the operation icon to the holder's onClick, without storing that icon in a
 * holder field. unbind nulls the fields, detaches the listener and clears the target, and it
 * throws if called again.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class MeFirstBinder$ViewHolder_ViewBinding implements Unbinder {
  private MeFirstBinder.ViewHolder target;

  /**
   * The only reference to the operation icon, kept so unbind can detach its listener.
   */
  private View operationIvView;

  @UiThread
  public MeFirstBinder$ViewHolder_ViewBinding(final MeFirstBinder.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", GlideImageView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.playNumberTv = Utils.findRequiredViewAsType(source, R.id.play_number_tv, "field 'playNumberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operation_iv, "method 'onClick'");
    operationIvView = view;
    // Clicks that arrive before the main thread has handled the first one are dropped, so a double
    // tap reaches onClick once.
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
    MeFirstBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.lengthTv = null;
    target.contentTv = null;
    target.playNumberTv = null;
    target.createTimeTv = null;

    // Detaching the listener stops the icon from calling into the released holder.
    operationIvView.setOnClickListener(null);
    operationIvView = null;
  }
}
