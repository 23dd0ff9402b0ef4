/*
 * Drives the app's download feature end to end under Robolectric: articles are queued from their
 * detail screens, then the download lists in MyDownloadActivity and on the Me tab are used through
 * their row menus and action icons. The first test sends HTTP through a local relay that holds a
 * video response after 64 KB until a latch opens, so a download can be seen mid-transfer, paused
 * and resumed. The relay is wired in by swapping the http.proxyPort system property, and the
 * finally block puts it back. Both tests read task state straight from the shared OkGo
 * DownloadManager singleton.
 */
package com.lannorio;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.*;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.fragments.*;
import com.lannorio.utils.FormatUtils;
import com.lannorio.widgets.BottomBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.werb.permissionschecker.PermissionChecker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.net.*;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.*;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static com.lannorio.VideoDetailTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTestBase {
    /**
     * One singleton shared by every test; assertions read its downloading and finished Progress
     * lists directly instead of going through the screens.
     */
    private static final DownloadManager DM = DownloadManager.getInstance();

    @Test
    public void pausedAndResumedDownloadMovesFromDownloadingToDownloaded() throws Exception {
        String token = signIn();
        // The property must already be set, since Integer.getInteger returns null when it is
        // absent and unboxing that null throws.
        int port = Integer.getInteger("http.proxyPort");
        CountDownLatch gate = new CountDownLatch(1);
        ExecutorService pool = Executors.newCachedThreadPool();
        ServerSocket relay = relay(pool, port, gate);
        // Only connections opened from now on go through the relay; pooled connections to the old
        // proxy port would bypass it, so the pool is emptied on the next line.
        System.setProperty("http.proxyPort", "" + relay.getLocalPort());
        try {
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            // The test relies on getDownloading listing tasks in the order they were queued, so p
            // below is article 4 and other is article 7.
            String title = queue(token, 4);
            queue(token, 7);
            Progress p = DM.getDownloading().get(0), other = DM.getDownloading().get(1);
            // Both tasks must have bytes on disk: p so that it is stalled mid-transfer at the
            // gate, and other so that deleting it has a file to remove.
            waitFor(() -> p.status == Progress.LOADING && p.currentSize > 0 && other.currentSize > 0);
            MyDownloadActivity m = start(MyDownloadActivity.class);
            RecyclerView loading = downloading(m);
            // a downloading row's menu: collect, share, cancel, delete (the task, its file and its row)
            menu(m, loading, 1).findViewById(R.id.collect_tv).performClick();
            waitForToast("收藏成功");
            // The collect went to the server, so the article read back from it now carries the
            // collected flag.
            assertEquals(1, article(token, 7).get("iscollection").getAsInt());
            menu(m, loading, 1).findViewById(R.id.share_tv).performClick();
            // The share sheet uses its own tag; with no share client installed in the test device
            // the app shows a toast instead of sharing.
            dialog(m, "BottomDialog22222").findViewById(R.id.tv_weixin).performClick();
            waitForToast("您还未安装微信客户端");
            menu(m, loading, 1).findViewById(R.id.cancel_btn).performClick();
            // Idling lets the dismiss transaction run before the fragment manager is queried.
            ShadowLooper.idleMainLooper();
            assertNull(m.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
            menu(m, loading, 1).findViewById(R.id.delete_tv).performClick();
            ShadowLooper.idleMainLooper();
            // Deleting row 1 leaves p as the only task, and the checks below show its partial file
            // and its row went with it.
            assertEquals(Collections.singletonList(p), DM.getDownloading());
            assertFalse(new File(other.filePath).exists());
            assertEquals(1, loading.getAdapter().getItemCount());
            View r = row(m, loading, 0);
            assertTrue(texts(r).contains(title));
            // The pause takes effect at once: the status is checked before the main looper is
            // idled.
            r.findViewById(R.id.img_downloan_action).performClick();
            assertEquals(Progress.PAUSE, p.status);
            assertEquals(R.drawable.pause, icon(r)); // the icon itself, not only the background behind it
            ShadowLooper.idleMainLooper();
            // a screen opened now draws the paused row from its own task
            MyDownloadActivity fresh = start(MyDownloadActivity.class);
            RecyclerView freshLoading = downloading(fresh);
            r = row(fresh, freshLoading, 0);
            assertEquals(R.drawable.pause, shadowOf(r.findViewById(R.id.img_downloan_action).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.pause, icon(r));
            // The row's progress text is current size over total size, each formatted by
            // FormatUtils.
            String size = FormatUtils.formatFileSize(p.currentSize) + "/" + FormatUtils.formatFileSize(p.totalSize);
            assertEquals(size, ((TextView) r.findViewById(R.id.tv_has_download)).getText().toString());
            r.findViewById(R.id.img_downloan_action).performClick();
            gate.countDown(); // opened after the tap: a quick finish would let the tap's own redraw reload the list first
            // the task turns FINISH before its callbacks reach the main thread, and a layout rebinds its row then
            for (long end = System.currentTimeMillis() + 15000; p.status != Progress.FINISH && System.currentTimeMillis() < end; ) Thread.sleep(20);
            freshLoading.getAdapter().notifyDataSetChanged();
            assertNotNull(row(fresh, freshLoading, 0)); // the bind reloads nothing mid-layout; the callbacks remove the row
            waitFor(() -> DM.getFinished().size() == 1 && freshLoading.getAdapter().getItemCount() == 0);
            ((ViewPager) fresh.findViewById(R.id.view_pager)).setCurrentItem(0);
            RecyclerView done = fragment(fresh, VideoDownloadedFragment.class).findViewById(R.id.frag_recyview_main);
            assertTrue(texts(row(fresh, done, 0)).contains(title));
            // The relay is still in the path here, but the gate is open, so the full response
            // comes through; matching it byte for byte shows that pausing and resuming neither
            // dropped nor repeated any data.
            byte[] video = new OkHttpClient().newCall(new Request.Builder().url(p.url).build()).execute().body().bytes();
            assertArrayEquals(video, Files.readAllBytes(new File(p.filePath).toPath()));
        } finally {
            // Cleanup order: restore the real proxy, open the gate so any held copy thread can
            // finish, drop pooled relay connections, stop accepting, then interrupt the remaining
            // pool threads.
            System.setProperty("http.proxyPort", "" + port);
            gate.countDown();
            OkGo.getInstance().getOkHttpClient().connectionPool().evictAll();
            relay.close();
            pool.shutdownNow();
        }
    }

    /** Also on the Me tab, whose download rows sit in the main screen, not in MyDownloadActivity. */
    @Test
    public void downloadedRowOpensTheDetailAndItsMenuCollectsSharesAndDeletes() throws Exception {
        String token = signIn();
        queue(token, 6);
        // There is no relay in this test, so the download runs straight through to the finished
        // list.
        waitFor(() -> DM.getFinished().size() == 1);
        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        RecyclerView list = fragment(main, MeFirstFragment.class).findViewById(R.id.recycler_view);
        row(main, list, 0).findViewById(R.id.img_videoalbum_item).performClick();
        Intent detail = waitForStarted(main, VideoDetailActivity.class);
        assertEquals(6, ((FirstFragListBean.DataBean.RowsBean) detail.getSerializableExtra("ROW")).getId());
        menu(main, list, 0).findViewById(R.id.collect_tv).performClick();
        waitForToast("收藏成功");
        assertEquals(1, article(token, 6).get("iscollection").getAsInt());

        MyDownloadActivity m = start(MyDownloadActivity.class);
        RecyclerView done = fragment(m, VideoDownloadedFragment.class).findViewById(R.id.frag_recyview_main);
        menu(m, done, 0).findViewById(R.id.collect_tv).performClick(); // the second tap uncollects
        waitForToast("取消收藏成功");
        assertEquals(0, article(token, 6).get("iscollection").getAsInt());
        menu(m, done, 0).findViewById(R.id.share_tv).performClick();
        dialog(m, "BottomDialog22222").findViewById(R.id.tv_pengyouquan).performClick();
        waitForToast("您还未安装微信客户端");
        CacheUtils.getInstance().remove("USER_BEAN"); // signed out: a collect asks the server, which asks to sign in
        menu(m, done, 0).findViewById(R.id.collect_tv).performClick();
        waitForToast("请先登录");
        String file = DM.getFinished().get(0).filePath;
        menu(main, list, 0).findViewById(R.id.delete_tv).performClick(); // on the Me tab
        ShadowLooper.idleMainLooper();
        assertTrue(DM.getFinished().isEmpty());
        assertFalse(new File(file).exists());
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /** Taps download on the article's detail screen, the first time grants the storage permissions asked for; returns the title. */
    private static String queue(String token, int id) throws Exception {
        VideoDetailActivity d = openDetail(token, id);
        String[] perms = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE};
        // Only the first queue call of a test finds the permission missing; later calls skip the
        // request branch below.
        boolean first = d.checkSelfPermission(WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        click(d, R.id.img_action_download);
        if (first) {
            assertArrayEquals(perms, shadowOf(d).getLastRequestedPermission().requestedPermissions);
            assertTrue(DM.getDownloading().isEmpty());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
            // The permission result is delivered by hand so the activity carries on with the
            // download it was asked for.
            d.onRequestPermissionsResult(PermissionChecker.PERMISSION_REQUEST_CODE, perms, new int[2]); // both PERMISSION_GRANTED
        }
        assertTrue(texts(sheet()).contains("该文件已成功添加到下载队列中"));
        sheet().findViewById(R.id.stv_suggestion_submit).performClick();
        // Submitting the confirmation sheet opens MyDownloadActivity.
        waitForStarted(d, MyDownloadActivity.class);
        return article(token, id).get("title").getAsString();
    }

    private static int icon(View row) {
        // Reads the resource id of the ImageView's own drawable, as opposed to the background
        // checked elsewhere.
        return shadowOf(((ImageView) row.findViewById(R.id.img_downloan_action)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the row's dot and returns the menu it opens. */
    private static View menu(FragmentActivity a, RecyclerView list, int position) {
        // The dot opens a dialog fragment tagged BottomDialog, whose view is returned.
        row(a, list, position).findViewById(R.id.img_point).performClick();
        return dialog(a, "BottomDialog");
    }

    private static RecyclerView downloading(MyDownloadActivity m) {
        ((ViewPager) m.findViewById(R.id.view_pager)).setCurrentItem(1);
        return fragment(m, VideoDownloadingFragment.class).findViewById(R.id.frag_recyview_main);
    }

    /** A proxy before the API stand-in that holds a video response after 64 KB until the gate opens. */
    private static ServerSocket relay(ExecutorService pool, int port, CountDownLatch gate) throws Exception {
        // Port 0 picks a free port; binding to loopback keeps the relay local.
        ServerSocket ss = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // The accept loop runs until the socket is closed in the finally block; accept then throws
        // and the task simply ends inside its Future.
        pool.submit(() -> {
            while (true) {
                Socket c = ss.accept(), s = new Socket(InetAddress.getLoopbackAddress(), port);
                // Each client connection gets its own upstream socket, with one copier per
                // direction; only the server-to-client copier is given the gate.
                pool.submit(() -> copy(c, s, null));
                pool.submit(() -> copy(s, c, gate));
            }
        });
        return ss;
    }

    /**
     * Returning Void makes the lambdas Callables, which may throw the checked exceptions of socket
     * I/O.
     */
    private static Void copy(Socket from, Socket to, CountDownLatch gate) throws Exception {
        byte[] b = new byte[8192];
        // Starting at Long.MIN_VALUE keeps the byte count from passing 65536 until a chunk
        // containing the video/mp4 header resets it to 0. For example, a 300-byte header chunk
        // sets it to 300, and later 8192-byte chunks add up until one pushes it past 65536. That
        // chunk is held at gate.await before it is written. With a null gate the count never
        // resets, so await is never reached.
        long video = Long.MIN_VALUE;
        // Closing both sockets when either side ends also makes the opposite copier's read fail,
        // which ends that direction too.
        try (Socket f = from; Socket t = to) {
            for (int n; (n = f.getInputStream().read(b)) > 0; t.getOutputStream().write(b, 0, n)) {
                if (gate != null && new String(b, 0, n, "ISO-8859-1").contains("video/mp4")) video = 0;
                if ((video += n) > 65536) gate.await();
            }
        }
        return null;
    }
}
