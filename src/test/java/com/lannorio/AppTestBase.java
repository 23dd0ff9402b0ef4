package com.lannorio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.LoginActivity;
import com.lannorio.apiserver.ApiServer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okserver.OkDownload;
import com.lzy.okserver.download.DownloadTask;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

/**
 * Shared by the tests: the API server stand-in in this JVM (the proxy setting points at it, see the
 * pom), waiting for the app's background HTTP, signing in through the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String SERVER_KEY = "lannorio.api.server";
    private static int nextMobile = 0;
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startServer() {
        synchronized (System.class) {
            if (System.getProperties().get(SERVER_KEY) == null) {
                System.getProperties().put(SERVER_KEY, ApiServer.start(Integer.getInteger("http.proxyPort")));
            }
        }
    }

    @After
    public void dropDownloads() {
        List<Progress> all = new ArrayList<>(DownloadManager.getInstance().getDownloading());
        all.addAll(DownloadManager.getInstance().getFinished());
        for (DownloadTask task : OkDownload.restore(all)) task.remove(true);
    }

    /**
     * Closes the screens that start() opened, newest first, as Android does when the user leaves. A
     * left screen keeps working after its test (the code countdown posts for 60 s), and a layout it
     * asks for could run in the next test's setup, before the Application exists.
     */
    @After
    public void closeScreens() {
        for (int i = opened.size() - 1; i >= 0; i--) opened.get(i).close();
        opened.clear();
    }

    /** The code the server stand-in keeps for that number (what the SMS would tell the user). */
    protected static String captchaFor(String mobile) throws Exception {
        Object server = System.getProperties().get(SERVER_KEY);
        return (String) server.getClass().getMethod("captchaFor", String.class).invoke(server, mobile);
    }

    /** A fresh 11-digit number for each call, so users of different tests don't meet. */
    protected static String newMobile() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000 + nextMobile++) % 100000000L);
    }

    /** Runs the main looper until the condition holds (background HTTP posts back to it). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (Boolean.TRUE.equals(condition.call())) return;
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** Waits until every request sent so far has called back: all four HTTP threads are free at once. */
    protected static void waitForHttp() throws Exception {
        CountDownLatch free = new CountDownLatch(4);
        OkGo.getInstance().getExecutor().invokeAll(Collections.nCopies(4, (Callable<Void>) () -> {
            free.countDown();
            free.await();
            return null;
        }));
        ShadowLooper.idleMainLooper();
    }

    /** Runs the action while the server is out of reach (the proxy setting names a closed port) and lets its requests fail. */
    protected static void offline(Runnable action) throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
        try {
            action.run();
            waitForHttp();
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }

    protected static void waitForToast(String text) throws Exception {
        waitFor(() -> ShadowToast.showedToast(text));
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return open(Robolectric.buildActivity(type).setup());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return open(Robolectric.buildActivity(type, intent).setup());
    }

    private static <T extends Activity> T open(ActivityController<T> screen) {
        opened.add(screen);
        return screen.get();
    }

    /** Waits until the activity starts another one, and returns that intent. */
    protected static Intent waitForStarted(Activity from, Class<? extends Activity> type) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> {
            Intent next = Shadows.shadowOf(from).getNextStartedActivity();
            if (next != null && next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) started[0] = next;
            return started[0] != null;
        });
        return started[0];
    }

    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Signs in through the login screen as a user with a new number; returns the token. */
    protected String signIn() throws Exception {
        String mobile = newMobile();
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.account_et, mobile);
        click(login, R.id.get_code_btn);
        waitFor(() -> captchaFor(mobile) != null);
        type(login, R.id.password_et, captchaFor(mobile));
        click(login, R.id.check_box);
        click(login, R.id.login_btn);
        waitForStarted(login, CommonBaseMainActivity.class);
        assertEquals(mobile, CacheUtils.getInstance().getString("USER_MOBILE"));
        return CacheUtils.getInstance().getString("USER_TOKEN");
    }
}
