/*
 * Tests the Find tab of the main screen, the ShowRoom category screen and their row menus, and a
 * main screen destroyed while HTTP answers are still pending. Lists are forced to make every row
 * by a hand-made 480 x 10000 layout pass, and rows are reached through
 * findViewHolderForAdapterPosition. Paging is driven by synthetic touch drags over the refresh
 * layout, and andWait blocks until the adapter reports new data. The static helpers count, layout,
 * view, texts, pull and andWait are package-visible, so other tests can use them.
 */
package com.lannorio;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.SearchVideoActivity;
import com.lannorio.activity.ShowRoomActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.find.FindItemResultData.DataBean.CateGories;
import com.lannorio.bean.video.FirstFragListBean.DataBean.RowsBean;
import com.lannorio.widgets.helper.MyJZVideoPlayerStandard;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class FindTest extends AppTestBase {

    @Test
    public void findTabShowsBannerCategoriesAndVideos() throws Exception {
        String token = signIn();
        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        assertEquals("发现", main.toolBarTitle.getText().toString());
        // The banner's parent is the tab page, which also holds the category strip and the video
        // list.
        ViewGroup kanner = main.findViewById(R.id.kanner), page = (ViewGroup) kanner.getParent();
        RecyclerView strip = page.findViewById(R.id.item_recycler_view), list = page.findViewById(R.id.recycler_view);
        ViewPager pager = (ViewPager) kanner.getChildAt(0);
        // The first page brings 8 categories and 20 videos, and the banner pager gets its adapter
        // once its data arrives.
        waitFor(() -> count(strip) == 8 && count(list) == 20 && pager.getAdapter() != null);
        layout(kanner.getRootView());
        // Layout gives the pages their positions first; the page whose left edge equals the
        // pager's scroll offset is the one on screen.
        for (int i = 0; i < pager.getChildCount(); i++) { // the banner in view is the first: article 3
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) pager.getChildAt(i).performClick();
        }
        Intent banner = waitForStarted(main, VideoDetailActivity.class);
        assertEquals(3, rowId(banner));
        // The detail screen is started with the banner's intent; its player title must match the
        // title the server holds for article 3.
        MyJZVideoPlayerStandard player = start(VideoDetailActivity.class, banner).findViewById(R.id.jc_video);
        String title = VideoDetailTest.article(token, 3).get("title").getAsString();
        waitFor(() -> player.titleTextView.getText().toString().equals(title));
        // Id 0 makes view return the row itself rather than a child view.
        view(strip, 0, 0).performClick();
        CateGories cat = (CateGories) waitForStarted(main, ShowRoomActivity.class).getSerializableExtra("ROW");
        assertEquals("展览", cat.getName());
        view(list, 0, R.id.image_iv).performClick();
        assertEquals(1, rowId(waitForStarted(main, VideoDetailActivity.class)));
        click(main, R.id.find_search_iv);
        waitForStarted(main, SearchVideoActivity.class);
        click(main, R.id.find_download_iv);
        waitForStarted(main, MyDownloadActivity.class);

        View pull = page.findViewById(R.id.refreshLayout);
        offline(() -> pull(pull, -200)); // a failed load more ends, and the next one asks for page 2 again
        andWait(list, () -> pull(pull, -200));
        // 20 rows from page 1 plus 6 from page 2 make 26.
        assertEquals(26, count(list));
        andWait(list, () -> pull(pull, -200));
        waitForToast("没有更多了~");
        MeTest.api("logout", token, null); // signed out elsewhere: the refused refresh ends too
        // The refresh is refused while signed out; waitForHttp lets that call settle before
        // signing in again.
        pull(pull, 200);
        waitForHttp();
        signIn();
        // A successful refresh replaces the list with page 1, so the count drops back to 20.
        andWait(list, () -> pull(pull, 200));
        assertEquals(20, count(list));
    }

    @Test
    public void answersComingAfterTheMainScreenWasLeftAreDropped() throws Exception {
        signIn();
        CountDownLatch gate = new CountDownLatch(1); // a slow network: the HTTP threads are busy until the screen is gone
        // Four blocking tasks hold OkGo's executor, so the screen's own loads cannot be answered
        // until the gate opens after the activity is destroyed.
        for (int i = 0; i < 4; i++) OkGo.getInstance().getExecutor().execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        // setup runs create, start and resume; the full teardown happens before any answer can
        // arrive.
        Robolectric.buildActivity(CommonBaseMainActivity.class).setup().pause().stop().destroy();
        gate.countDown();
        waitForHttp();
    }

    @Test
    public void rowMenuActsOnItsOwnRow() throws Exception {
        signIn();
        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((ViewGroup) main.findViewById(R.id.bottomBar)).getChildAt(1).performClick();
        ViewGroup page = (ViewGroup) main.findViewById(R.id.kanner).getParent();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) == 20);
        menu(main, list, 0).findViewById(R.id.collect_tv).performClick();
        waitForToast("收藏成功");
        // Row 1 still offers to collect while row 0 offers to uncollect, showing the menu's label
        // follows the row it was opened for.
        assertEquals("收藏", menuText(main, list, 1));
        assertEquals("取消收藏", menuText(main, list, 0));
    }

    @Test
    public void showRoomListsOneCategoryAndOpensDetailAndMenu() throws Exception {
        String token = signIn();
        // Gson's fromJson reads leniently, so the unquoted keys and single-quoted string parse.
        CateGories cat = new Gson().fromJson("{id:8,name:'视频'}", CateGories.class);
        ShowRoomActivity room = start(ShowRoomActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ShowRoomActivity.class).putExtra("ROW", cat));
        assertEquals("视频", ((TextView) room.findViewById(R.id.toolbar_title)).getText().toString());
        RecyclerView list = room.findViewById(R.id.recycler_view);
        waitFor(() -> count(list) > 0);
        assertEquals(Arrays.asList("一分钟看懂剪辑节奏", "航拍城市天际线", "微电影幕后花絮"), texts(list, R.id.content_tv));
        view(list, 0, R.id.image_iv).performClick();
        assertEquals(8, rowId(waitForStarted(room, VideoDetailActivity.class)));
        // the row menu: collect (label and server follow the row), download, share, cancel
        menu(room, list, 0).findViewById(R.id.collect_tv).performClick();
        waitForToast("收藏成功");
        assertEquals(1, VideoDetailTest.article(token, 8).get("iscollection").getAsInt());
        assertEquals("取消收藏", menuText(room, list, 0));
        menu(room, list, 0).findViewById(R.id.download_tv).performClick();
        // The task may already have finished, so the downloading and finished lists are counted
        // together.
        assertEquals(1, DownloadManager.getInstance().getDownloading().size() + DownloadManager.getInstance().getFinished().size());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.stv_suggestion_submit).performClick();
        waitForStarted(room, MyDownloadActivity.class);
        menu(room, list, 0).findViewById(R.id.share_tv).performClick();
        VideoDetailTest.dialog(room, "BottomDialog").findViewById(R.id.tv_weibo).performClick();
        waitForToast("您还未安装微博客户端");
        menu(room, list, 0).findViewById(R.id.cancel_btn).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(room.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
    }

    private static View menu(FragmentActivity a, RecyclerView list, int row) {
        view(list, row, R.id.operation_iv).performClick();
        // Idling commits the dialog fragment transaction, so its view exists before it is looked
        // up.
        ShadowLooper.idleMainLooper();
        return dialog(a);
    }

    private static String menuText(FragmentActivity a, RecyclerView list, int row) {
        View v = menu(a, list, row);
        ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog")).dismiss();
        ShadowLooper.idleMainLooper();
        return ((TextView) v.findViewById(R.id.collect_tv)).getText().toString();
    }

    private static View dialog(FragmentActivity a) {
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog")).getView();
    }

    private static int rowId(Intent detail) {
        return ((RowsBean) detail.getSerializableExtra("ROW")).getId();
    }

    static int count(RecyclerView rv) {
        // The adapter is set only after the first answer, so a null adapter counts as 0 rows.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A layout pass on a tall screen, so every row of a list is made. */
    static void layout(View d) {
        // An exact 10000-pixel height leaves room for every row, so none is recycled or left
        // unmade.
        d.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(10000, EXACTLY));
        d.layout(0, 0, 480, 10000);
    }

    static View view(RecyclerView rv, int row, int id) {
        layout(rv.getRootView());
        // findViewHolderForAdapterPosition gives null for a row not laid out, which would throw
        // here; the layout pass just above prevents that.
        View item = rv.findViewHolderForAdapterPosition(row).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    static List<String> texts(RecyclerView rv, int id) {
        List<String> all = new ArrayList<>();
        // Each row lookup runs a fresh layout pass through view.
        for (int i = 0; i < count(rv); i++) all.add(((TextView) view(rv, i, id)).getText().toString());
        return all;
    }

    /** A finger drag by dy over the refresh layout: down refreshes, up loads more. */
    static void pull(View v, int dy) {
        layout(v.getRootView());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down at y 300, then move and up at 300 + dy, all at x 240 with times 0. With dy -200
            // the finger rises to y 100 and loads more; with dy 200 it moves down to y 500 and
            // refreshes.
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 240, action == MotionEvent.ACTION_DOWN ? 300 : 300 + dy, 0));
        }
    }

    /** Runs the action, then waits until the list's data is replaced. */
    static void andWait(RecyclerView rv, Runnable action) throws Exception {
        // The observer is registered after the action returns, so only a change arriving later, as
        // an asynchronous answer does, is counted; a change made inside the action itself would be
        // missed.
        action.run();
        int[] n = {0};
        RecyclerView.AdapterDataObserver o = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only whole-set changes are counted; range notifications do not call onChanged
                // here.
                n[0]++;
            }
        };
        rv.getAdapter().registerAdapterDataObserver(o);
        waitFor(() -> n[0] > 0);
        rv.getAdapter().unregisterAdapterDataObserver(o);
    }
}
