/*
 * Connects a FirstFragVideoBinder.ViewHolder to its item layout. The constructor looks up four
 * views by id, stores them in the holder's fields, and routes clicks on the info icon to the
 * holder's onClick. unbind undoes both steps, so the holder no longer reaches the views.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

import me.grantland.widget.AutofitTextView;

public class FirstFragVideoBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which marks the binding as cleared.
   */
  private FirstFragVideoBinder.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the same view after the holder's field has
   * been nulled.
   */
  private View imgDialogInfoView;

  @UiThread
  public FirstFragVideoBinder$ViewHolder_ViewBinding(final FirstFragVideoBinder.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgVideoItem = Utils.findRequiredViewAsType(source, R.id.img_video_item, "field 'imgVideoItem'", GlideImageView.class);
    target.tvVideoName = Utils.findRequiredViewAsType(source, R.id.tv_video_name, "field 'tvVideoName'", TextView.class);
    target.tvVideoDuration = Utils.findRequiredViewAsType(source, R.id.tv_video_duration, "field 'tvVideoDuration'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.img_dialog_info, "field 'imgDialogInfo' and method 'onClick'");
    target.imgDialogInfo = Utils.castView(view, R.id.img_dialog_info, "field 'imgDialogInfo'", ImageView.class);
    imgDialogInfoView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a double tap reaches onClick once.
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
    FirstFragVideoBinder.ViewHolder target = this.target;
    // A second unbind call fails here rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoItem = null;
    target.tvVideoName = null;
    target.tvVideoDuration = null;
    target.imgDialogInfo = null;

    imgDialogInfoView.setOnClickListener(null);
    imgDialogInfoView = null;
  }
}
