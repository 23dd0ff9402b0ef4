/*
 * Shows two download lists, finished and in progress, as fragments in a ViewPager linked to a
 * fixed-mode TabLayout. initFragmentViewPager builds the fragment list in tab order, sets the
 * adapter, and asks the newly selected fragment to refresh on each page change. It then sizes the
 * tabs and adjusts the indicator after layout.
 */
package com.lannorio.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindArray;
import butterknife.BindView;

import com.blankj.utilcode.util.ScreenUtils;
import com.lannorio.R;
import com.lannorio.adapter.TabAdapter;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.fragments.VideoDownloadedFragment;
import com.lannorio.fragments.VideoDownloadingFragment;
import com.lannorio.utils.SetTabWidth;

import java.util.ArrayList;
import java.util.List;

public class MyDownloadActivity extends BaseKnifeActivity {
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.img_action_left)
    ImageView imgActionLeft;
    @BindView(R.id.img_action_right)
    ImageView imgActionRight;
    @BindArray(R.array.array_video_download)
    String[] tabTitles;

    private List<Fragment> mFragmentList = new ArrayList<>();
    private TabAdapter tabAdapter;


    @Override
    public void initViews() {
        // Sets the toolbar title and hides both action icons on the shared tab layout.
        toolBarTitle.setText("我的下载");
        imgActionLeft.setVisibility(View.GONE);
        imgActionRight.setVisibility(View.GONE);
        initFragmentViewPager();

    }

    /**
     * 动态加入 tab 与 fragment
     */
    private void initFragmentViewPager()  {
        // The list order must match the casts in onPageSelected: index 0 is treated as
        // VideoDownloadedFragment and index 1 as VideoDownloadingFragment. Each entry is paired
        // with its title in tabTitles, which must hold at least two entries.
        mFragmentList.add(VideoDownloadingFragment.newInstance(VideoDownloadedFragment.class, tabTitles[0], "TYPE_FINISH"));
        mFragmentList.add(VideoDownloadingFragment.newInstance(VideoDownloadingFragment.class, tabTitles[1], "TYPE_ING"));

        // ViewPager 的适配器
        tabAdapter = new TabAdapter(getSupportFragmentManager(), tabTitles, mFragmentList);
        mViewPager.setAdapter(tabAdapter);
        // 监听滚动改变事件
        mViewPager.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout) {
            // The super calls let TabLayoutOnPageChangeListener keep the selected tab and
            // indicator in step with swipes.
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            // Reloads the page being switched to, so its list is current each time it is shown.
            @Override
            public void onPageSelected(int position) {
                //切换到当前页面时重新加载数据
                if (position == 0){
                   ((VideoDownloadedFragment) mFragmentList.get(position)).refresh();
                }else {
                    ((VideoDownloadingFragment) mFragmentList.get(position)).refresh();
                }
                super.onPageSelected(position);
            }
        });
        // 使用mViewPager
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        // A quarter of the screen width; for example, 1080 px gives a minimum width of 270 px.
        mTabLayout.setMinimumWidth(ScreenUtils.getScreenWidth() / 4);
        mTabLayout.setupWithViewPager(mViewPager);

        // Posted so the indicator adjustment runs after the TabLayout has laid out its tabs.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
               SetTabWidth.setIndicator(mTabLayout, 55, 55);
            }
        });

    }
    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_common_tab_layout;
    }
}
