/*
 * Base activity that sets the layout from provideLayoutResId, binds ButterKnife fields and, if a
 * toolbar exists, makes its back arrow call onBackPressed. It then calls initViews, and the
 * binding is released in onDestroy. Subclasses therefore see bound views and toolbar fields in
 * initViews.
 */
package com.lannorio.base;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannorio.R;
import com.lzy.okgo.model.HttpParams;

import me.yokeyword.fragmentation.SupportActivity;

public abstract class BaseKnifeActivity extends SupportActivity {
    public String    TAG      = getClass().getSimpleName();
    private Unbinder unbinder;
    public Toolbar   mToolbar;        //布局中的公共Toolbar，没有时为null
    public TextView  toolBarTitle;    //Toolbar中的标题
    protected HttpParams params = new HttpParams(); //封装网络请求参数的类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife searches the window's views.
        setContentView(provideLayoutResId());
        //butterKnife第一步绑定布局
        unbinder = ButterKnife.bind(this);
        mToolbar = findViewById(R.id.toolbar);
        // Both lookups return null when the layout lacks these ids; toolBarTitle is not checked,
        // so subclasses using it need a toolbar_title view.
        toolBarTitle = findViewById(R.id.toolbar_title);
        if (mToolbar != null) {
            mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
            mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // Runs last, so overrides can use every bound field and the toolbar.
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //butterKnife第二步做当前界面销毁时的资源回收
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 提供布局文件
     */
    protected abstract int provideLayoutResId();

    /**
     * 初始化Views，布局已设置并绑定
     */
    public abstract void initViews();
}
