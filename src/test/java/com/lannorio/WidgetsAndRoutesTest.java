package com.lannorio;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.routes.ARouter$$Group$$main;
import com.lannorio.activity.CommonBaseMainActivity;
import com.lannorio.activity.LoginProtolActivity;
import com.lannorio.widgets.WidgetItemPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class WidgetsAndRoutesTest extends AppTestBase {

    @Test
    public void pickerHandsTheWheelsItemToTheListenerAndRestoresAlpha() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> data = Arrays.asList("a", "b", "c");
        List<Object> got = new ArrayList<>();
        WidgetItemPicker<String> picker = new WidgetItemPicker<>(a, (ViewGroup) a.getWindow().getDecorView(), data);
        picker.setOnItemSelectListener(new WidgetItemPicker.OnItemSelectListener() {
            @Override
            public <T> void onItemSelect(T item) {
                got.add(item);
            }

            @Override
            public <T> String getText(int position) {
                return data.get(position);
            }
        });
        picker.show();
        assertEquals(0.5f, a.getWindow().getAttributes().alpha, 0f);
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = w.getContentView(), wheel = content.findViewById(R.id.wheel_province);
        HomeTest.layout(content, 800);
        HomeTest.drag(wheel, -60); // a bit more than one row up, then it snaps
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        content.findViewById(R.id.tv_ok).performClick();
        assertEquals(Arrays.asList("b"), got);
        assertFalse(w.isShowing());
        assertEquals(1f, a.getWindow().getAttributes().alpha, 0f);
    }

    @Test
    public void mainRouteGroupFillsBothRoutes() {
        Map<String, RouteMeta> atlas = new HashMap<>();
        new ARouter$$Group$$main().loadInto(atlas);
        assertEquals(CommonBaseMainActivity.class, atlas.get("/main/mainActivity").getDestination());
        assertEquals(LoginProtolActivity.class, atlas.get("/main/LoginProtolActivity").getDestination());
        assertEquals(2, atlas.size());
    }
}
