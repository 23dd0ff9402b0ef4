/*
 * Binds a MeSecondBinder.ViewHolder to its row layout. The constructor looks up five required
 * child views by id and stores them in the holder's fields. It also attaches a click listener to
 * the operation view that forwards clicks to the holder's onClick. unbind reverses all of this and
 * can succeed only once per binding.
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

public class MeSecondBinder$ViewHolder_ViewBinding implements Unbinder {
  private MeSecondBinder.ViewHolder target;

  /**
   * Kept so that unbind can detach the click listener, because the holder has no field for this
   * view.
   */
  private View operationView;

  @UiThread
  public MeSecondBinder$ViewHolder_ViewBinding(final MeSecondBinder.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the quoted
    // field name appears in the error message.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", GlideImageView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.playNumberTv = Utils.findRequiredViewAsType(source, R.id.play_number_tv, "field 'playNumberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operation_iv, "method 'onClick'");
    operationView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding a click to
    // target.onClick.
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
    MeSecondBinder.ViewHolder target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.lengthTv = null;
    target.contentTv = null;
    target.playNumberTv = null;
    target.createTimeTv = null;

    // The listener is cleared before the reference is dropped, so the view no longer calls into
    // the released holder.
    operationView.setOnClickListener(null);
    operationView = null;
  }
}
