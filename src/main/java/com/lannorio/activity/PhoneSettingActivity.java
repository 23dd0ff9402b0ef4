/*
 * Runs the change-phone-number screen in two steps: requesting an SMS code, then submitting it. A
 * valid number tapped on get-code disables the button, starts a worker thread that posts a
 * 60-second countdown to myHandler, and sends the sendCaptcha request. Submit sends editMobile
 * with the stored number, the typed code and the cached USER_TOKEN. On success it opens
 * SettingActivity. The fields mAccount and isOut are shared: get-code must run before submit to
 * fill mAccount, and isOut is the flag the countdown thread polls to stop.
 */
package com.lannorio.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.CacheUtils;
import com.blankj.utilcode.util.LogUtils;
import com.lannorio.R;
import com.lannorio.base.BaseKnifeActivity;
import com.lannorio.bean.login.MsgCodeResultData;
import com.lannorio.bean.login.PhoneSettingResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class PhoneSettingActivity extends BaseKnifeActivity {
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.get_code_btn)
    Button mGetCodeBtn;
    @BindView(R.id.msg_code_et)
    EditText mMsgCodeEt;

    /**
     * Set only in getMsgCode after the length check passes. A submit therefore sends the number
     * captured at the last code request, not the current text of the field.
     */
    private String mAccount;
    private String mMsgCode;

    /**
     * True while the screen is in use. The back button and onDestroy clear it, and the countdown
     * thread reads it to end its loop and to skip posting messages.
     */
    boolean isOut = true;

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_phone_setting;
    }

    @Override
    public void initViews() {

    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.get_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Cleared before leaving so a running countdown stops posting updates to the
                // button.
                isOut = false;
                onBackPressed();
                finish();
                break;
            case R.id.get_code_btn:

                // 2.获取验证码
                getMsgCode();

                break;
            case R.id.submit_btn:
                // The code is read when submit is tapped, while the phone number comes from the
                // earlier get-code tap.
                mMsgCode = mMsgCodeEt.getText().toString();

                if (StringUtil.isEmpty(mMsgCode)) {
                    Toastor.showToast(this, "请输入验证码");
                    break;
                }
                updateMobile();
                break;

            default:
                break;
        }
    }


    /**
     * Created during activity construction on the main thread, so messages the countdown thread
     * posts here update the button on the UI thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e(TAG, "result : " + result + ", event: " + event + ", data : " + data);
                    break;
                // arg1 carries the seconds remaining, as set by the countdown loop.
                case 1:
                    //获取验证码倒计时
                    mGetCodeBtn.setText("重新发送(" + msg.arg1 + ")");
                    break;
                // Ends the countdown: restores the label and re-enables the button that getMsgCode
                // disabled.
                case 2:
                    mGetCodeBtn.setText("获取验证码");
                    mGetCodeBtn.setClickable(true);
                    break;
            }
        }
    };


    private void getMsgCode() {
        // 1.点击获取短信验证码，账户
        mAccount = mPhoneEt.getText().toString();
        // Only null, empty and length are checked, so any 11-character text is accepted and sent.
        if (mAccount == null || "".equals(mAccount) || mAccount.length() != 11) { // TODO: 验证手机号是否合法
            Toast.makeText(this, "电话号码输入有误", Toast.LENGTH_SHORT).show();
        } else {//点击获取验证码,发送短信
            // Stays unclickable until message 2 arrives, so repeated taps cannot start a second
            // countdown and request.
            mGetCodeBtn.setClickable(false);
            new Thread() {
                @Override
                public void run() {
                    for (int i = 0; i < 60 && isOut; i++) { // ends within a second of onDestroy

                        Message message = myHandler.obtainMessage(1);
                        // Example: i = 0 gives 60 and i = 59 gives 1, so the label counts 60 down
                        // to 1 at one-second steps before message 2 resets it.
                        message.arg1 = 60 - i;

                        if (isOut) {  //isOut为ture,才发
                            myHandler.sendMessage(message);
                        }

                        try {
                            sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Skipped when the loop ended because the screen was left, so nothing touches
                    // the button after teardown.
                    if (isOut) {
                        myHandler.sendEmptyMessage(2);
                    }
                }
            }.start();

            // Sent right away alongside the countdown; a network error only shows a toast and does
            // not reset the countdown.
            OkGo.<MsgCodeResultData>post("http://203.0.113.10/video/api/sendCaptcha")
                    .params("mobile", mAccount)
                    .execute(new JsonAndStringCallBack<MsgCodeResultData>(this) {
                        @Override
                        public void onError(Response<MsgCodeResultData> response) {
                            super.onError(response);
                            Toastor.showToast(PhoneSettingActivity.this, "连接服务器失败，检查网络");
                        }

                        @Override
                        public void onSuccess(Response<MsgCodeResultData> response) {
                            super.onSuccess(response);
                            // Success toasts appear only when the body carries data. With null
                            // data the server message is shown, and a non-successful response or
                            // null body gives no feedback.
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    if (response.body().getData() != null) {
                                        Toastor.showToast(PhoneSettingActivity.this, response.body().getMessage());
                                        LogUtils.d("数据：" + response.body().getData().getCode());
                                        LogUtils.d("数据：" + response.body().getMessage());
                                        Toastor.showToast(PhoneSettingActivity.this, "验证码发送成功");

                                    } else {
                                        Toastor.showToast(PhoneSettingActivity.this, response.body().getMessage());
                                    }
                                }
                            }
                        }

                    });
        }
    }

    private void updateMobile() {
        CacheUtils culs= CacheUtils.getInstance();
        LogUtils.d("Global.USER_TOKEN set = " + !StringUtil.isEmpty(culs.getString("USER_TOKEN")));

        OkGo.<PhoneSettingResultData>post("http://203.0.113.10/video/api/editMobile")
                .params("newMobile", mAccount)
                .params("captcha", mMsgCode)
                .params("token", culs.getString("USER_TOKEN"))
                .execute(new JsonAndStringCallBack<PhoneSettingResultData>(this) {
                    @Override
                    public void onError(Response<PhoneSettingResultData> response) {
                        super.onError(response);
                        Toastor.showToast(PhoneSettingActivity.this, "连接服务器失败，检查网络");
                    }

                    @Override
                    public void onSuccess(Response<PhoneSettingResultData> response) {
                        super.onSuccess(response);
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // Code 0 means the change was accepted; any other code shows the
                                // server message and keeps the user here.
                                if (response.body().getCode() == 0) {
                                    LogUtils.d(response.body().getMessage());
                                    // The cached USER_MOBILE is updated only when data is present,
                                    // yet SettingActivity is opened for every code 0 reply.
                                    if (response.body().getData() != null) { // 保存账号
                                        CacheUtils culss= CacheUtils.getInstance();
                                        culss.put("USER_MOBILE", mAccount);
                                        Toastor.showToast(PhoneSettingActivity.this, response.body().getMessage());
                                    } else {
                                        LogUtils.d("token is empty");
                                    }
                                    ActivityUtils.startActivity(PhoneSettingActivity.this, SettingActivity.class);
                                } else {
                                    Toastor.showToast(PhoneSettingActivity.this, response.body().getMessage());
                                }
                            }
                        }
                    }

                });
    }

    @Override
    protected void onDestroy() {
        // Cleared before teardown so the countdown thread exits within a second and posts nothing
        // more.
        isOut = false;
        super.onDestroy();
    }
}
