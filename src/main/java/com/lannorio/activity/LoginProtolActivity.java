/*
 * Shows the user service agreement page, reachable by the route path or from LoginActivity, with
 * only a layout.
 */
package com.lannorio.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;

@Route(path = "/main/LoginProtolActivity")
public class LoginProtolActivity extends BaseKnifeActivity {
    @Override
    public void initViews() {

    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_login_protol;
    }
}
