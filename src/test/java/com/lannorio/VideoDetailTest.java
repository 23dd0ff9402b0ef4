/*
 * Drives the video detail screen against the API server that AppTestBase runs in this JVM, and
 * every test signs in first. Each test opens the screen through openDetail, which passes a row
 * bean the way the list rows do and waits until the view pager has an adapter, the sign that the
 * detail answer has arrived. What the server holds is checked directly through article and api,
 * which POST the token over a separate OkHttp client. Meanwhile row, fragment, dialog, sheet and
 * texts lay the screen out and read what it shows, and pull fakes a drag.
 */
package com.lannorio;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.*;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.bean.video.FirstFragListBean;
import com.lannorio.fragments.VideoComentsFragment;
import com.lannorio.widgets.helper.MyJZVideoPlayerStandard;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import okhttp3.*;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailTest extends AppTestBase {

    @Test
    public void detailPlaysTheVideoAndListsIntroAndMoreOfTheCategory() throws Exception {
        String token = signIn();
        VideoDetailActivity a = openDetail(token, 3);
        // The player must carry exactly the url that getArticleById returns for article 3.
        assertEquals(article(token, 3).get("url").getAsString(), ((MyJZVideoPlayerStandard) a.findViewById(R.id.jc_video)).getCurrentUrl());
        RecyclerView list = a.findViewById(R.id.frag_recyview_main);
        // Waiting on the count rather than sleeping, since the list only fills once the HTTP
        // answer posts back to the main looper.
        waitFor(() -> list.getAdapter().getItemCount() == 4); // the intro, then articles 3, 11, 19 of category 3
        offline(() -> pull((View) list.getParent(), 200)); // a failed refresh ends: the next one runs
        FindTest.andWait(list, () -> pull((View) list.getParent(), 200));
        // Row 0 is the intro and must hold article 3's content; row 2 is the second article of the
        // category, 11.
        assertTrue(texts(row(a, list, 0)).contains(article(token, 3).get("content").getAsString()));
        View more = row(a, list, 2);
        assertTrue(texts(more).contains(article(token, 11).get("content").getAsString()));
        // The row's dot opens the report sheet, the dialog shown last; tapping the row itself
        // opens another detail screen whose ROW extra must carry id 11.
        more.findViewById(R.id.img_point).performClick();
        assertTrue(texts(sheet()).contains("选择举报原因"));
        more.performClick();
        Intent next = waitForStarted(a, VideoDetailActivity.class);
        assertEquals(11, ((FirstFragListBean.DataBean.RowsBean) next.getSerializableExtra("ROW")).getId());
    }

    @Test
    public void likeAndCollectToggleTheIconsAndTheServerState() throws Exception {
        String token = signIn();
        VideoDetailActivity a = openDetail(token, 5);
        // Each entry holds the view id, the off drawable, the on drawable, the success toast, the
        // server's flag field and the server's count field.
        Object[][] actions = {{R.id.img_action_like, R.drawable.like, R.drawable.like_selected, "点赞成功", "isthumb", "thumbsnum"},
                {R.id.img_action_collect, R.drawable.collect, R.drawable.collect_selected, "收藏成功", "iscollection", "collectionnum"}};
        for (Object[] c : actions) {
            int count = article(token, 5).get((String) c[5]).getAsInt();
            // With on at 1 the tap turns the action on, the toast has no prefix and c[2] is
            // expected; with on at 0 the "取消" toast and c[1] follow. A count of 7 becomes 8, then
            // 7 again.
            for (int on = 1; on >= 0; on--) { // type 1, then type 2
                click(a, (int) c[0]);
                waitForToast((on == 1 ? "" : "取消") + c[3]);
                assertEquals(c[1 + on], shadowOf(((ImageView) a.findViewById((int) c[0])).getDrawable()).getCreatedFromResId());
                JsonObject now = article(token, 5);
                assertEquals(on, now.get((String) c[4]).getAsInt());
                assertEquals(count + on, now.get((String) c[5]).getAsInt());
            }
        }
        // liked and collected elsewhere: a screen opened now shows it at once
        api(token, "thumb", "aid", "5", "type", "1");
        // After these two calls the article is liked and collected on the server without any tap
        // on a screen.
        api(token, "collection", "aid", "5", "type", "1");
        // A screen opened now must read both flags from the detail answer and show the selected
        // drawables straight away.
        VideoDetailActivity b = openDetail(token, 5);
        for (Object[] c : actions) {
            assertEquals(c[2], shadowOf(((ImageView) b.findViewById((int) c[0])).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void reportWithOneOfFiveReasonsAndShare() throws Exception {
        String token = signIn();
        VideoDetailActivity a = openDetail(token, 2);
        click(a, R.id.img_action_report);
        // The report sheet is the latest dialog; the first child of its content view holds the
        // rows.
        ViewGroup sheet = (ViewGroup) ((ViewGroup) sheet().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(7, sheet.getChildCount()); // title, 5 reasons, cancel
        // Child 3 is the third reason, since child 0 is the title.
        sheet.getChildAt(3).performClick();
        waitForToast("提交成功！");
        click(a, R.id.img_action_share);
        // No WeChat app exists here, so wxShare ends at its toast before building a request.
        dialog(a, "BottomDialog").findViewById(R.id.tv_weixin).performClick();
        waitForToast("您还未安装微信客户端");
        // Registering an activity that takes ACTION_SEND text/plain in the Weibo package lets
        // wbShare's resolveActivity succeed, so the intent is started and recorded.
        ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.ShareActivity");
        IntentFilter f = new IntentFilter(Intent.ACTION_SEND, "text/plain");
        f.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(weibo);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(weibo, f);
        click(a, R.id.img_action_share);
        dialog(a, "BottomDialog").findViewById(R.id.tv_weibo).performClick();
        // EXTRA_TEXT is title, content and link joined by newlines, so the part after the last
        // newline is the link.
        String text = shadowOf(a).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // the shared link, opened by a friend who isn't signed in
        Request link = new Request.Builder().url(text.substring(text.lastIndexOf('\n') + 1)).build();
        // The link is fetched without a token, so the answer must still carry the title, with
        // isthumb at 0 for a reader who is not signed in.
        JsonObject shared = JsonParser.parseString(new OkHttpClient().newCall(link).execute().body().string()).getAsJsonObject();
        assertEquals(article(token, 2).get("title"), shared.getAsJsonObject("data").getAsJsonObject("article").get("title"));
        assertEquals(0, shared.getAsJsonObject("data").getAsJsonObject("article").get("isthumb").getAsInt());
    }

    @Test
    public void commentsListPostRefreshLoadMoreAndReport() throws Exception {
        String token = signIn();
        VideoDetailActivity a = openDetail(token, 8);
        ((ViewPager) a.findViewById(R.id.view_pager)).setCurrentItem(1);
        View page = fragment(a, VideoComentsFragment.class);
        RecyclerView list = page.findViewById(R.id.frag_recyview_main);
        // A size of 999 brings every comment in one page, giving the total before posting.
        int total = api(token, "showComment", "aid", "8", "size", "999").getAsJsonArray("data").size();
        // The first page must show at most two comments.
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(2, total));
        click(a, R.id.imgbtn_comments);
        waitForToast("评论内容不能为空!");
        String text = "试试评论 " + System.nanoTime();
        ((TextView) page.findViewById(R.id.et_address)).setText(text);
        click(a, R.id.imgbtn_comments);
        waitForToast("评论成功");
        waitFor(() -> texts(row(a, list, 0)).contains(text));
        assertEquals(total + 1, api(token, "showComment", "aid", "8", "size", "999").getAsJsonArray("data").size());
        // A negative dy drags up, which loads more; the list then holds up to four.
        pull(page.findViewById(R.id.refreshLayout), -200);
        waitFor(() -> list.getAdapter().getItemCount() == Math.min(4, total + 1));
        String second = text + " 又一条";
        ((TextView) page.findViewById(R.id.et_address)).setText(second); // posted after a load more: page 1 again
        click(a, R.id.imgbtn_comments);
        waitFor(() -> texts(row(a, list, 0)).contains(second));
        offline(() -> pull(page.findViewById(R.id.refreshLayout), 200)); // a failed refresh ends: the next one runs
        FindTest.andWait(list, () -> pull(page.findViewById(R.id.refreshLayout), 200));
        // After the refresh only page 1 remains: the newest comment, then the first one at row 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(texts(row(a, list, 1)).contains(text));
        // another detail screen, opened and closed, takes no report requests any more
        ActivityController<VideoDetailActivity> other = Robolectric.buildActivity(VideoDetailActivity.class, a.getIntent()).setup();
        // The second screen first gets its detail and then is destroyed, so any report listener it
        // registered would now belong to a dead activity.
        waitFor(() -> ((ViewPager) other.get().findViewById(R.id.view_pager)).getAdapter() != null);
        other.pause().stop().destroy();
        row(a, list, 1).findViewById(R.id.img_coment_action).performClick();
        waitFor(() -> texts(sheet()).contains("选择举报原因"));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Every shown report sheet is checked, and none may be built on the destroyed screen.
            if (texts(d.getWindow().getDecorView()).contains("选择举报原因")) assertNotSame(other.get(), ((ContextWrapper) d.getContext()).getBaseContext());
        }
    }

    /** Taps on like, collect, download and share while the detail is still on its way do nothing. */
    @Test
    public void actionsTappedBeforeTheDetailComesDoNothing() throws Exception {
        String token = signIn();
        FirstFragListBean.DataBean.RowsBean row = new FirstFragListBean.DataBean.RowsBean();
        row.setId(4);
        VideoDetailActivity a;
        // While this thread holds the server object's monitor the server does not answer, so all
        // four taps land before the detail arrives.
        synchronized (System.getProperties().get(SERVER_KEY)) { // the server answers only after the taps
            a = start(VideoDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("ROW", row));
            for (int id : new int[]{R.id.img_action_like, R.id.img_action_collect, R.id.img_action_download, R.id.img_action_share}) click(a, id);
        }
        // No share dialog may have been added, and after the detail arrives the article must still
        // be unliked.
        assertNull(a.getSupportFragmentManager().findFragmentByTag("BottomDialog"));
        waitFor(() -> ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter() != null);
        assertEquals(0, article(token, 4).get("isthumb").getAsInt());
    }

    /** Back while the video plays in fullscreen leaves fullscreen; the next back closes the screen. */
    @Test
    public void backLeavesFullscreenFirst() throws Exception {
        String token = signIn();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // An active WiFi connection makes the player start at once, so fullscreen has a current
        // player.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)); // on WiFi it plays at once
        VideoDetailActivity a = openDetail(token, 6);
        ((MyJZVideoPlayerStandard) a.findViewById(R.id.jc_video)).fullscreenButton.performClick();
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        // The first back only leaves fullscreen and the screen stays; the second back finishes it.
        // Fullscreen must be gone both times.
        for (boolean closed : new boolean[]{false, true}) {
            Thread.sleep(350); // the player takes no back within 300 ms of a fullscreen change
            a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            assertEquals(closed, a.isFinishing());
            assertNotEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, JZVideoPlayerManager.getCurrentJzvd().currentScreen);
        }
    }

    /** Opens the detail screen as the list rows do: a row bean under "ROW". */
    static VideoDetailActivity openDetail(String token, int id) throws Exception {
        // Only the id and title are set, which is enough for the screen to ask for the rest.
        FirstFragListBean.DataBean.RowsBean row = new FirstFragListBean.DataBean.RowsBean();
        row.setId(id);
        row.setTitle(article(token, id).get("title").getAsString());
        VideoDetailActivity a = start(VideoDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailActivity.class).putExtra("ROW", row));
        // The pager's adapter appears only after the detail answer, so callers get a loaded
        // screen.
        waitFor(() -> ((ViewPager) a.findViewById(R.id.view_pager)).getAdapter() != null);
        return a;
    }

    static JsonObject article(String token, int id) throws Exception {
        // Reads the data.article object of the getArticleById answer as the given user.
        return api(token, "getArticleById", "aid", "" + id).getAsJsonObject("data").getAsJsonObject("article");
    }

    /** A POST to the API stand-in as the signed-in user. */
    static JsonObject api(String token, String name, String... kv) throws Exception {
        // The token always goes first; kv is read in pairs, so "aid","5","type","1" adds aid=5 and
        // type=1, and an odd count throws on kv[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("token", token);
        for (int i = 0; i < kv.length; i += 2) form.add(kv[i], kv[i + 1]);
        // The host is reached through the http.proxyPort setting, which AppTestBase points at the
        // server it starts.
        Request req = new Request.Builder().url("http://203.0.113.10/video/api/" + name).post(form.build()).build();
        return JsonParser.parseString(new OkHttpClient().newCall(req).execute().body().string()).getAsJsonObject();
    }

    /** Lays the screen out at 480x800 so lists make their rows, and returns the row's view. */
    static View row(Activity a, RecyclerView list, int position) {
        View decor = a.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        // A null list only lays the screen out, which is how fragment uses it.
        RecyclerView.ViewHolder holder = list == null ? null : list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /** The view of the fragment of that type, in the activity or nested in its fragments. */
    static View fragment(FragmentActivity a, Class<?> type) {
        // Laying out first makes the fragments create their views.
        row(a, null, 0);
        return find(a.getSupportFragmentManager(), type).getView();
    }

    private static Fragment find(FragmentManager fm, Class<?> type) {
        for (Fragment f : fm.getFragments()) {
            // Searches depth first, going only into added fragments' child managers; the first
            // match wins.
            Fragment found = type.isInstance(f) ? f : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    static View dialog(FragmentActivity a, String tag) {
        // Idling first lets a pending dialog transaction commit, so findFragmentByTag can see it.
        ShadowLooper.idleMainLooper();
        return ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag(tag)).getView();
    }

    /** The content of the dialog shown last, while it shows. */
    static View sheet() {
        ShadowLooper.idleMainLooper();
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest one has been dismissed.
        return d != null && d.isShowing() ? d.getWindow().getDecorView() : null;
    }

    static String texts(View v) {
        // Each TextView adds its text and a newline, and other leaf views add nothing, so a
        // contains check only holds for text found inside a single TextView.
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder sb = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) sb.append(texts(((ViewGroup) v).getChildAt(i)));
        return sb.toString();
    }

    /** Drags a finger down (dy > 0, refresh) or up (dy < 0, load more) over the refresh layout. */
    private static void pull(View layout, float dy) {
        // Down, move and up at x 100, starting at y 400 and 50 ms apart; a dy of 200 ends at y
        // 600.
        long t = System.currentTimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 + dy, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400 + dy, 0));
    }
}
