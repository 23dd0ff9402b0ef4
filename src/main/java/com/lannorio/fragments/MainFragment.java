/*
 * Hosts three tab fragments (home list, find, me) under a bottom bar. On first creation it builds
 * them and loads all three into one container with home shown; after a state restore it finds the
 * existing children by class instead, so no duplicates are added. Selecting a tab swaps the
 * visible fragment and sets the toolbar title, and reselecting a tab posts an event scoped to the
 * activity.
 */
package com.lannorio.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.lannorio.R;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.base.BaseKnifeFragment;
import com.lannorio.event.TabSelectedEvent;
import com.lannorio.widgets.BottomBar;
import com.lannorio.widgets.BottomBarTab;

import me.yokeyword.eventbusactivityscope.EventBusActivityScope;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * 描述：主界面
 */
public class MainFragment extends BaseKnifeFragment {


    /**
     * Indexes into mFragments and positions in the bottom bar; the order of the addItem calls must
     * match these values.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    private static final int REQ_MSG = 10;
    private BottomBar mBottomBar;
    private SupportFragment[] mFragments = new SupportFragment[3];


    @Override
    public void initViews(View view) {
        initView(view);
        ((BaseKnifeActivity)getActivity()).mToolbar.setNavigationIcon(null);
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.wechat_fragment_main;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After recreation the fragment manager already holds the children, so a found
        // FirstFragment means all three exist.
        SupportFragment firstFragment = findChildFragment(FirstFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = FirstFragment.newInstance(FirstFragment.class, "首页");
            mFragments[SECOND] = FindFragment.newInstance();
            mFragments[THIRD] = MeFragment.newInstance();

            // All three are added to fl_tab_container, with the one at index FIRST shown and the
            // other two hidden.
            loadMultipleRootFragment(R.id.fl_tab_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD]);
        } else {
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findChildFragment(FindFragment.class);
            mFragments[THIRD] = findChildFragment(MeFragment.class);

        }
    }

    private void initView(View v) {
        mBottomBar = v.findViewById(R.id.bottomBar);
        mBottomBar.addItem(new BottomBarTab(_mActivity, R.drawable.tabbar_home, getString(R.string.msg)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tabbar_find, getString(R.string.discover)))
                .addItem(new BottomBarTab(_mActivity, R.drawable.tabbar_user, getString(R.string.more)));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // position and prePosition index mFragments, which onActivityCreated has filled by
                // then.
                showHideFragment(mFragments[position], mFragments[prePosition]);




                BottomBarTab tab = mBottomBar.getItem(0);
                // The toolbar title follows the tab: 0 home, 1 discover, 2 follow.
                if(position == FIRST ){
                    ((CommonBaseMainActivity) getActivity()).toolBarTitle.setText("首页");

                }
                if( position == SECOND ){
                    ((CommonBaseMainActivity) getActivity()).toolBarTitle.setText("发现");
                }
                if( position == THIRD ){
                    ((CommonBaseMainActivity) getActivity()).toolBarTitle.setText("关注");
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                // Reselecting the current tab posts its position to subscribers scoped to this
                // activity.
                EventBusActivityScope.getDefault(_mActivity).post(new TabSelectedEvent(position));
            }
        });
    }

    /**
     * start other BrotherFragment
     */
    public void startBrotherFragment(SupportFragment targetFragment) {
        // Pushes the fragment through this fragment, so it covers the whole tab area rather than
        // one tab.
        start(targetFragment);
    }


    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
    }

}
