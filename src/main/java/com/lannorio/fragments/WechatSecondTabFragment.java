/*
 * Fragment that shows fragment_wechat_second_tab and logs a debug line when the teddd view is
 * clicked; initViews does nothing.
 */
package com.lannorio.fragments;

import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.lannorio.R;
import com.lannorio.base.BaseKnifeFragment;

public class WechatSecondTabFragment extends BaseKnifeFragment {

    @Override
    public void initViews(View view) {
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.fragment_wechat_second_tab;
    }

    @OnClick(R.id.teddd)
    public void testClick() {
        // TAG is not declared in this class, so it is inherited.
        Log.d(TAG, "testClick");
    }
}
