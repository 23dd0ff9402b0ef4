/*
 * Connects a video row's holder to its layout. The constructor finds ten views by id, stores each
 * into the matching holder field, and wires the download icon and the dot icon to the holder's
 * onClick through debouncing listeners. References to those two clickable views are kept here so
 * unbind can detach their listeners. unbind clears the target first, then every holder field, then
 * the listeners, and throws if it is called a second time.
 */
package com.lannorio.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

import me.grantland.widget.AutofitTextView;

public class VideoDetailListBinder$ViewHolder_ViewBinding implements Unbinder {
  private VideoDetailListBinder.ViewHolder target;

  /**
   * Kept only so unbind can remove this view's click listener after the holder field has been
   * nulled.
   */
  private View imgDownloanActionView;

  private View imgPointView;

  @UiThread
  public VideoDetailListBinder$ViewHolder_ViewBinding(final VideoDetailListBinder.ViewHolder target,
      View source) {
    this.target = target;

    target.imgVideoalbumItem = Utils.findRequiredViewAsType(source, R.id.img_videoalbum_item, "field 'imgVideoalbumItem'", GlideImageView.class);
    // The view is looked up once and serves both as the typed field and as the click source. The
    // message names the field and the method for the error thrown when the id is absent.
    View view = Utils.findRequiredView(source, R.id.img_downloan_action, "field 'imgDownloanAction' and method 'onClick'");
    target.imgDownloanAction = Utils.castView(view, R.id.img_downloan_action, "field 'imgDownloanAction'", ImageView.class);
    imgDownloanActionView = view;
    // The debouncing listener ignores a second click that arrives before the first one has
    // finished being handled on the main thread, then forwards the click to the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvVideoTime = Utils.findRequiredViewAsType(source, R.id.tv_video_time, "field 'tvVideoTime'", AutofitTextView.class);
    target.tvVideoTitle = Utils.findRequiredViewAsType(source, R.id.tv_video_title, "field 'tvVideoTitle'", AutofitTextView.class);
    // Reuses the local view variable for the second clickable view, the dot icon.
    view = Utils.findRequiredView(source, R.id.img_point, "field 'imgPoint' and method 'onClick'");
    target.imgPoint = Utils.castView(view, R.id.img_point, "field 'imgPoint'", ImageView.class);
    imgPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", ProgressBar.class);
    target.tvPeopleVisitnumbre = Utils.findRequiredViewAsType(source, R.id.tv_people_visitnumbre, "field 'tvPeopleVisitnumbre'", AutofitTextView.class);
    target.tvVideoDate = Utils.findRequiredViewAsType(source, R.id.tv_video_date, "field 'tvVideoDate'", AutofitTextView.class);
    // Binding goes by id, not by name, so tv_has_download fills tvHasDownloadSize.
    target.tvHasDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_has_download, "field 'tvHasDownloadSize'", AutofitTextView.class);
    target.tvSpeedDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_speed_download, "field 'tvSpeedDownloadSize'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailListBinder.ViewHolder target = this.target;
    // Clearing target first makes a repeated unbind fail here, before it reaches the already-null
    // listener views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoalbumItem = null;
    target.imgDownloanAction = null;
    target.tvVideoTime = null;
    target.tvVideoTitle = null;
    target.imgPoint = null;
    target.progressDownload = null;
    target.tvPeopleVisitnumbre = null;
    target.tvVideoDate = null;
    target.tvHasDownloadSize = null;
    target.tvSpeedDownloadSize = null;

    // The listeners capture target, so removing them drops the last references from these views to
    // the holder.
    imgDownloanActionView.setOnClickListener(null);
    imgDownloanActionView = null;
    imgPointView.setOnClickListener(null);
    imgPointView = null;
  }
}
