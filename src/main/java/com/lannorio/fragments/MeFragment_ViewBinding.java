/*
 * Binds MeFragment's views: the nickname text, tab layout, view pager and GlideImageView are
 * looked up by id and stored into the fragment, and the settings icon forwards its clicks to the
 * fragment's onClick. unbind clears all of it, once only.
 */
package com.lannorio.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lannorio.R;
import com.sunfusheng.glideimageview.GlideImageView;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View meSettingIvView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    View view;
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'nicknameTv'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.imageIv = Utils.findRequiredViewAsType(source, R.id.image_iv, "field 'imageIv'", GlideImageView.class);
    // The quoted string only feeds the error raised when me_setting_iv is missing.
    view = Utils.findRequiredView(source, R.id.me_setting_iv, "method 'onClick'");
    meSettingIvView = view;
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
    MeFragment target = this.target;
    // Clearing this.target first makes any later unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameTv = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.imageIv = null;

    meSettingIvView.setOnClickListener(null);
    meSettingIvView = null;
  }
}
