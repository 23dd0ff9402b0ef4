/*
 * Serves as the settings hub: rows open the account, phone-number and download screens, and the
 * exit button signs the user out. Leaving for another screen finishes this activity, so it is not
 * left in the back stack. logout clears the cached user fields locally and jumps to LoginActivity
 * without any network call. logoutApp does the same clearing only after the server's logout
 * endpoint answers with code 0.
 */
package com.lannorio.activity;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.login.LogoutResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class SettingActivity extends BaseKnifeActivity {

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initViews() {

    }

    /**
     * Each navigation row starts its screen and then finishes this one; back_btn only runs the
     * normal back handling.
     */
    @OnClick({R.id.exit_btn, R.id.account_setting_ll, R.id.my_download_ll,R.id.safe_setting_ll, R.id.back_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_btn:
                logout();
                break;
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.account_setting_ll:
                ActivityUtils.startActivity(this, AccountSettingActivity.class);
                finish();
                break;
            case R.id.safe_setting_ll:
                ActivityUtils.startActivity(this, PhoneSettingActivity.class);
                finish();
                break;
            case R.id.my_download_ll:
                ActivityUtils.startActivity(this, MyDownloadActivity.class);
                finish();
                break;
        }
    }

    /**
     * Works purely locally: it removes USER_BEAN and overwrites the listed keys, USER_TOKEN
     * included, with empty strings. WX_OPEN_ID and WB_OPEN_ID are left as they are.
     */
    private void logout() {
        CacheUtils culs= CacheUtils.getInstance();
        culs.remove("USER_BEAN");
        culs.put("USER_CATEGORY_ID", "");
        culs.put("USER_CREATE_DATE", "");
        culs.put("USER_HEAD_IMG", "");
        culs.put("USER_ID", "");
        culs.put("USER_IS_FIRST", "");
        culs.put("USER_MOBILE", "");
        culs.put("USER_NICK_NAME","");
        culs.put("USER_QQ_KEY", "");
        culs.put("USER_SIGN", "");
        culs.put("USER_STATUS", "");
        culs.put("USER_TOKEN", "");
        culs.put("USER_UPDATE_DATE", "");
        culs.put("USER_WE_CHAT_KEY", "");
        // The login screen is started before this activity finishes.
        ActivityUtils.startActivity(SettingActivity.this, LoginActivity.class);
        finish();
        CacheUtils culss= CacheUtils.getInstance();
        // Reads the token back after clearing it and logs whether a value is still present.
        LogUtils.d("Global.USER_TOKEN11 set = " + !StringUtil.isEmpty(culss.getString("USER_TOKEN")));
    }

    /**
     * Server-side sign-out: it posts the cached USER_TOKEN to the logout endpoint. Unlike logout,
     * it also blanks WX_OPEN_ID and WB_OPEN_ID but does not remove USER_BEAN.
     */
    private void logoutApp() {
        CacheUtils culs= CacheUtils.getInstance();
        LogUtils.d("Global.USER_TOKEN set = " + !StringUtil.isEmpty(culs.getString("USER_TOKEN")));


        OkGo.<LogoutResultData>post("http://203.0.113.10/video/api/logout")
                .params("token", culs.getString("USER_TOKEN"))
                .execute(new JsonAndStringCallBack<LogoutResultData>(SettingActivity.this) {
                    @Override
                    public void onError(Response<LogoutResultData> response) {
                        super.onError(response);
                        Toastor.showToast(SettingActivity.this, "连接服务器失败，检查网络");
                    }

                    @Override
                    public void onSuccess(Response<LogoutResultData> response) {
                        super.onSuccess(response);
                        // With a non-successful response or a null body nothing happens and the
                        // user stays here. A nonzero code toasts the server message and keeps the
                        // cache intact.
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                if (response.body().getCode() == 0) {
                                    // 成功，到了登录页面

                                    CacheUtils culs= CacheUtils.getInstance();
                                    culs.put("USER_CATEGORY_ID", "");
                                    culs.put("USER_CREATE_DATE", "");
                                    culs.put("USER_HEAD_IMG", "");
                                    culs.put("USER_ID", "");
                                    culs.put("USER_IS_FIRST", "");
                                    culs.put("USER_MOBILE", "");
                                    culs.put("USER_NICK_NAME", "");
                                    culs.put("USER_QQ_KEY", "");
                                    culs.put("USER_SIGN", "");
                                    culs.put("USER_STATUS", "");
                                    culs.put("USER_TOKEN", "");
                                    culs.put("USER_UPDATE_DATE", "");
                                    culs.put("USER_WE_CHAT_KEY", "");
                                    culs.put("WX_OPEN_ID", "");
                                    culs.put("WB_OPEN_ID", "");

                                    ActivityUtils.startActivity(SettingActivity.this, LoginActivity.class);
                                    finish();

                                } else {
                                    Toastor.showToast(SettingActivity.this, response.body().getMessage());
                                }
                            }
                        }
                    }

                });
    }


}
