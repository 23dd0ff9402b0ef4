/*
 * Tests the settings screens after signIn: the settings rows and logout, avatar upload with
 * nickname and signature, and phone-number change with its input rules. Results are checked
 * through the CacheUtils keys the screens write, such as "USER_TOKEN", "USER_HEAD_IMG" and
 * "USER_MOBILE", and through the activities they start. The phone tests build PhoneSettingActivity
 * with an ActivityController and destroy it before reading the cache.
 */
package com.lannorio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.AccountSettingActivity;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.LoginActivity;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.PhoneSettingActivity;
import com.lannorio.activity.SettingActivity;
import com.lannorio.fragments.FindFragment;
import com.lannorio.utils.StringUtil;
import com.lannorio.widgets.BottomBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /** The settings rows open their screens; log out clears the user and opens login. */
    @Test
    public void settingsOpenScreensAndLogOut() throws Exception {
        signIn();
        SettingActivity s = start(SettingActivity.class);
        // Each row is clicked on the same settings screen and must start its own screen.
        click(s, R.id.account_setting_ll);
        waitForStarted(s, AccountSettingActivity.class);
        click(s, R.id.safe_setting_ll);
        waitForStarted(s, PhoneSettingActivity.class);
        click(s, R.id.my_download_ll);
        waitForStarted(s, MyDownloadActivity.class);
        click(s, R.id.exit_btn);
        waitForStarted(s, LoginActivity.class);
        // Logout must clear both the token and the cached user bean.
        assertTrue(StringUtil.isEmpty(CacheUtils.getInstance().getString("USER_TOKEN")));
        assertNull(CacheUtils.getInstance().getSerializable("USER_BEAN"));
    }

    /** A picked avatar is uploaded and its URL cached; nickname + signature saved. */
    @Test
    public void accountSettingsUploadAvatarAndSaveNames() throws Exception {
        signIn();
        // Saved so the wait below can tell that the upload has finished once the value changes.
        String before = CacheUtils.getInstance().getString("USER_HEAD_IMG");
        AccountSettingActivity a = start(AccountSettingActivity.class);
        click(a, R.id.changehead);
        // The picker intent names no component, so it is checked by its GET_CONTENT action.
        Intent pick = shadowOf(a).getNextStartedActivity(); // the picker, not component-named
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File png = new File(a.getCacheDir(), "head.png");
        // Writes a 4x4 PNG into the cache dir to return as the picked file.
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returns the file URI to the picker request with RESULT_OK, which starts the upload.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        waitFor(() -> !before.equals(CacheUtils.getInstance().getString("USER_HEAD_IMG")));
        String url = CacheUtils.getInstance().getString("USER_HEAD_IMG");
        byte[] served = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
        // Downloads the cached URL and compares bytes, so the server must serve the uploaded file
        // unchanged.
        assertArrayEquals(Files.readAllBytes(png.toPath()), served);

        type(a, R.id.nickname_et, "新昵称");
        type(a, R.id.sign_et, "签名");
        click(a, R.id.submit_btn);
        // Submitting returns to settings, and only after that are both names checked in the cache.
        waitForStarted(a, SettingActivity.class);
        assertEquals("新昵称", CacheUtils.getInstance().getString("USER_NICK_NAME"));
        assertEquals("签名", CacheUtils.getInstance().getString("USER_SIGN"));
    }

    /** A phone change caches the new number, keeps the token, and the Find list still loads. */
    @Test
    public void phoneChangeKeepsTokenAndFindStillLoads() throws Exception {
        String token = signIn();
        String mobile = newMobile();
        // The controller lets the test destroy the screen at the end.
        ActivityController<PhoneSettingActivity> c = Robolectric.buildActivity(PhoneSettingActivity.class).setup();
        PhoneSettingActivity p = c.get();
        type(p, R.id.phone_et, mobile);
        click(p, R.id.get_code_btn);
        waitFor(() -> captchaFor(mobile) != null);
        type(p, R.id.msg_code_et, captchaFor(mobile));
        click(p, R.id.submit_btn);
        waitForStarted(p, SettingActivity.class);
        c.destroy();
        assertEquals(mobile, CacheUtils.getInstance().getString("USER_MOBILE"));
        // The new number replaces USER_MOBILE, but the token stays the same.
        assertEquals(token, CacheUtils.getInstance().getString("USER_TOKEN"));

        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(1).performClick();
        // The Find tab is bottom-bar item 1. It must still load rows with the token that was kept.
        assertTrue(MeTest.rows(main, FindFragment.class).getChildCount() > 0);
    }

    /** Phone settings rules: a number not 11 digits, an empty code, a wrong code. */
    @Test
    public void phoneSettingsRefusesBadInput() throws Exception {
        signIn();
        String mobile = CacheUtils.getInstance().getString("USER_MOBILE");
        ActivityController<PhoneSettingActivity> c = Robolectric.buildActivity(PhoneSettingActivity.class).setup();
        PhoneSettingActivity p = c.get();
        // Seven digits are refused with a toast, and no code is issued for them.
        type(p, R.id.phone_et, "1390000");
        click(p, R.id.get_code_btn);
        assertEquals("电话号码输入有误", ShadowToast.getTextOfLatestToast());
        assertNull(captchaFor("1390000"));
        // Submitting with an empty code field is refused before any request.
        click(p, R.id.submit_btn);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        String other = newMobile();
        type(p, R.id.phone_et, other);
        click(p, R.id.get_code_btn);
        waitFor(() -> captchaFor(other) != null);
        // Picks a code that surely differs from the issued one.
        type(p, R.id.msg_code_et, "000000".equals(captchaFor(other)) ? "111111" : "000000");
        click(p, R.id.submit_btn);
        waitForToast("验证码错误");
        c.destroy();
        // After a wrong code, the cached number is still the signed-in one.
        assertEquals(mobile, CacheUtils.getInstance().getString("USER_MOBILE"));
    }
}
