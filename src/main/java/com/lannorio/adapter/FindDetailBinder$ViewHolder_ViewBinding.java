/*
 * Connects a FindDetailBinder.ViewHolder to its row. The constructor finds the image and four text
 * views by id and stores them in the holder's fields, and each lookup fails with an exception
 * naming the field if the layout lacks the id. unbind clears all five fields and throws if called
 * a second time; no listeners are set here, because the binder handles the image tap itself
 * through RxView.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class FindDetailBinder$ViewHolder_ViewBinding implements Unbinder {
  private FindDetailBinder.ViewHolder target;

  @UiThread
  public FindDetailBinder$ViewHolder_ViewBinding(FindDetailBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", GlideImageView.class);
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.length_tv, "field 'lengthTv'", TextView.class);
    target.contentTv = Utils.findRequiredViewAsType(source, R.id.content_tv, "field 'contentTv'", TextView.class);
    target.playNumberTv = Utils.findRequiredViewAsType(source, R.id.play_number_tv, "field 'playNumberTv'", TextView.class);
    target.createTimeTv = Utils.findRequiredViewAsType(source, R.id.create_time_tv, "field 'createTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDetailBinder.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageIv = null;
    target.lengthTv = null;
    target.contentTv = null;
    target.playNumberTv = null;
    target.createTimeTv = null;
  }
}
