package com.lannorio;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lannorio.activity.FocusActivity;
import com.lannorio.bean.SubListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.drakeet.multitype.MultiTypeAdapter;

import static com.lannorio.activity.FocusActivity.TYPE_FOCUESED;
import static com.lannorio.activity.FocusActivity.TYPE_NORMAL;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Industry focus. */
public class FocusTest extends AppTestBase {

    private static List<?> items(FocusActivity a) {
        return ((MultiTypeAdapter) list(a).getAdapter()).getItems();
    }

    private static RecyclerView list(FocusActivity a) {
        return a.findViewById(R.id.frag_recyview_main);
    }

    /** Waits for the followed categories (type 2, from /category) and returns their ids. */
    private static Set<Integer> mine(FocusActivity a) throws Exception {
        Set<Integer> ids = new HashSet<>();
        waitFor(() -> {
            for (Object o : items(a)) if (o instanceof SubListBean && ((SubListBean) o).getType() == TYPE_FOCUESED) ids.add(((SubListBean) o).getId());
            return !ids.isEmpty();
        });
        return ids;
    }

    /** Taps the category row with that id and type (1 in all categories, 2 followed). */
    private static void tap(FocusActivity a, int id, int type) {
        row(a, id, type).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The row of the category with that id and type, laid out. */
    private static View row(FocusActivity a, int id, int type) {
        HomeTest.layout(a.getWindow().getDecorView(), 800);
        List<?> items = items(a);
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof SubListBean && ((SubListBean) o).getId() == id && ((SubListBean) o).getType() == type) {
                return list(a).findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void editAddsAndRemovesCategoriesAndDoneSendsTheNewSet() throws Exception {
        signIn();
        FocusActivity a = start(FocusActivity.class);
        assertEquals(new HashSet<>(Arrays.asList(1, 3, 5)), mine(a)); // a new user's defaults
        assertEquals(17, items(a).size()); // 4 groups, 10 categories, 3 followed
        TextView edit = a.findViewById(R.id.tv_action_edit);
        tap(a, 2, TYPE_NORMAL); // not in edit mode: nothing happens
        assertFalse(ShadowToast.showedToast("关注品牌成功！"));
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        View one = row(a, 1, TYPE_FOCUESED);
        one.performClick();
        one.performClick(); // a quick second tap, before the list is laid out again: ignored
        waitForToast("取消关注成功！");
        tap(a, 2, TYPE_NORMAL);
        waitForToast("关注品牌成功！");
        tap(a, 2, TYPE_NORMAL);
        waitForToast("已在关注列表！");
        for (Object o : items(a)) { // the normal entry still offers to add
            if (o instanceof SubListBean && ((SubListBean) o).getId() == 2 && ((SubListBean) o).getType() == TYPE_NORMAL) {
                assertEquals(R.drawable.add, shadowOf(((SubListBean) o).getActionDrawable()).getCreatedFromResId());
            }
        }
        tap(a, 2, TYPE_FOCUESED); // the one just followed comes off again, and back on
        assertEquals("取消关注成功！", ShadowToast.getTextOfLatestToast());
        tap(a, 2, TYPE_NORMAL);
        assertEquals("关注品牌成功！", ShadowToast.getTextOfLatestToast());
        edit.performClick();
        assertEquals("编辑", edit.getText().toString());
        waitForToast("提交成功");
        assertEquals(new HashSet<>(Arrays.asList(2, 3, 5)), mine(start(FocusActivity.class)));
    }
}
