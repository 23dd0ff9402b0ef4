/*
 * Main screen that hosts MainFragment in fl_container, adding it only when no MainFragment is
 * already attached, so a second copy is never stacked on top.
 */
package com.lannorio.activity;

import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.fragments.MainFragment;

public class CommonBaseMainActivity extends BaseKnifeActivity {

    @Override
    public void initViews() {
        if (findFragment(MainFragment.class) == null) {
            loadRootFragment(R.id.fl_container, MainFragment.newInstance(MainFragment.class,
                    "mainFragment"));
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_bnmain;
    }
}
