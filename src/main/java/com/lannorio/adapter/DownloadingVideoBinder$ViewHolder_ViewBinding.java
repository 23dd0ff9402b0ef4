/*
 * Connects a DownloadingVideoBinder.ViewHolder to the views of one inflated row. The constructor
 * looks up eight views by id into the holder's fields and gives two of them, the action icon and
 * the point icon, click listeners that call the holder's onClick. unbind undoes this once by
 * clearing the holder's fields and those two listeners, so it must follow the constructor and may
 * not run twice.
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
import com.lannorio.widgets.NumberProgressBar;
import com.sunfusheng.glideimageview.GlideImageView;

import me.grantland.widget.AutofitTextView;

public class DownloadingVideoBinder$ViewHolder_ViewBinding implements Unbinder {
  private DownloadingVideoBinder.ViewHolder target;

  /**
   * Kept so unbind can remove the click listener from the action icon; the next field does the
   * same for the point icon.
   */
  private View view2131296437;

  private View view2131296441;

  @UiThread
  public DownloadingVideoBinder$ViewHolder_ViewBinding(
      final DownloadingVideoBinder.ViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgVideoalbumItem = Utils.findRequiredViewAsType(source, R.id.img_videoalbum_item, "field 'imgVideoalbumItem'", GlideImageView.class);
    // A required lookup fails with an exception naming the field if the layout lacks the id. The
    // view is found once, then cast into the holder and also stored here because it carries a
    // listener that unbind must remove.
    view = Utils.findRequiredView(source, R.id.img_downloan_action, "field 'imgDownloanAction' and method 'onClick'");
    target.imgDownloanAction = Utils.castView(view, R.id.img_downloan_action, "field 'imgDownloanAction'", ImageView.class);
    view2131296437 = view;
    // ButterKnife's debouncing listener drops clicks that arrive before it re-enables itself, then
    // hands the view to onClick, which tells the two icons apart by id.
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
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressDownload = Utils.findRequiredViewAsType(source, R.id.progress_download, "field 'progressDownload'", NumberProgressBar.class);
    target.tvHasDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_has_download, "field 'tvHasDownloadSize'", AutofitTextView.class);
    target.tvSpeedDownloadSize = Utils.findRequiredViewAsType(source, R.id.tv_speed_download, "field 'tvSpeedDownloadSize'", AutofitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DownloadingVideoBinder.ViewHolder target = this.target;
    // Clearing target right after this check makes a second unbind fail here instead of touching
    // the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVideoalbumItem = null;
    target.imgDownloanAction = null;
    target.tvVideoTime = null;
    target.tvVideoTitle = null;
    target.imgPoint = null;
    target.progressDownload = null;
    target.tvHasDownloadSize = null;
    target.tvSpeedDownloadSize = null;

    view2131296437.setOnClickListener(null);
    view2131296437 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;
  }
}
