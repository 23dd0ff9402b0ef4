/*
 * Finds the five views of a comment row inside the given root view and stores each one into the
 * matching holder field, then clears those fields again on unbind. The constructor must run before
 * unbind, and unbind may run only once.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

import me.grantland.widget.AutofitTextView;

public class VideoComentsBinder$ViewHolder_ViewBinding implements Unbinder {
  private VideoComentsBinder.ViewHolder target;

  @UiThread
  public VideoComentsBinder$ViewHolder_ViewBinding(VideoComentsBinder.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.imgUserlogoItem = Utils.findRequiredViewAsType(source, R.id.img_userlogo_item, "field 'imgUserlogoItem'", GlideImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", AutofitTextView.class);
    target.imgComentAction = Utils.findRequiredViewAsType(source, R.id.img_coment_action, "field 'imgComentAction'", ImageView.class);
    target.tvComentsContent = Utils.findRequiredViewAsType(source, R.id.tv_coments_content, "field 'tvComentsContent'", AutofitTextView.class);
    target.tvComentsDate = Utils.findRequiredViewAsType(source, R.id.tv_coments_date, "field 'tvComentsDate'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoComentsBinder.ViewHolder target = this.target;
    // A null target means the fields were already cleared, so a second unbind throws instead of
    // silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUserlogoItem = null;
    target.tvUsername = null;
    target.imgComentAction = null;
    target.tvComentsContent = null;
    target.tvComentsDate = null;
  }
}
