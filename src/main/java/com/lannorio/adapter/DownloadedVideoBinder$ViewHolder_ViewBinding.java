/*
 * Connects the views of a DownloadedVideoBinder.ViewHolder to their layout ids and sends clicks on
 * the action icon and the point icon to the holder's onClick. The constructor looks up each
 * required view in source and assigns it to the matching holder field. It also keeps the two
 * clickable views so that their listeners can be removed later. unbind reverses all of this and
 * may run only once per binding, because a second call throws.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

import me.grantland.widget.AutofitTextView;

public class DownloadedVideoBinder$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder until unbind. Null means the bindings are already cleared, and the guard in
   * unbind checks exactly that.
   */
  private DownloadedVideoBinder.ViewHolder target;

  /**
   * Kept only so that unbind can detach the click listener it set on this view.
   */
  private View imgDownloanActionView;

  private View imgPointView;

  @UiThread
  public DownloadedVideoBinder$ViewHolder_ViewBinding(final DownloadedVideoBinder.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.imgVideoalbumItem = Utils.findRequiredViewAsType(source, R.id.img_videoalbum_item, "field 'imgVideoalbumItem'", GlideImageView.class);
    // A single lookup feeds both the field and the click listener, and the description string
    // names both in the error raised when the id is missing from source.
    view = Utils.findRequiredView(source, R.id.img_downloan_action, "field 'imgDownloanAction' and method 'onClick'");
    target.imgDownloanAction = Utils.castView(view, R.id.img_downloan_action, "field 'imgDownloanAction'", ImageView.class);
    imgDownloanActionView = view;
    // Forwards the clicked view to the holder's onClick, which switches on the view id to decide
    // what to do.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", AutofitTextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", AutofitTextView.class);
    view = Utils.findRequiredView(source, R.id.img_point, "field 'imgPoint' and method 'onClick'");
    target.imgPoint = Utils.castView(view, R.id.img_point, "field 'imgPoint'", ImageView.class);
    imgPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPeopleVisitnumbre = Utils.findRequiredViewAsType(source, R.id.tv_people_visitnumbre, "field 'tvPeopleVisitnumbre'", AutofitTextView.class);
    target.tvVideoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tvVideoDate'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadedVideoBinder.ViewHolder target = this.target;
    // This check makes a repeated unbind fail loudly rather than silently clearing fields on a
    // holder that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoalbumItem = null;
    target.imgDownloanAction = null;
    target.tvVideoTime = null;
    target.tvVideoTitle = null;
    target.imgPoint = null;
    target.tvPeopleVisitnumbre = null;
    target.tvVideoDate = null;

    // The anonymous listeners capture target. Removing them stops the views from keeping the
    // holder reachable after unbind.
    imgDownloanActionView.setOnClickListener(null);
    imgDownloanActionView = null;
    imgPointView.setOnClickListener(null);
    imgPointView = null;
  }
}
