/*
 * Supplies the three pages of the Me screen, each a different fragment class given its own title,
 * and reports the same titles to the tab bar.
 */
package com.lannorio.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lannorio.fragments.MeFirstFragment;
import com.lannorio.fragments.MeSecondFragment;
import com.lannorio.fragments.MeThirdFragment;

/**
 * “我的”页的三个标签页：下载、点赞、收藏
 */
public class MeFragmentAdapter extends FragmentPagerAdapter {
    private String[] titles = {"我的下载", "我的点赞", "我的收藏"};

    public MeFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return MeFirstFragment.newInstance(titles[0]);
            case 1:
                return MeSecondFragment.newInstance(titles[1]);
            // Any position other than 0 or 1 falls to the third page; getCount keeps positions in
            // 0..2.
            default:
                return MeThirdFragment.newInstance(titles[2]);
        }
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
