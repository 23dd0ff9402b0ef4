package com.lannorio.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.find.FindItemResultData;
import com.lannorio.fragments.ShowRoomFragment;

public class ShowRoomActivity extends BaseKnifeActivity {
    private FindItemResultData.DataBean.CateGories cateGories = null;

    @BindView(R.id.toolbar_title)
    TextView title;

    @BindView(R.id.container_fl)
    FrameLayout container;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_show_room;
    }

    @Override
    public void initViews() {
        cateGories = (FindItemResultData.DataBean.CateGories) getIntent().getSerializableExtra("ROW");
        if (cateGories == null) {
            cateGories = new FindItemResultData.DataBean.CateGories();
        }
        title.setText(cateGories.getName());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_fl, ShowRoomFragment.newInstance(""))
                .commitAllowingStateLoss();
    }

    public int getCategoryId() {
        return cateGories.getId();
    }
}
