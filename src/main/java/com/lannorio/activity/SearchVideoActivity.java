/*
 * Search screen that sets its title and puts a SearchVideoFragment, built with an empty string,
 * into fl_container.
 */
package com.lannorio.activity;

import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.fragments.SearchVideoFragment;

/**
 * 搜索界面：搜索框和三个筛选下拉框在本布局里，结果列表由 SearchVideoFragment 显示
 */
public class SearchVideoActivity extends BaseKnifeActivity {

    @Override
    public void initViews() {
        toolBarTitle.setText("搜索");
        // Skipping when one already exists avoids a duplicate after recreation restores the
        // fragment.
        if (findFragment(SearchVideoFragment.class) == null) {
            loadRootFragment(R.id.fl_container, SearchVideoFragment.newInstance(""));
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_search_video;
    }
}
