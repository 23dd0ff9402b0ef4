/*
 * Tests the search screen: keyword search through the editor's search action, paging by pull
 * gestures, the three filter spinners, and opening a result's detail. Expected rows come from
 * seedRows(), which filters the seed.json resource found next to ApiServer. They are compared with
 * the texts read from the list through FindTest helpers. open() sets the fields s and list, so it
 * must run before search() or any list check.
 */
package com.lannorio;

import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannorio.activity.SearchVideoActivity;
import com.lannorio.activity.VideoDetailActivity;
import com.lannorio.apiserver.ApiServer;
import com.lannorio.bean.video.FirstFragListBean.DataBean.RowsBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.lannorio.FindTest.andWait;
import static com.lannorio.FindTest.count;
import static com.lannorio.FindTest.pull;
import static com.lannorio.FindTest.texts;
import static com.lannorio.FindTest.view;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchTest extends AppTestBase {
    /**
     * Hour limits by position in the day spinner: 1e9 hours for position 0, then a day, a week and
     * a year.
     */
    private static final double[] HOURS = {1e9, 24, 24 * 7, 24 * 365};
    private SearchVideoActivity s;
    private RecyclerView list;

    @Test
    public void searchPagesAndOpensTheDetail() throws Exception {
        signIn();
        open();
        andWait(list, () -> ((TextView) s.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        // The first page holds 20 rows.
        assertEquals(20, count(list));
        offline(() -> pull(s.findViewById(R.id.refreshLayout), -200)); // a failed load more ends, the next asks for page 2
        andWait(list, () -> pull(s.findViewById(R.id.refreshLayout), -200));
        // nothing chosen: all rows the spinners show, newest first
        int day = ((Spinner) s.findViewById(R.id.spinner1)).getSelectedItemPosition();
        // Pages 1 and 2 together must hold every seed row for the day spinner's current position,
        // in seed order.
        assertEquals(seedRows(day, 0, "", "title"), texts(list, R.id.content_tv));
        // a new search starts again at page 1
        andWait(list, () -> ((TextView) s.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        assertEquals(20, count(list));
        // A pull-down refresh reloads page 1, so the count stays 20 instead of growing.
        andWait(list, () -> pull(s.findViewById(R.id.refreshLayout), 200));
        assertEquals(20, count(list));
        String title = ((TextView) view(list, 1, R.id.content_tv)).getText().toString();
        view(list, 1, R.id.image_iv).performClick();
        // The detail screen receives the row as the serializable "ROW" extra. Its id must belong
        // to the one seed article whose title contains the tapped title.
        RowsBean row = (RowsBean) waitForStarted(s, VideoDetailActivity.class).getSerializableExtra("ROW");
        assertEquals(seedRows(0, 0, title, "id"), Collections.singletonList(String.valueOf(row.getId())));
    }

    @Test
    public void filtersNarrowTheRows() throws Exception {
        signIn();
        open();
        assertEquals(seedRows(0, 0, "设计", "title"), search("设计", 0, 0, 0, R.id.content_tv));
        assertEquals(seedRows(0, 8, "", "title"), search("", 0, 0, 8, R.id.content_tv));
        List<String> today = search("", 1, 0, 0, R.id.content_tv);
        assertEquals(seedRows(1, 0, "", "title"), today);
        // Fewer rows than a page shows that the day filter really removed rows.
        assertTrue(today.size() < 20);
        List<String> mostPlayed = seedRows(0, 0, "", "palynum");
        // Order position 1 sorts by "palynum" in descending order. For x=5 and y=12 the comparator
        // returns 7, which puts 12 first. Only the first page of 20 is compared.
        mostPlayed.sort((x, y) -> Integer.parseInt(y) - Integer.parseInt(x));
        assertEquals(mostPlayed.subList(0, 20), search("", 0, 1, 0, R.id.play_number_tv));
    }

    private void open() {
        s = start(SearchVideoActivity.class);
        list = s.findViewById(R.id.recycler_view);
    }

    private List<String> search(String key, int day, int order, int type, int id) throws Exception {
        int i = 0;
        for (int spinner : new int[]{R.id.spinner1, R.id.spinner2, R.id.spinner3}) {
            ((Spinner) s.findViewById(spinner)).setSelection(new int[]{day, order, type}[i++], true);
            ShadowLooper.idleMainLooper();
        }
        type(s, R.id.search_et, key);
        andWait(list, () -> ((TextView) s.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH));
        return texts(list, id);
    }

    /** The field of the seed's articles (newest first) within the day, of the category, with the keyword. */
    private static List<String> seedRows(int day, int type, String key, String field) {
        // Reads seed.json on every call. Keeps articles under HOURS[day] hours old, whose title
        // contains key (an empty key matches all), and whose category matches unless type is 0.
        // Returns field in file order, so seedRows(1, 0, "", "title") gives the titles of articles
        // less than 24 hours old.
        JsonObject seed = JsonParser.parseReader(new InputStreamReader(
                ApiServer.class.getResourceAsStream("seed.json"), UTF_8)).getAsJsonObject();
        List<String> rows = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray("articles")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("hoursAgo").getAsDouble() < HOURS[day] && a.get("title").getAsString().contains(key)
                    && (type == 0 || a.get("categoryId").getAsInt() == type)) {
                rows.add(a.get(field).getAsString());
            }
        }
        return rows;
    }
}
