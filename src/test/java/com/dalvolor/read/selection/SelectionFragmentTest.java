package com.dalvolor.read.selection;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.base.MainActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.my.LoginAct;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.ApiServer;
import stubs.Device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectionFragmentTest extends JobTestBase {
    private static final List<String> ALL_PAGE_1 = Arrays.asList("101", "102", "103", "104", "105", "106", "107", "108", "109", "110");
    private static final List<String> GROUP_1 = Arrays.asList("101", "103", "105", "109", "111", "114");

    /** The feed lists 10 articles; dragging up at the bottom adds the short last page (also after a failed try), which ends "more"; pull-to-refresh reloads page 1. */
    @Test
    public void feedListsPageLoadsMoreAndRefreshes() {
        notFirstStart();
        open(MainActivity.class, null);
        assertEquals(ALL_PAGE_1, rows());
        assertTrue(screen().contains("[tv_title] 小狐狸找朋友"));

        list().setSelection(list().getCount() - 2);
        device.settle();
        ApiServer.setDown(true);
        device.swipe("listView", "up");
        assertEquals(ALL_PAGE_1, rows());
        ApiServer.setDown(false);
        device.swipe("listView", "up");
        List<String> all = new ArrayList<>(ALL_PAGE_1);
        all.addAll(Arrays.asList("111", "112", "113", "114"));
        assertEquals(all, rows());
        assertFalse(screen().contains("查看更多"));

        list().setSelection(0);
        device.settle();
        device.swipe("listView", "down");
        assertEquals(ALL_PAGE_1, rows());
    }

    /** An empty answer shows the empty view; a failed one the error view, and a tap on it loads again. */
    @Test
    public void emptyAndFailedAnswersShowTheirViews() {
        notFirstStart();
        ApiServer.dropArticles();
        open(MainActivity.class, null);
        assertTrue(screen().contains("暂无内容"));

        restart();
        ApiServer.reset();
        ApiServer.setDown(true);
        open(MainActivity.class, null);
        assertTrue(screen().contains("加载失败，点击重试"));
        ApiServer.setDown(false);
        device.tap("加载失败，点击重试");
        assertEquals(ALL_PAGE_1, rows());
    }

    /** The age label picks the group sent to the server: the three ages their groups, "no limit" and anything else all. */
    @Test
    public void ageLabelsMapToGroups() {
        notFirstStart();
        String[] labels = {"8~12岁", "13~15岁", "16岁以上", "不限年龄", "5岁"};
        List<List<String>> groups = Arrays.asList(GROUP_1, Arrays.asList("102", "107", "108", "113"),
                Arrays.asList("104", "106", "110", "112"), ALL_PAGE_1, ALL_PAGE_1);
        for (int i = 0; i < labels.length; i++) {
            restart();
            app.setAgeArea(labels[i]);
            open(MainActivity.class, null);
            assertEquals(labels[i], groups.get(i), rows());
        }
    }

    /** Page 1 replaces the rows and the cache; the cached page shows on the next start even when the server does not answer. */
    @Test
    public void firstPageReplacesRowsAndCacheShowsOnNextStart() {
        notFirstStart();
        open(MainActivity.class, null);
        app.setAgeArea("8~12岁");
        device.swipe("listView", "down");
        assertEquals(GROUP_1, rows());

        restart();
        ApiServer.setDown(true);
        open(MainActivity.class, null);
        assertEquals(GROUP_1, rows());
    }

    /** Without a login a row's collect opens LoginAct; after it the collect toggles on the server, icon and toast follow. */
    @Test
    public void rowCollectNeedsLoginThenToggles() {
        notFirstStart();
        open(MainActivity.class, null);
        device.tap(collect());
        assertEquals(LoginAct.class, device.top().getClass());
        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        assertEquals(MainActivity.class, device.top().getClass());

        device.toasts();
        device.tap(collect());
        assertEquals("[收藏成功]", device.toasts().toString());
        assertEquals(R.mipmap.handle_collect_checked, icon(collect()));
        device.swipe("listView", "down");
        assertEquals(R.mipmap.handle_collect_checked, icon(collect()));

        device.tap(collect());
        assertEquals("[已取消收藏]", device.toasts().toString());
        assertEquals(R.mipmap.handle_collect_normal, icon(collect()));
    }

    private ListView list() {
        return (ListView) device.find("listView");
    }

    /** The article ids of the feed's rows (the adapter also holds the refresh header and the load-more footer). */
    private List<String> rows() {
        ListAdapter adapter = list().getAdapter();
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Article) ids.add(((Article) adapter.getItem(i)).getArticle_id());
        }
        return ids;
    }

    /** The first row's collect button (below the small window's fold). */
    private TextView collect() {
        return (TextView) list().getChildAt(1 - list().getFirstVisiblePosition()).findViewById(R.id.tv_collect);
    }

    private static int icon(TextView v) {
        return shadowOf(v.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** The app's process ends and starts again: its stored prefs and cache stay. */
    private void restart() {
        device.close();
        device = new Device();
    }
}
