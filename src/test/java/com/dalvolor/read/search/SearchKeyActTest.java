/*
 * Opens SearchKeyAct with a keyword extra and checks the paged results: the first page, opening a
 * match, and the more row after a failed and then a good load. It also checks the empty view for
 * no match and the retry view when the device has no network.
 */
package com.dalvolor.read.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.selection.ArticleDetailAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A very tall screen lets a whole page and the more row lay out at once.
 */
@Config(qualifiers = "h3000dp")
public class SearchKeyActTest extends JobTestBase {

    private void search(String key) {
        Bundle bd = new Bundle();
        bd.putString("key", key);
        open(SearchKeyAct.class, bd);
    }

    /** The matches come 10 a page; a match opens its article; a full page offers more and the next page is added, also after a failed try. */
    @Test
    public void listsMatchesPageByPageAndOpensOne() {
        search("的");
        String s = screen();
        assertTrue(s, s.matches("(?s).*小狐狸找朋友.*蜜蜂的舞蹈语言.*祖父的旧照片.*查看更多.*"));
        // This title belongs to the second page, so it must not show yet.
        assertFalse(s, s.contains("蚂蚁王国的一天"));

        device.tap("祖父的旧照片");
        assertEquals(ArticleDetailAct.class, device.top().getClass());
        assertTrue(screen().contains("[tv_article_title] 祖父的旧照片"));
        device.back();

        // A more tap with the network off fails; the next tap online must still add the second
        // page, and only once.
        device.network(false);
        device.tap("查看更多");
        device.network(true);
        device.tap("查看更多");
        s = screen();
        assertTrue(s, s.matches("(?s).*祖父的旧照片.*蚂蚁王国的一天.*火星上能种土豆吗.*图书馆里的秘密.*学会说谢谢.*"));
        // The first page's rows must not be added twice.
        assertEquals(s, s.indexOf("小狐狸找朋友"), s.lastIndexOf("小狐狸找朋友"));
        assertFalse(s, s.contains("查看更多"));
    }

    /** No match shows the empty view; with no network the retry view shows at once and a tap retries. */
    @Test
    public void noMatchIsEmptyAndNoNetworkRetries() {
        search("恐龙");
        assertTrue(screen().contains("暂无内容"));
        device.back();

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        search("星星");
        assertTrue(screen().contains("网络不可用，点击重试"));
        // A retry while still offline must keep the results hidden.
        device.tap("网络不可用，点击重试");
        assertFalse(screen().contains("小狐狸找朋友"));

        shadowOf(cm).setActiveNetworkInfo(online);
        device.tap("网络不可用，点击重试");
        String s = screen();
        assertTrue(s, s.contains("[tv_title] 小狐狸找朋友") && s.contains("[tv_title] 我的第一次露营"));
    }
}
