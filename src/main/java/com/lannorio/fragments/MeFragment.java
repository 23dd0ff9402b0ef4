package com.lannorio.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lannorio.R;
import com.lannorio.activity.SettingActivity;
import com.lannorio.adapter.MeFragmentAdapter;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.utils.SetTabWidth;
import com.lannorio.utils.StringUtil;
import com.sunfusheng.glideimageview.GlideImageView;

/**
 * Profile tab: shows the cached avatar and nickname, a TabLayout over a ViewPager of child pages,
 * and a settings button. The profile is loaded in initViews and again in every onStart, so changes
 * made on other screens appear when the user comes back.
 */
public class MeFragment extends BaseKnifeFragment {


    @BindView(R.id.nickname_tv)
    TextView nicknameTv;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.image_iv)
    GlideImageView imageIv;

    /**
     * The arguments bundle is empty; nothing is read from it here.
     */
    public static MeFragment newInstance() {
        Bundle bundle = new Bundle();

        MeFragment fragment = new MeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        loadPersonInfo();

        // Uses the child fragment manager so the pages belong to this fragment and not to the
        // activity.
        MeFragmentAdapter adapter = new MeFragmentAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        tabLayout.setupWithViewPager(viewPager);
        // Deferred with post so the indicator width is set after the tab views have been laid out.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                SetTabWidth.setIndicator(tabLayout, 45, 45);
            }
        });
        ((BaseKnifeActivity)getActivity()).mToolbar.setNavigationIcon(null);
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every return to this screen, so it picks up a nickname or avatar saved
        // elsewhere.
        loadPersonInfo();
    }

    private void loadPersonInfo() {
        CacheUtils culs = CacheUtils.getInstance();
        // R.drawable.movie is passed as the placeholder image.
        imageIv.loadImage(StringUtil.isEmpty(culs.getString("USER_HEAD_IMG")) ? "" : culs.getString("USER_HEAD_IMG"), R.drawable.movie);
        nicknameTv.setText(culs.getString("USER_NICK_NAME"));
        LogUtils.d("booooooooo:@@nickname = " ,culs.getString("USER_NICK_NAME"));
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_me;
    }

    @OnClick(R.id.me_setting_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the settings icon is bound to this handler; it opens SettingActivity.
            case R.id.me_setting_iv://设置
                ActivityUtils.startActivity(getActivity(), SettingActivity.class);
                break;
            default:
                break;
        }
    }


}
