/*
 * Tests the Me tab of the main screen: the cached user header, the likes and collections lists,
 * and each row's bottom-sheet menu. Tests first set server state with api(), a direct form POST
 * made with the signed-in token, then open CommonBaseMainActivity and tap the third bottom-bar
 * item. Robolectric does no layout pass here, so rows() and layout() measure and lay out the decor
 * view at 480x800, which lets RecyclerViews create their rows. rows() and api() are
 * package-visible so other tests can use them.
 */
package com.lannorio;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheUtils;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.SettingActivity;
import com.lannorio.fragments.MeSecondFragment;
import com.lannorio.fragments.MeThirdFragment;
import com.lannorio.widgets.BottomBar;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeTest extends AppTestBase {

    /** The Me tab shows the user, my likes and my collections; uncollect from the row menu. */
    @Test
    public void meTabShowsUserLikesAndCollections() throws Exception {
        String token = signIn();
        // Likes article 1 and collects article 2 before the screen opens, so the first row of each
        // list is known.
        assertTrue(api("thumb", token, "1").contains("\"code\":0"));
        assertTrue(api("collection", token, "2").contains("\"code\":0"));
        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        assertEquals(CacheUtils.getInstance().getString("USER_NICK_NAME"), text(main, R.id.nickname_tv));
        // The header nickname must equal the cached "USER_NICK_NAME".
        assertTrue(text(main, R.id.nickname_tv).startsWith("用户"));
        ImageView head = main.findViewById(R.id.image_iv);
        waitFor(() -> { // the cached avatar, cropped to the view, replaces the smaller placeholder
            // Layout runs again on every poll, since the avatar can arrive after the last pass.
            layout(main);
            return head.getWidth() > 30 && head.getDrawable().getIntrinsicWidth() == head.getWidth();
        });

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        RecyclerView likes = rows(main, MeSecondFragment.class);
        assertEquals("国际家具展开幕现场", firstTitle(likes));
        offline(() -> FindTest.pull((View) likes.getParent(), -200)); // a failed load more ends: the next one runs
        FindTest.andWait(likes, () -> FindTest.pull((View) likes.getParent(), -200));
        tabs.getTabAt(2).select();
        RecyclerView collections = rows(main, MeThirdFragment.class);
        offline(() -> FindTest.pull((View) collections.getParent(), 200)); // and so does a failed refresh
        FindTest.andWait(collections, () -> FindTest.pull((View) collections.getParent(), 200));
        assertEquals("老字号品牌的新形象", firstTitle(collections));

        // The menu is a DialogFragment tagged "BottomDialog". It is shown asynchronously, so the
        // test waits until both the fragment and its view exist.
        collections.getChildAt(0).findViewById(R.id.operation_iv).performClick();
        waitFor(() -> menu(main) != null && menu(main).getView() != null);
        TextView collect = menu(main).getView().findViewById(R.id.collect_tv);
        assertEquals("取消收藏", collect.getText().toString());
        collect.performClick();
        waitForToast("取消收藏成功");
        // Reads the server's collection list directly. The trailing comma in "\"id\":2," keeps an
        // id such as 20 from matching.
        assertFalse(api("myCollections", token, null).contains("\"id\":2,"));

        click(main, R.id.me_setting_iv);
        waitForStarted(main, SettingActivity.class);
    }

    /** My likes: a row's collect acts on that row, though another row's menu opens before the answer. */
    @Test
    public void likesRowMenuCollectsItsOwnRow() throws Exception {
        String token = signIn();
        assertTrue(api("thumb", token, "1").contains("\"code\":0"));
        assertTrue(api("thumb", token, "2").contains("\"code\":0"));
        CommonBaseMainActivity main = start(CommonBaseMainActivity.class);
        ((BottomBar) main.findViewById(R.id.bottomBar)).getItem(2).performClick();
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        RecyclerView likes = rows(main, MeSecondFragment.class);
        // Collects row 0, then opens row 1's menu before the answer arrives. The result must land
        // on row 0, not on the row whose menu is open.
        menuEntry(likes, 0, main, R.id.collect_tv).performClick();
        likes.getChildAt(1).findViewById(R.id.operation_iv).performClick(); // before the answer comes
        waitForToast("收藏成功");
        // Reopening each menu reads its label: row 0 now offers uncollect, and row 1 still offers
        // collect.
        assertEquals("取消收藏", label(menuEntry(likes, 0, main, R.id.collect_tv)));
        assertEquals("收藏", label(menuEntry(likes, 1, main, R.id.collect_tv)));
    }

    /** Opens that row's menu and returns its entry. */
    private static View menuEntry(RecyclerView list, int row, FragmentActivity a, int entry) {
        list.getChildAt(row).findViewById(R.id.operation_iv).performClick();
        // Runs pending main-looper tasks so the dialog is attached and its view created before the
        // lookup.
        ShadowLooper.idleMainLooper();
        return menu(a).getView().findViewById(entry);
    }

    private static String label(View v) {
        return ((TextView) v).getText().toString();
    }

    private static DialogFragment menu(FragmentActivity a) {
        // Returns null while no menu is shown.
        return (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("BottomDialog");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String firstTitle(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.content_tv)).getText().toString();
    }

    /** The list of that page once it shows rows (a layout pass makes them). */
    static RecyclerView rows(FragmentActivity a, Class<? extends Fragment> page) throws Exception {
        // A one-slot array lets the lambda pass the found list out.
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            layout(a);
            Fragment f = find(a.getSupportFragmentManager(), page);
            // The fragment may not be added or inflated yet. Either case gives null and another
            // poll.
            rv[0] = f == null || f.getView() == null ? null : f.getView().findViewById(R.id.recycler_view);
            return rv[0] != null && rv[0].getChildCount() > 0;
        });
        return rv[0];
    }

    private static void layout(Activity a) {
        View d = a.getWindow().getDecorView();
        // Without this EXACTLY pass, RecyclerView has no size and lays out no rows, and ImageView
        // stays 0 wide.
        d.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        d.layout(0, 0, 480, 800);
    }

    /**
     * Searches fragments depth first, including child managers of added fragments, and returns the
     * first instance of type, or null if none is found.
     */
    private static Fragment find(FragmentManager fm, Class<? extends Fragment> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return f;
            Fragment inner = f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** A POST to the API (through the proxy setting), as another client of the same user would. */
    static String api(String name, String token, String aid) throws Exception {
        // Every call sends token and type=1. aid is added only when given, so api("myCollections",
        // token, null) posts just those two fields.
        FormBody.Builder form = new FormBody.Builder().add("token", token).add("type", "1");
        if (aid != null) form.add("aid", aid);
        Request req = new Request.Builder().url("http://203.0.113.10/video/api/" + name).post(form.build()).build();
        // Runs synchronously on the test thread and returns the raw body, which callers match as
        // text, for example "\"code\":0".
        return new OkHttpClient().newCall(req).execute().body().string();
    }
}
