/*
 * Tests the login screen under Robolectric: the launcher entry, the rules for phone-plus-code
 * login, and the user agreement link. Each test starts activities through the base class and
 * checks results through views, toasts, started intents and the CacheUtils user cache. The code
 * checks read the code issued to a fresh number back through captchaFor.
 */
package com.lannorio;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.LoginActivity;
import com.lannorio.activity.LoginProtolActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    @Test
    public void phoneLoginCachesTheUserAndOpensTheMainScreen() throws Exception {
        String token = signIn();
        assertNotNull(token);
        // A returned token is not enough: the signed-in user bean must also be cached.
        assertNotNull(CacheUtils.getInstance().getSerializable("USER_BEAN"));
    }

    @Test
    public void launcherOpensTheLoginScreen() {
        // The intent comes from the package manager, so this checks the manifest's launcher entry.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.lannorio");
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity a = start(LoginActivity.class, launch);
        for (int id : new int[]{R.id.account_et, R.id.password_et, R.id.get_code_btn, R.id.check_box,
                R.id.login_btn, R.id.user_protocol_tv, R.id.weibo_btn, R.id.weixin_btn}) {
            assertTrue(a.findViewById(id).isShown());
        }
        assertEquals("获取验证码", ((Button) a.findViewById(R.id.get_code_btn)).getText().toString());
    }

    @Test
    public void phoneLoginRefusesBadNumberUntickedAgreementAndWrongCode() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        Button getCode = a.findViewById(R.id.get_code_btn);
        // Ten digits are refused before any request, so the button keeps its label and stays
        // clickable.
        type(a, R.id.account_et, "1390000000");
        click(a, R.id.get_code_btn);
        assertTrue(ShadowToast.showedToast("电话号码输入有误"));
        assertTrue(getCode.isClickable());
        assertEquals("获取验证码", getCode.getText().toString());

        String mobile = newMobile();
        type(a, R.id.account_et, mobile);
        click(a, R.id.get_code_btn);
        // The countdown label and the issued code can arrive at different times, so the wait needs
        // both.
        waitFor(() -> getCode.getText().toString().startsWith("重新发送(") && captchaFor(mobile) != null);
        assertEquals("重新发送(60)", getCode.getText().toString());
        assertFalse(getCode.isClickable());

        type(a, R.id.password_et, captchaFor(mobile));
        click(a, R.id.login_btn);
        // A correct code still fails while the agreement box is unticked, so the agreement check
        // comes before the code check.
        assertTrue(ShadowToast.showedToast("请同意用户服务协议"));

        click(a, R.id.check_box);
        // Picks a code that differs from the issued one: "111111" if the issued code is "000000",
        // else "000000".
        type(a, R.id.password_et, "000000".equals(captchaFor(mobile)) ? "111111" : "000000");
        click(a, R.id.login_btn);
        waitForToast("验证码错误");
        // A wrong code must neither start an activity nor finish the login screen.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    @Test
    public void userAgreementShowsItsText() throws Exception {
        LoginActivity a = start(LoginActivity.class);
        click(a, R.id.user_protocol_tv);
        LoginProtolActivity p = start(LoginProtolActivity.class, waitForStarted(a, LoginProtolActivity.class));
        String text = texts(p.findViewById(android.R.id.content));
        assertTrue(text, text.contains("用户服务协议") && text.contains("一、"));
    }

    /**
     * Collects TextView texts depth first, one per line, without looking inside a TextView; other
     * views that are not groups add "".
     */
    private static String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder s = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return s.toString();
    }
}
