/*
 * Fills a MeThirdBinder.ViewHolder's view fields from the inflated row and routes clicks on
 * R.id.operation_iv to the holder's onClick; unbind undoes both. The constructor runs once per
 * holder. unbind may then run once, since it nulls target and a second call throws.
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

public class MeThirdBinder$ViewHolder_ViewBinding implements Unbinder {
  private MeThirdBinder.ViewHolder target;

  /**
   * Kept only so unbind can detach the click listener, because the holder has no field for this
   * view.
   */
  private View operationIv;

  @UiThread
  public MeThirdBinder$ViewHolder_ViewBinding(final MeThirdBinder.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // text names the field in that error.
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", GlideImageView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.playNumberTv = Utils.findRequiredViewAsType(source, R.id.play_number_tv, "field 'playNumberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.operation_iv, "method 'onClick'");
    operationIv = view;
    // Debounced so quick repeated taps don't call the holder's onClick more than once.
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
    MeThirdBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.lengthTv = null;
    target.contentTv = null;
    target.playNumberTv = null;
    target.createTimeTv = null;

    operationIv.setOnClickListener(null);
    operationIv = null;
  }
}
