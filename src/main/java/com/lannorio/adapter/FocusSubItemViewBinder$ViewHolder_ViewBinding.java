/*
 * Connects a FocusSubItemViewBinder.ViewHolder to its layout. The constructor fills the status
 * image, title and logo fields by id, and unbind nulls them and clears the target. No click
 * listener is set here, because the holder registers its own on the whole item view.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class FocusSubItemViewBinder$ViewHolder_ViewBinding implements Unbinder {
  private FocusSubItemViewBinder.ViewHolder target;

  @UiThread
  public FocusSubItemViewBinder$ViewHolder_ViewBinding(FocusSubItemViewBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.imgviewSubcategoryStatus = Utils.findRequiredViewAsType(source, R.id.imgview_subcategory_status, "field 'imgviewSubcategoryStatus'", ImageView.class);
    target.tvSubcategoryTitle = Utils.findRequiredViewAsType(source, R.id.tv_subcategory_title, "field 'tvSubcategoryTitle'", TextView.class);
    target.imgLgo = Utils.findRequiredViewAsType(source, R.id.lgo, "field 'imgLgo'", GlideImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusSubItemViewBinder.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgviewSubcategoryStatus = null;
    target.tvSubcategoryTitle = null;
    target.imgLgo = null;
  }
}
