/*
 * Shows one category's page: the category comes from the "ROW" intent extra, its name becomes the
 * toolbar title, and a ShowRoomFragment fills container_fl.
 */
package com.lannorio.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.find.FindItemResultData;
import com.lannorio.fragments.ShowRoomFragment;

public class ShowRoomActivity extends BaseKnifeActivity {
    private FindItemResultData.DataBean.CateGories category = null;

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
        category = (FindItemResultData.DataBean.CateGories) getIntent().getSerializableExtra("ROW");
        // A missing extra falls back to a default instance, so getName and getCategoryId still
        // have an object to read.
        if (category == null) {
            category = new FindItemResultData.DataBean.CateGories();
        }
        title.setText(category.getName());
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container_fl, ShowRoomFragment.newInstance(""))
                .commitAllowingStateLoss();
    }

    /**
     * Returns the id of the category from the intent, or of the default instance when the extra
     * was absent.
     */
    public int getCategoryId() {
        return category.getId();
    }
}
