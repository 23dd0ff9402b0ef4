/*
 * Signs a user in either by phone number plus SMS code or through Weibo or WeChat authorization.
 * In the phone path, getCode checks the number, disables the send button and starts a 60-second
 * countdown thread that posts messages to myHandler, which rewrites the button text, while a
 * sendCaptcha request runs alongside. The login button reads both fields and calls loginApp only
 * when the agreement checkbox has set mIsAgree. In the Weibo path, SsoHandler authorization
 * returns through onActivityResult to SelfWbAuthListener, which saves the token and calls the
 * static loginWBapp. On server code 0, both login paths copy the returned user fields into
 * CacheUtils under USER_* keys, open the main activity and finish this one.
 */
package com.lannorio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.lannorio.utils.Toastor;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.sina.weibo.sdk.auth.AccessTokenKeeper;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class LoginActivity extends BaseKnifeActivity {
    @BindView(R.id.account_et)
    EditText mAccountEt;
    @BindView(R.id.password_et)
    EditText mPasswordEt;
    @BindView(R.id.get_code_btn)
    Button mGetCodeBtn;
    @BindView(R.id.check_box)
    CheckBox mCheckBox;

    /**
     * Mirrors the agreement checkbox. It starts false whatever the box shows in the layout,
     * because the listener only fires when the box changes.
     */
    private Boolean mIsAgree = false;
    /**
     * Both values are read from the input fields at click time. mMsgCode comes from the password
     * field, and loginApp sends it as the captcha.
     */
    private String mAccount;
    private String mMsgCode;

    /**
     * Loaded from AccessTokenKeeper in initViews, then replaced and written back when Weibo
     * authorization succeeds.
     */
    private Oauth2AccessToken mAccessToken;
    private SsoHandler mSsoHandler;
    /**
     * Static and public, so one IWXAPI is created lazily by weixinLogin and then reused by every
     * instance of this activity and any other class that reads it.
     */
    public static IWXAPI iwxapi;

    @Override
    public void initViews() {

        // Clears the navigation icon that the base activity's toolbar would otherwise show, so the
        // login screen offers no back arrow.
        mToolbar.setNavigationIcon(null);
        mAccountEt.setText("");

        // Keeps mIsAgree equal to the checkbox state; onClick checks it before it lets loginApp
        // run.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mIsAgree = true;
                } else {
                    mIsAgree = false;
                }
            }
        });

        // 创建微博实例
        mSsoHandler = new SsoHandler(this);
        // 从 SharedPreferences 中读取上次已保存好 AccessToken 等信息，
        // 第一次启动本应用，AccessToken 不可用
        mAccessToken = AccessTokenKeeper.readAccessToken(this);
        // Runs after the token is read; a first launch yields a token whose session is not valid.
        if (mAccessToken.isSessionValid()) {

        }
    }

    @Override
    protected int provideLayoutResId() {
        return R.layout.activity_login;
    }

    @OnClick({R.id.login_btn, R.id.get_code_btn, R.id.user_protocol_tv, R.id.weibo_btn, R.id.weixin_btn})
    public void onClick(View v) {
        // Dispatches the five buttons bound by @OnClick; any other id falls through and does
        // nothing.
        switch (v.getId()) {
            case R.id.get_code_btn:
                getCode();
                break;
            case R.id.login_btn:
                mAccount = mAccountEt.getText().toString();
                mMsgCode = mPasswordEt.getText().toString();
                // Without agreement nothing is sent and only a toast asks the user to agree. The
                // field contents are not otherwise validated on this path.
                if (mIsAgree) {
                    loginApp();
                } else {
                    Toastor.showToast(this, "请同意用户服务协议");
                }
                break;
            case R.id.user_protocol_tv:
                ActivityUtils.startActivity(this, LoginProtolActivity.class);
                break;
            case R.id.weibo_btn:
                weiboLogin();
                break;
            case R.id.weixin_btn:
                weixinLogin();
                break;
        }
    }

    private void weixinLogin() {

        LogUtils.d("Global.APP_ID11 = ", "YOUR_WECHAT_APP_ID");
        // Created and registered with the app id only on the first call; later calls reuse the
        // static instance.
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        }

        // When WeChat is not installed the attempt is only logged, so the user sees no message.
        if (iwxapi.isWXAppInstalled()) {
            //微信已安装
            SendAuth.Req req = new SendAuth.Req();
            // The snsapi_userinfo scope asks for permission to read the user's profile. The state
            // string is returned unchanged in WeChat's response.
            req.scope = "snsapi_userinfo";
            req.state = "com.lannorio";
            iwxapi.sendReq(req);

        } else {
            LogUtils.d("您还未安装微信客户端");
        }
    }

    private void weiboLogin() {
        // The result does not come back here: the SDK reports through onActivityResult, which
        // hands it to SelfWbAuthListener.
        mSsoHandler.authorize(new SelfWbAuthListener());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SSO 授权回调
        // 重要：发起 SSO 登陆的 Activity 必须重写 onActivityResults
        if (mSsoHandler != null) {
            // The null check covers results that arrive before initViews has created the handler.
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * 用户登录APP
     */
    private void loginApp() {
        // Sends the phone number and the code the user typed as form fields. The JSON body is
        // parsed into LoginResultData by the callback.
        PostRequest<LoginResultData> postRequest = OkGo.<LoginResultData>post("http://203.0.113.10/video/api/login")
                .params("mobile", mAccount)
                .params("captcha", mMsgCode);
        postRequest.execute(new JsonAndStringCallBack<LoginResultData>(this) {
            @Override
            public void onSuccess(Response<LoginResultData> response) {
                super.onSuccess(response);

                // A failed or empty response falls through silently; no toast is shown in that
                // case.
                if (response.isSuccessful() && response.body() != null) {

                    // Code 0 is the only success value; for any other code the server's message is
                    // shown as a toast.
                    if (response.body().getCode() == 0) {
                        //成功登录
                        LogUtils.d(response.body().getMessage());
                        // The whole user bean and each of its fields are cached under separate
                        // keys. If data or user is missing, only a log line is written, and the
                        // main screen still opens below.
                        if (response.body().getData() != null && response.body().getData().getUser() != null) {
                            CacheUtils culs = CacheUtils.getInstance();
                            culs.put("USER_BEAN", response.body().getData().getUser());
                            culs.put("USER_CATEGORY_ID", response.body().getData().getUser().getCategoryIds());
                            culs.put("USER_CREATE_DATE", response.body().getData().getUser().getCreateDate());
                            culs.put("USER_HEAD_IMG", response.body().getData().getUser().getHeadimg());
                            culs.put("USER_ID", response.body().getData().getUser().getId());
                            culs.put("USER_IS_FIRST", response.body().getData().getUser().getIsFirst());
                            culs.put("USER_MOBILE", response.body().getData().getUser().getMobile());
                            culs.put("USER_NICK_NAME", response.body().getData().getUser().getNickname());
                            culs.put("USER_QQ_KEY", response.body().getData().getUser().getQqken());
                            culs.put("USER_SIGN", response.body().getData().getUser().getSign());
                            culs.put("USER_STATUS", response.body().getData().getUser().getStatus());
                            culs.put("USER_TOKEN", response.body().getData().getUser().getToken());
                            culs.put("USER_UPDATE_DATE", response.body().getData().getUser().getUpdateDate());
                            culs.put("USER_WE_CHAT_KEY", response.body().getData().getUser().getWechatkey());
                            LogUtils.d("ckun@@nickname = " + response.body().getData().getUser().getNickname());

                        } else {
                            LogUtils.d("token is empty");
                        }

                        ActivityUtils.startActivity(LoginActivity.this, CommonBaseMainActivity.class);
                        // Finishing removes the login screen from the back stack, so Back from the
                        // main screen does not return here.
                        finish();
                    } else {
                        Toastor.showToast(LoginActivity.this, response.body().getMessage());
                        LogUtils.d("response.body().getMessage()" + response.body().getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<LoginResultData> response) {
                super.onError(response);
                // Every transport or parse error gives the same network toast.
                Toastor.showToast(LoginActivity.this, "连接服务器失败，检查网络");
            }
        });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        mAccount = mAccountEt.getText().toString();
        // Only the length is checked, so any 11 characters pass. For example, "13800000000" is
        // accepted and a 10-digit number is rejected with a toast.
        if (mAccount == null || "".equals(mAccount) || mAccount.length() != 11) {
            Toast.makeText(this, "电话号码输入有误", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled before the countdown starts so repeated taps cannot start more threads; message
        // 2 from the thread is the only thing that re-enables it.
        mGetCodeBtn.setClickable(false);
        new Thread() {
            @Override
            public void run() {
                // 倒计时的实现
                for (int i = 0; i < 60 && isOut; i++) { // ends within a second of onDestroy
                    Message message = myHandler.obtainMessage(1);
                    // arg1 holds the seconds left, from 60 when i is 0 down to 1 when i is 59.
                    message.arg1 = 60 - i;

                    // Checked again because onDestroy may have cleared isOut after the loop
                    // condition passed.
                    if (isOut) {
                        myHandler.sendMessage(message);
                    }
                    try {
                        // An interrupt is only printed; the loop carries on with the next second.
                        sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (isOut) {
                    // Message 2 restores the button's label and clickability once the 60 ticks are
                    // done.
                    myHandler.sendEmptyMessage(2);
                }
            }
        }.start();

        // Runs alongside the countdown, so the countdown continues whether this request succeeds
        // or fails.
        PostRequest<MsgCodeResultData> msgCodePostRequest = OkGo.<MsgCodeResultData>post("http://203.0.113.10/video/api/sendCaptcha")
                .params("mobile", mAccount);
        msgCodePostRequest.execute(new JsonAndStringCallBack<MsgCodeResultData>(this) {
            @Override
            public void onSuccess(Response<MsgCodeResultData> response) {
                super.onSuccess(response);
                if (response.isSuccessful() && response.body() != null) {
                    // A non-null data field counts as sent: the server message and then a fixed
                    // success toast are shown one after the other. Otherwise only the server
                    // message is shown.
                    if (response.body().getData() != null) {
                        Toastor.showToast(LoginActivity.this, response.body().getMessage());
                        LogUtils.d("ckun" + response.body().getMessage());
                        Toastor.showToast(LoginActivity.this, "验证码发送成功");
                    } else {
                        Toastor.showToast(LoginActivity.this, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<MsgCodeResultData> response) {
                super.onError(response);
                // Shows the same network toast as loginApp.
                Toastor.showToast(LoginActivity.this, "连接服务器失败，检查网络");
            }
        });

    }

    /**
     * Stays true until onDestroy. The countdown thread reads it to stop ticking and to stop
     * posting to myHandler.
     */
    boolean isOut = true;
    //处理倒计时
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only what values 1 and 2 are sent by this class; case 0 only logs the message's
            // arguments.
            switch (msg.what) {
                case 0: {
                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    Log.e(TAG, "result : " + result + ", event: " + event + ", data : " + data);
                }
                break;
                case 1: {
                    // Shows the remaining seconds in the label; for example, arg1 45 shows the
                    // resend text followed by (45).
                    mGetCodeBtn.setText("重新发送(" + msg.arg1 + ")");
                }
                break;
                case 2: {
                    mGetCodeBtn.setText("获取验证码");
                    mGetCodeBtn.setClickable(true);
                }
                break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Cleared before super so the countdown thread stops at its next check, at most one sleep
        // later.
        isOut = false;
        super.onDestroy();
    }

    /**
     * Receives the Weibo SDK result that authorizeCallBack in onActivityResult delivers.
     */
    private class SelfWbAuthListener implements WbAuthListener {
        @Override
        public void onSuccess(final Oauth2AccessToken token) {
            // The token is stored and the server login is started on the UI thread, whichever
            // thread the SDK calls back on.
            LoginActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAccessToken = token;
                    String uid = mAccessToken.getUid();
                    LogUtils.d("ckun@@@uid = " + uid);
                    // Persisted so that initViews on a later launch reads this token.
                    AccessTokenKeeper.writeAccessToken(LoginActivity.this, mAccessToken);
                    // Type 1 and the key WB_OPEN_ID mark this as a Weibo login for the server and
                    // for the cache.
                    loginWBapp(LoginActivity.this, uid, 1, "WB_OPEN_ID");
                }
            });

        }

        @Override
        public void cancel() {
            // The user cancelled authorization; only a long toast is shown.
            Toast.makeText(LoginActivity.this, R.string.weibosdk_demo_toast_auth_canceled, Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(WbConnectErrorMessage errorMessage) {
            // Shows the SDK's error text; no retry is attempted.
            Toast.makeText(LoginActivity.this, errorMessage.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 用户注册微博登录接口
     *
     * @args openId 微博openId
     */
    public static void loginWBapp(final Activity activity, final String openId, final int type, final String openIdKey) {
        // Static, so it touches no LoginActivity fields; every UI step goes through the passed
        // activity.
        PostRequest<LoginResultData> postRequest = OkGo.<LoginResultData>post("http://203.0.113.10/video/api/otherLogin")
                .params("openId", openId)
                .params("type", type); //微博1，微信2；未绑定时 openId 缓存在 openIdKey 下
        postRequest.execute(new JsonAndStringCallBack<LoginResultData>(activity) {
            @Override
            public void onSuccess(Response<LoginResultData> response) {
                super.onSuccess(response);

                if (response.isSuccessful() && response.body() != null) {

                    LogUtils.d("loginWBapp response.body().getCode() = ", response.body().getCode());
                    // Code 0 handles the response the same way loginApp does: it caches the user
                    // fields, opens the main screen and finishes the caller.
                    if (response.body().getCode() == 0) {
                        //成功登录
                        LogUtils.d(response.body().getMessage());
                        if (response.body().getData() != null && response.body().getData().getUser() != null) {
                            CacheUtils culs = CacheUtils.getInstance();
                            culs.put("USER_BEAN", response.body().getData().getUser());
                            culs.put("USER_CATEGORY_ID", response.body().getData().getUser().getCategoryIds());
                            culs.put("USER_CREATE_DATE", response.body().getData().getUser().getCreateDate());
                            culs.put("USER_HEAD_IMG", response.body().getData().getUser().getHeadimg());
                            culs.put("USER_ID", response.body().getData().getUser().getId());
                            culs.put("USER_IS_FIRST", response.body().getData().getUser().getIsFirst());
                            culs.put("USER_MOBILE", response.body().getData().getUser().getMobile());
                            culs.put("USER_NICK_NAME", response.body().getData().getUser().getNickname());
                            culs.put("USER_QQ_KEY", response.body().getData().getUser().getQqken());
                            culs.put("USER_SIGN", response.body().getData().getUser().getSign());
                            culs.put("USER_STATUS", response.body().getData().getUser().getStatus());
                            culs.put("USER_TOKEN", response.body().getData().getUser().getToken());
                            culs.put("USER_UPDATE_DATE", response.body().getData().getUser().getUpdateDate());
                            culs.put("USER_WE_CHAT_KEY", response.body().getData().getUser().getWechatkey());

                        } else {
                            LogUtils.d("loginWBapp token is empty");
                        }

                        ActivityUtils.startActivity(activity, CommonBaseMainActivity.class);
                        activity.finish();

                    } else if (response.body().getCode() == 1) {
                        // Code 1 means the social account has no bound phone yet. The openId is
                        // cached under openIdKey, and BindPhoneActivity receives the type in its
                        // extras before the caller finishes.
                        LogUtils.d("loginWBapp success！");
                        CacheUtils culs = CacheUtils.getInstance();
                        culs.put(openIdKey, openId);
                        Intent intent = new Intent(activity, BindPhoneActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", type);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        activity.finish();
                    } else {
                        // Any other code only shows the server's message, and the caller stays
                        // open.
                        Toastor.showToast(activity, response.body().getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<LoginResultData> response) {
                super.onError(response);
                Toastor.showToast(activity, "连接服务器失败，检查网络");
            }
        });
    }

}
