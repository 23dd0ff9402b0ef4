/*
 * Tests Weibo and WeChat sign-in without the real apps. installWeibo() registers an activity for
 * the Weibo authorize action in Robolectric's package manager. weiboAnswer() then captures the
 * intent the login screen sends and feeds back a result. A new uid leads to BindPhoneActivity,
 * where bindPhone() finishes the bind. WeChat is driven by calling WXEntryActivity.onResp directly
 * with a built SendAuth response.
 */
package com.lannorio;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.BindPhoneActivity;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.LoginActivity;
import com.lannorio.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ThirdPartyLoginTest extends AppTestBase {
    /**
     * installWeibo registers a filter for this action, and weiboAnswer checks that the login
     * screen sends it.
     */
    private static final String AUTHORIZE = "com.sina.weibo.action.AUTHORIZE";

    @Test
    public void weiboLoginBindsAPhoneOnceThenGoesStraightIn() throws Exception {
        installWeibo();
        // The fresh number gives each run an unused Weibo uid.
        String uid = "wb" + newMobile();
        LoginActivity login = weiboAnswer(Activity.RESULT_OK, uid);
        Intent bind = waitForStarted(login, BindPhoneActivity.class);
        // Type 1 marks a Weibo bind; the WeChat test expects 2.
        assertEquals(1, bind.getIntExtra("type", 0));
        assertEquals(uid, CacheUtils.getInstance().getString("WB_OPEN_ID"));
        String mobile = bindPhone(bind);

        // Clears the cached number, so the second login must get it from the server. This shows
        // the bind was stored for this uid.
        CacheUtils.getInstance().remove("USER_MOBILE");
        waitForStarted(weiboAnswer(Activity.RESULT_OK, uid), CommonBaseMainActivity.class);
        assertEquals(mobile, CacheUtils.getInstance().getString("USER_MOBILE"));
    }

    @Test
    public void weiboCancelAndFailureShowAToast() throws Exception {
        // Before installWeibo nothing handles the action, so the tap shows a toast and starts
        // nothing.
        LoginActivity none = start(LoginActivity.class);
        click(none, R.id.weibo_btn);
        assertTrue(ShadowToast.showedToast("未安装微博客户端"));
        assertNull(shadowOf(none).getNextStartedActivity());
        installWeibo();
        LoginActivity login = weiboAnswer(Activity.RESULT_CANCELED, null);
        assertTrue(ShadowToast.showedToast(login.getString(R.string.weibosdk_demo_toast_auth_canceled)));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wechatNotInstalledOnlyCreatesTheApi() {
        // The api is held in a static shared across tests, so it is reset here to make the tap
        // create it.
        LoginActivity.iwxapi = null;
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.weixin_btn);
        assertNotNull(LoginActivity.iwxapi);
        assertFalse(LoginActivity.iwxapi.isWXAppInstalled());
        // The message about the missing client goes only to the "LogUtils" log tag. There is no
        // toast and no activity start, and the screen stays open.
        assertTrue(ShadowLog.getLogsForTag("LogUtils").stream().anyMatch(l -> l.msg.equals("您还未安装微信客户端")));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void wechatAuthResponseBindsAPhone() throws Exception {
        String openId = "wx" + newMobile();
        // Only create() runs; onResp is called directly with a success code and an openId.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).create().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.openId = openId;
        entry.onResp(resp);
        Intent bind = waitForStarted(entry, BindPhoneActivity.class);
        assertEquals(2, bind.getIntExtra("type", 0));
        assertEquals(openId, CacheUtils.getInstance().getString("WX_OPEN_ID"));
        bindPhone(bind);
    }

    private static void installWeibo() {
        ComponentName c = new ComponentName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        IntentFilter f = new IntentFilter(AUTHORIZE);
        // Without the DEFAULT category, an implicit start would not resolve to this activity.
        f.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // Registering only if the activity is absent keeps repeat calls within a test harmless.
        pm.addActivityIfNotPresent(c);
        pm.addIntentFilterForActivity(c, f);
    }

    /** Starts the login screen, taps Weibo and answers the Weibo app's request the way the platform would. */
    private static LoginActivity weiboAnswer(int result, String uid) {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.weibo_btn);
        // Robolectric records the started intent instead of launching it, so its action and
        // package can be checked.
        Intent asked = shadowOf(login).getNextStartedActivity();
        assertEquals(AUTHORIZE, asked.getAction());
        assertEquals("com.sina.weibo", asked.getPackage());
        // A cancel passes null data. A success carries the uid, an access token of "t-" plus the
        // uid, and expires_in "3600", all as string extras.
        Intent data = uid == null ? null : new Intent().putExtra("uid", uid)
                .putExtra("access_token", "t-" + uid).putExtra("expires_in", "3600");
        shadowOf(login).receiveResult(asked, result, data);
        return login;
    }

    /** Binds a new number on the bind screen (an empty code is refused first); returns the number. */
    private String bindPhone(Intent intent) throws Exception {
        BindPhoneActivity bind = start(BindPhoneActivity.class, intent);
        String mobile = newMobile();
        type(bind, R.id.phone_et, mobile);
        click(bind, R.id.get_code_btn);
        waitFor(() -> captchaFor(mobile) != null);
        // Submitting before the code is typed is refused with a toast and starts nothing.
        click(bind, R.id.submit_btn);
        assertTrue(ShadowToast.showedToast("请输入验证码"));
        assertNull(shadowOf(bind).getNextStartedActivity());
        type(bind, R.id.msg_code_et, captchaFor(mobile));
        click(bind, R.id.submit_btn);
        waitForStarted(bind, CommonBaseMainActivity.class);
        // A completed bind caches the bound number.
        assertEquals(mobile, CacheUtils.getInstance().getString("USER_MOBILE"));
        return mobile;
    }
}
