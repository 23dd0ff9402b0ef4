/*
 * Binds a phone number to a WeChat or Weibo style login chosen by the type extra. The user enters
 * an 11-character number and asks for an SMS code. That starts a 60-second background countdown,
 * which updates the resend button through myHandler, and it also posts the number to sendCaptcha.
 * On submit, loginByOther sends the number, code, cached open id and type to otherLogin, and on
 * success caches each user field and opens the main screen. mAccount is set only when a code is
 * requested, so the code request has to come before submit. The isOut flag stops the countdown
 * thread from posting to the UI once the screen is left.
 */
package com.lannorio.activity;

import android.os.Bundle;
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
import com.lannorio.bean.login.LoginResultData;
import com.lannorio.bean.login.MsgCodeResultData;
import com.lannorio.http.JsonAndStringCallBack;
import com.lannorio.utils.StringUtil;
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class BindPhoneActivity extends BaseKnifeActivity {

    @BindView(R.id.msg_code_et)
    EditText mMsgCodeEt;
    @BindView(R.id.phone_et)
    EditText mPhoneEt;
    @BindView(R.id.get_code_btn)
    Button mGetCodeBtn;

    private String mAccount;
    private String mMsgCode;
    /**
     * Comes from the "type" extra; with no extras it stays 0, which loginByOther handles like
     * every value other than 2.
     */
    private int type;

    /**
     * Stays true while the screen is in use; the back button and onDestroy clear it so the
     * countdown thread stops sending UI messages.
     */
    boolean isOut = true;


    /**
     * Created while the activity is being constructed on the main thread, so its messages run
     * there and it may touch the button. Message 1 writes the seconds left from arg1, message 2
     * restores the label and makes the button clickable, and message 0 is only logged.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e(TAG, "result : " + result + ", event: " + event + ", data : " + data);
                    break;
                case 1:
                    mGetCodeBtn.setText("重新发送(" + msg.arg1 + ")");
                    break;
                case 2:
                    mGetCodeBtn.setText("获取验证码");
                    mGetCodeBtn.setClickable(true);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void initViews() {
        // Extras are optional; when there are none, only a log line is written and type keeps its
        // default.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            type = bundle.getInt("type");
            LogUtils.d("initViews dev@@@type = " + type);
        } else {
            LogUtils.d("initViews bundle is null");
        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @OnClick({R.id.back_btn, R.id.submit_btn, R.id.get_code_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                // Cleared before leaving so countdown ticks already in progress stop updating a
                // closing screen.
                isOut = false;
                onBackPressed();
                finish();
                break;
            case R.id.get_code_btn:
                getMsgCode();
                break;
            case R.id.submit_btn:
                // Only the code is checked here, and the number sent is the one captured at the
                // last code request, not the current contents of the phone field.
                mMsgCode = mMsgCodeEt.getText().toString();
                if (StringUtil.isEmpty(mMsgCode)) {
                    Toastor.showToast(this, "请输入验证码");
                    return;
                }
                loginByOther(type);
                break;
        }
    }

    private void loginByOther(int type) {
        String openId;
        CacheUtils culs = CacheUtils.getInstance();
        // Type 2 reads WX_OPEN_ID, and any other value, 0 included, reads WB_OPEN_ID.
        if (type == 2) {
            openId = culs.getString("WX_OPEN_ID");
        } else {
            openId = culs.getString("WB_OPEN_ID");
        }
        PostRequest<LoginResultData> postRequest = OkGo.<LoginResultData>post("http://203.0.113.1/video/api/otherLogin")
                .params("mobile", mAccount)
                .params("captcha", mMsgCode)
                .params("openId", openId)
                .params("type", type);
        postRequest.execute(new JsonAndStringCallBack<LoginResultData>(BindPhoneActivity.this) {
            @Override
            public void onError(Response<LoginResultData> response) {
                super.onError(response);
                Toastor.showToast(BindPhoneActivity.this, "连接服务器失败，检查网络");
            }

            @Override
            public void onSuccess(Response<LoginResultData> response) {
                super.onSuccess(response);
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // A non-zero code shows the server message and keeps the user on this screen to
                // try again.
                if (response.body().getCode() != 0) {
                    Toastor.showToast(BindPhoneActivity.this, response.body().getMessage());
                    LogUtils.d("loginByWx response.body().getMessage()" +
                            response.body().getMessage());
                    return;
                }
                LogUtils.d(response.body().getMessage());
                // When data or user is missing nothing is cached, but the flow still goes on to
                // the main screen below.
                if (response.body().getData() == null ||
                        response.body().getData().getUser() == null) {
                    LogUtils.d("loginByWx token is empty");
                } else {
                    // Each user property gets its own cache key; USER_TOKEN is later read by
                    // AccountSettingActivity.updateUserInfo, and USER_HEAD_IMG is overwritten
                    // there after an avatar upload.
                    CacheUtils culs = CacheUtils.getInstance();
                    culs.put("USER_BEAN",
                            response.body().getData().getUser());
                    culs.put("USER_CATEGORY_ID",
                            response.body().getData().getUser().getCategoryIds());
                    culs.put("USER_CREATE_DATE",
                            response.body().getData().getUser().getCreateDate());
                    culs.put("USER_HEAD_IMG",
                            response.body().getData().getUser().getHeadimg());
                    culs.put("USER_ID",
                            response.body().getData().getUser().getId());
                    culs.put("USER_IS_FIRST",
                            response.body().getData().getUser().getIsFirst());
                    culs.put("USER_MOBILE",
                            response.body().getData().getUser().getMobile());
                    culs.put("USER_NICK_NAME",
                            response.body().getData().getUser().getNickname());
                    culs.put("USER_QQ_KEY",
                            response.body().getData().getUser().getQqken());
                    culs.put("USER_SIGN",
                            response.body().getData().getUser().getSign());
                    culs.put("USER_STATUS",
                            response.body().getData().getUser().getStatus());
                    culs.put("USER_TOKEN",
                            response.body().getData().getUser().getToken());
                    culs.put("USER_UPDATE_DATE",
                            response.body().getData().getUser().getUpdateDate());
                    culs.put("USER_WE_CHAT_KEY",
                            response.body().getData().getUser().getWechatkey());
                }
                // Finishing after the start removes this screen from the back stack.
                ActivityUtils.startActivity(BindPhoneActivity.this,
                        CommonBaseMainActivity.class);
                BindPhoneActivity.this.finish();
            }
        });
    }

    private void getMsgCode() {
        mAccount = mPhoneEt.getText().toString();
        // Only the length is checked: "1380013800" has 10 characters and is rejected, while any 11
        // characters pass, digits or not.
        if (mAccount == null || "".equals(mAccount) || mAccount.length() != 11) {
            Toast.makeText(BindPhoneActivity.this, "电话号码输入有误",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the request is sent and is re-enabled only by message 2 at
        // the end of the countdown, whether the request succeeds or not.
        mGetCodeBtn.setClickable(false);
        // 60 second countdown on the resend button
        new Thread() {
            @Override
            public void run() {
                // With totalTime 60, the loop sends arg1 values from 60 at i=0 down to 1 at i=59,
                // one per second, then message 2 after the last sleep, so the button is locked for
                // about 60 seconds.
                int totalTime = 60;
                for (int i = 0; i < totalTime; i++) {
                    Message message = myHandler.obtainMessage(1);
                    message.arg1 = totalTime - i;
                    // The flag is checked on every tick; once it is false, messages are skipped
                    // but the loop still runs until all 60 sleeps are done.
                    if (isOut) {
                        myHandler.sendMessage(message);
                    }
                    try {
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (isOut) {
                    myHandler.sendEmptyMessage(2);
                }
            }
        }.start();

        PostRequest<MsgCodeResultData> postRequest = OkGo.<MsgCodeResultData>post("http://203.0.113.1/video/api/sendCaptcha")
                .params("mobile", mAccount);
        postRequest.execute(new JsonAndStringCallBack<MsgCodeResultData>(BindPhoneActivity
                .this) {
            @Override
            public void onError(Response<MsgCodeResultData> response) {
                super.onError(response);
                Toastor.showToast(BindPhoneActivity.this, "连接服务器失败，检查网络");
            }

            @Override
            public void onSuccess(Response<MsgCodeResultData> response) {
                super.onSuccess(response);
                if (!response.isSuccessful() || response.body() == null) {
                    return;
                }
                // A non-null data object is treated as a successful send, so the server message is
                // followed by the fixed success toast; otherwise only the server message is shown.
                if (response.body().getData() != null) {
                    Toastor.showToast(BindPhoneActivity.this, response.body().getMessage());
                    LogUtils.d("数据code received");
                    LogUtils.d("数据：" + response.body().getMessage());
                    Toastor.showToast(BindPhoneActivity.this, "验证码发送成功");
                } else {
                    Toastor.showToast(BindPhoneActivity.this, response.body().getMessage());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so that any later tick from the countdown thread posts
        // nothing to the destroyed view.
        isOut = false;
        super.onDestroy();
    }
}
