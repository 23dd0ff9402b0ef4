/*
 * Tests the main screen: bottom-bar tab switching and titles, the reselect event posted on an
 * activity-scoped EventBus, one set of child fragments after a recreate, and the home list's
 * paging, row menu and toolbar. The fields main, list and page are set by home() and read by the
 * private helpers, so a test must call home() before using them. Rows exist only after hand-made
 * layout passes, and gestures are synthetic MotionEvent drags.
 */
package com.lannorio;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.FocusActivity;
import com.lannorio.activity.LoginActivity;
import com.lannorio.activity.MyDownloadActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.FirstFragListBean.DataBean.RowsBean;
import com.lannorio.event.TabSelectedEvent;
import com.lannorio.fragments.FindFragment;
import com.lannorio.fragments.FirstFragment;
import com.lannorio.fragments.MainFragment;
import com.lannorio.fragments.MeFragment;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import me.drakeet.multitype.MultiTypeAdapter;
import me.yokeyword.eventbusactivityscope.EventBusActivityScope;

import static android.view.MotionEvent.*;
import static android.view.View.MeasureSpec.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs and the home list. */
public class HomeTest extends AppTestBase {
    /**
     * Set by home(); start runs the activity through to resumed.
     */
    private CommonBaseMainActivity main;
    private RecyclerView list;
    private View page;

    /**
     * Public and static so EventBus can create calls to it; it records each reselected tab
     * position in order.
     */
    public static class Listener {
        final List<Integer> got = new ArrayList<>();

        @Subscribe
        public void on(TabSelectedEvent e) {
            got.add(e.position);
        }
    }

