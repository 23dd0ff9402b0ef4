/*
 * Wires VideoDetailActivity to its layout. Five action images for like, collect, report, share and
 * download each become a field and send clicks to onClick along with the clicked view. The video
 * player, tab bar and pager also become fields, and the tab titles are loaded from a string-array
 * resource. unbind nulls the eight view fields and detaches the five listeners, once only.
 */
package com.lannorio.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.lannorio.widgets.helper.MyJZVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  private View imgActionLikeView;

  private View imgActionCollectView;

  private View imgActionReportView;

  private View imgActionShareView;

  private View imgActionDownloadView;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each action image needs both a field and a listener, so the looked-up view is cast once for
    // the field and kept in a separate member for unbind.
    view = Utils.findRequiredView(source, R.id.img_action_like, "field 'imgActionLike' and method 'onClick'");
    target.imgActionLike = Utils.castView(view, R.id.img_action_like, "field 'imgActionLike'", ImageView.class);
    imgActionLikeView = view;
    // Debouncing drops a click that arrives before the previous one has been handled, so a double
    // tap does not fire the action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_collect, "field 'imgActionCollect' and method 'onClick'");
    target.imgActionCollect = Utils.castView(view, R.id.img_action_collect, "field 'imgActionCollect'", ImageView.class);
    imgActionCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_report, "field 'imgActionReport' and method 'onClick'");
    target.imgActionReport = Utils.castView(view, R.id.img_action_report, "field 'imgActionReport'", ImageView.class);
    imgActionReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_share, "field 'imgActionShare' and method 'onClick'");
    target.imgActionShare = Utils.castView(view, R.id.img_action_share, "field 'imgActionShare'", ImageView.class);
    imgActionShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_action_download, "field 'imgActionDownload' and method 'onClick'");
    target.imgActionDownload = Utils.castView(view, R.id.img_action_download, "field 'imgActionDownload'", ImageView.class);
    imgActionDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The player is cast to MyJZVideoPlayerStandard; a layout holding another type fails here with
    // IllegalStateException.
    target.jcVideo = Utils.findRequiredViewAsType(source, R.id.jc_video, "field 'jcVideo'", MyJZVideoPlayerStandard.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);

    // Titles come from resources rather than views and are read through the source view's context;
    // unbind does not reset them.
    Resources res = source.getContext().getResources();
    target.tabTitles = res.getStringArray(R.array.array_video_details);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // A repeat unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgActionLike = null;
    target.imgActionCollect = null;
    target.imgActionReport = null;
    target.imgActionShare = null;
    target.imgActionDownload = null;
    // Fields are nulled before listeners are removed; the order does not matter since the stored
    // views are separate members.
    target.jcVideo = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    // Removing listeners from the stored views releases the anonymous listeners, each of which
    // captures the activity.
    imgActionLikeView.setOnClickListener(null);
    imgActionLikeView = null;
    imgActionCollectView.setOnClickListener(null);
    imgActionCollectView = null;
    imgActionReportView.setOnClickListener(null);
    imgActionReportView = null;
    imgActionShareView.setOnClickListener(null);
    imgActionShareView = null;
    imgActionDownloadView.setOnClickListener(null);
    imgActionDownloadView = null;
  }
}