    /** A layout pass at 480 x h, so lists make their rows. */
    static void layout(View v, int h) {
        // AT_MOST lets the content pick its height up to h, and layout then uses that measured
        // height.
        v.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(h, AT_MOST));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    /** A finger drag on the view by dy pixels, held still before lifting. */
    static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        for (int i = 0; i <= 8; i++) {
            int action = i == 0 ? ACTION_DOWN : i == 8 ? ACTION_UP : ACTION_MOVE;
            // The finger moves in six 100 ms steps to the full dy, then a seventh move at the same
            // spot at 2000 ms holds it still before the up, also at 2000 ms. With dy 200 the y
            // offsets run 0, 33.3, 66.7 and so on up to 200 at step 6.
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + (i < 7 ? 100 * i : 2000), action, x, y + dy * Math.min(i, 6) / 6, 0));
        }
    }

    private void home() throws Exception {
        main = start(CommonBaseMainActivity.class);
        // The home list lives in FirstFragment, a child of MainFragment.
        page = main.findFragment(MainFragment.class).findChildFragment(FirstFragment.class).getView();
        list = page.findViewById(R.id.frag_recyview_main);
        // A full first page is 20 rows.
        waitFor(() -> rows().size() == 20);
    }

    private List<RowsBean> rows() {
        return (List<RowsBean>) ((MultiTypeAdapter) list.getAdapter()).getItems();
    }

    /** Scrolls to row `at` and pulls the list by dy: down refreshes, up at the end loads more. */
    private void pull(int at, float dy) {
        list.scrollToPosition(at);
        // The layout pass after scrolling makes rows near position at, and gives the drag target
        // its size.
        layout(main.getWindow().getDecorView(), 800);
        // The drag goes to the list's parent, the refresh layout; dy 0 only scrolls and lays out.
        if (dy != 0) drag((View) list.getParent(), dy);
    }

    private void refresh() throws Exception {
        List<RowsBean> old = rows();
        pull(0, 200);
        // Compares by identity: a refresh that lands is taken to hand the adapter a new list
        // object.
        waitFor(() -> rows() != old);
    }

    /** Taps an entry of row 0's menu; returns its label. */
    private String menu(int entry) {
        // Scrolls to the top and lays out, so row 0's holder exists before its icon is tapped.
        pull(0, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_dialog_info).performClick();
        ShadowLooper.idleMainLooper();
        TextView v = dialogView("BottomDialog").findViewById(entry);
        v.performClick();
        ShadowLooper.idleMainLooper();
        return v.getText().toString();
    }

    private View dialogView(String tag) {
        return ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    @Test
    public void tabsSwitchTitleReselectPostsAndRecreateKeepsOneSet() throws Exception {
        signIn();
        ActivityController<CommonBaseMainActivity> c = Robolectric.buildActivity(CommonBaseMainActivity.class).setup();
        CommonBaseMainActivity a = c.get();
        ViewGroup bar = a.findViewById(R.id.bottomBar);
        MainFragment tabs = a.findFragment(MainFragment.class);
        String[] titles = {"发现", "关注", "首页"};
        Class<?>[] shown = {FindFragment.class, MeFragment.class, FirstFragment.class};
        for (int i = 0; i < 3; i++) {
            // (i + 1) % 3 taps children 1, 2, then 0, matching the titles and fragment classes at
            // the same index.
            bar.getChildAt((i + 1) % 3).performClick();
            assertEquals(titles[i], a.toolBarTitle.getText().toString());
            // Exactly the fragment of the selected tab is shown, and every other child is hidden.
            for (Fragment f : tabs.getChildFragmentManager().getFragments()) assertEquals(f.getClass() == shown[i], !f.isHidden());
        }
        Listener l = new Listener();
        EventBusActivityScope.getDefault(a).register(l);
        // Child 0 was already selected by the loop's last tap, so this tap is a reselect, which
        // posts position 0.
        bar.getChildAt(0).performClick();
        assertEquals("[0]", l.got.toString());

        // let the tabs' loads land first (FindTest covers late answers to destroyed views)
        waitFor(() -> {
            ThreadPoolExecutor p = (ThreadPoolExecutor) OkGo.getInstance().getExecutor();
            // Idle means no running executor task, an empty queue and an idle main looper.
            return p.getActiveCount() == 0 && p.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
        });
        c.recreate();
        ShadowLooper.idleMainLooper();
        HashSet<Class<?>> kids = new HashSet<>();
        for (Fragment f : c.get().findFragment(MainFragment.class).getChildFragmentManager().getFragments()) {
            // add returns false for a class already seen, so a second fragment of one class fails
            // here.
            assertTrue(kids.add(f.getClass()));
        }
        assertEquals(new HashSet<>(Arrays.asList(shown)), kids);
    }

    @Test
    public void listPagesWithPullGestures() throws Exception {
        signIn();
        home();
        offline(() -> pull(19, -200)); // a failed load more ends, and the next one asks for page 2 again
        pull(19, -200);
        waitFor(() -> rows().size() == 26);
        HashSet<Integer> ids = new HashSet<>();
        for (RowsBean r : rows()) ids.add(r.getId());
        // 26 distinct ids show that page 2 repeated no row from page 1.
        assertEquals(26, ids.size());
        // Scrolling to row 25, the last of 26, puts the list at its end.
        pull(25, -200);
        waitForToast("没有更多了~");
        assertEquals(26, rows().size());
        offline(() -> pull(0, 200)); // a failed refresh ends too
        // the answer of a pull lands, and a tap on a row's menu icon comes right after it, before the list is laid out again
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // At this moment the row view on screen is still the one bound before the new
                // data.
                View info = list.getChildAt(0).findViewById(R.id.img_dialog_info);
                new Handler(Looper.getMainLooper()).postAtFrontOfQueue(info::performClick);
            }
        });
        refresh();
        assertEquals(20, rows().size());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("BottomDialog")); // no row yet: nothing opens
    }

    @Test
    public void rowOpensDetailMenuCollectsDownloadsSharesAndToolbarOpensScreens() throws Exception {
        signIn();
        home();
        pull(0, 0);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_video_item).performClick();
        RowsBean row = (RowsBean) waitForStarted(main, VideoDetailActivity.class).getSerializableExtra("ROW");
        assertEquals(rows().get(0).getId(), row.getId());

        assertEquals("收藏", menu(R.id.collect_tv));
        waitForToast("收藏成功");
        // A refresh reloads the rows from the server, so the flag checked next comes from there.
        refresh();
        assertEquals(1, rows().get(0).getIsCollection());
        assertEquals("取消收藏", menu(R.id.collect_tv));
        waitForToast("取消收藏成功");
        refresh();
        assertEquals(0, rows().get(0).getIsCollection());

        menu(R.id.download_tv);
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("该文件已成功添加到下载队列中",
                ((TextView) d.getCustomView().findViewById(R.id.tv_down_title)).getText().toString());
        // A fast download may already have finished, so both lists are merged before the first
        // task's url is compared.
        List<Progress> queued = new ArrayList<>(DownloadManager.getInstance().getDownloading());
        queued.addAll(DownloadManager.getInstance().getFinished());
        assertEquals(rows().get(0).getUrl(), queued.get(0).url);
        d.getCustomView().findViewById(R.id.stv_suggestion_submit).performClick();
        waitForStarted(main, MyDownloadActivity.class);

        menu(R.id.share_tv);
        dialogView("BottomDialog22222").findViewById(R.id.tv_weixin).performClick();
        waitForToast("您还未安装微信客户端");
        menu(R.id.share_tv);
        dialogView("BottomDialog22222").findViewById(R.id.tv_weibo).performClick();
        waitForToast("您还未安装微博客户端");

        // toolbar: left opens my downloads, right the industry focus
        page.findViewById(R.id.img_action_left).performClick();
        waitForStarted(main, MyDownloadActivity.class);
        page.findViewById(R.id.img_action_right).performClick();
        waitForStarted(main, FocusActivity.class);
    }

    @Test
    public void homeListWithoutUserIsRefusedAndOpensLogin() throws Exception {
        // Removing the cached user before the screen starts makes the home list request fail, and
        // the app opens login.
        CacheUtils.getInstance().remove("USER_BEAN");
        waitForStarted(start(CommonBaseMainActivity.class), LoginActivity.class);
    }
}
