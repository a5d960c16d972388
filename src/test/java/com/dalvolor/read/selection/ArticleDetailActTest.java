/*
 * Checks ArticleDetailAct opened from the feed or with an article id. It covers the article's
 * fields, horizontal flings that step through the passed article list and stop with a toast at
 * each end, and vertical flings that hide and show the header. It also covers the copy cached
 * under the request URL, and like and collect, which need a login, toggle on the stub server and
 * show the server's refusal. Helpers build the article_id extra and read which drawable resource
 * an ImageView was given.
 */
package com.dalvolor.read.selection;

import android.os.Bundle;
import android.widget.ImageView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.base.MainActivity;
import com.dalvolor.read.entity.Article;
import com.dalvolor.read.my.LoginAct;
import com.dalvolor.read.util.PreferenceUtils;

import org.junit.Test;

import java.util.ArrayList;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailActTest extends JobTestBase {

    /** The feed's second row shows its article; flings move along the feed's list. */
    @Test
    public void feedArticleShowsItsPartsAndFlingsMoveAlongTheFeed() {
        notFirstStart();
        open(MainActivity.class, null);
        // Scrolling the feed up brings its second row into view for the tap.
        device.swipe("listView", "up");
        device.tap("蜜蜂的舞蹈语言");
        String s = screen();
        assertTrue(s, s.contains("[tv_column] 自然探秘\n[tv_article_title] 蜜蜂的舞蹈语言\n[tv_author_time] 陈博 2024.06."));
        assertTrue(s, s.contains("[tv_tags] 自然  科学"));
        assertTrue(s, s.contains("[webView] 侦察蜂找到花丛后，会回到蜂巢跳一种“8”字形的摇摆舞。"));
        // The like count view is absent here, while the comment count shows 1.
        assertTrue(s, s.contains("[tv_comment_count] 1") && !s.contains("tv_like_count"));
        // A left fling moves to the next article in the feed's list and a right fling to the one
        // before, so two right flings from the second row reach the first.
        device.swipe("scroll_content", "left");
        assertTrue(screen().contains("[tv_article_title] 我的第一次露营"));
        device.swipe("scroll_content", "right");
        device.swipe("scroll_content", "right");
        s = screen();
        assertTrue(s, s.contains("[tv_article_title] 小狐狸找朋友") && s.contains("[tv_like_count] 1"));
    }

    /** Flings stop at both ends of the list with a toast; vertical flings hide and show the header. */
    @Test
    public void flingsStopAtTheEndsAndVerticalFlingsMoveTheHeader() {
        // A two-item list of ids 105 and 109 at position 0 makes both ends reachable in a few
        // flings.
        ArrayList<Article> list = new ArrayList<>();
        list.add(new Article("105"));
        list.add(new Article("109"));
        Bundle extras = article("105");
        extras.putInt("position", 0);
        extras.putSerializable("article_list", list);
        open(ArticleDetailAct.class, extras);
        // At position 0 a right fling only toasts, and 105 stays.
        device.swipe("scroll_content", "right");
        assertEquals("[已经是第一篇了，换个手势试试看^_^]", device.toasts().toString());
        assertTrue(screen().contains("[tv_article_title] 月亮上的图书馆\n"));
        device.swipe("scroll_content", "left");
        // The first left fling reaches 109, the last item; the second only toasts.
        device.swipe("scroll_content", "left");
        assertEquals("[您真厉害，竟然看完了^_^]", device.toasts().toString());
        assertTrue(screen().contains("[tv_article_title] 会唱歌的石头\n"));
        device.swipe("scroll_content", "up");
        assertFalse(screen().contains("[img_back]"));
        device.swipe("scroll_content", "down");
        assertTrue(screen().contains("[img_back]"));
    }

    /** The article is kept under its URL: shown from the cache when the server is gone or the device offline, replaced by the network's answer. */
    @Test
    public void cachedArticleShowsWhenTheServerIsGoneAndTheNetworkReplacesIt() {
        open(ArticleDetailAct.class, article("103"));
        device.back();
        // The answer is kept in the app's ACache under the full request URL.
        assertTrue(app.mAcache.getAsString("http://api.example/Sapi/articleDetail?article_id=103") != null);
        login("xiaoming", "123456");
        ApiServer.setDown(true);
        open(ArticleDetailAct.class, article("103"));
        assertTrue(screen().contains("[tv_article_title] 我的第一次露营"));
        // The copy was cached while logged out, so even after login the like icon shows as not
        // liked.
        assertEquals(R.mipmap.nav_handle_like_normal, icon("img_like"));
        device.back();
        device.network(false);
        open(ArticleDetailAct.class, article("103"));
        assertTrue(screen().contains("[tv_article_title] 我的第一次露营"));
        device.back();
        // Back online, the fresh answer for the logged-in user replaces the cached one and shows
        // the article as liked.
        device.network(true);
        open(ArticleDetailAct.class, article("103"));
        assertEquals(R.mipmap.jx_handle_like_checked, icon("img_like"));
    }

    /** Like, collect and share before the article has loaded (here the load failed) do nothing. */
    @Test
    public void likeCollectAndShareBeforeTheArticleLoadsDoNothing() {
        // Logging in first means the taps reach the not-loaded state rather than the login gate.
        login("xiaoming", "123456");
        ApiServer.setDown(true);
        open(ArticleDetailAct.class, article("101"));
        device.tap("img_like");
        device.tap("img_collection");
        device.tap("img_share");
        assertEquals(ArticleDetailAct.class, device.top().getClass());
        assertFalse(screen().contains("-- popup"));
    }

    /** Like and collect need a login; then they toggle on the server, and icon, count and toast follow. */
    @Test
    public void likeAndCollectNeedLoginThenToggle() {
        open(ArticleDetailAct.class, article("101"));
        // Collect while logged out opens LoginAct; like does the same, and the login then returns
        // to the article.
        device.tap("img_collection");
        assertEquals(LoginAct.class, device.top().getClass());
        device.back();
        device.tap("img_like");
        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        device.tap("img_like");
        device.tap("img_collection");
        String s = screen();
        // The like count rises from 1 to 2 and both toasts show in order.
        assertTrue(s, s.contains("[tv_like_count] 2") && s.contains("toast: 点赞成功\ntoast: 收藏成功"));
        device.back();
        // Reopening shows that the server kept both states; the second pair of taps undoes them.
        open(ArticleDetailAct.class, article("101"));
        assertEquals(R.mipmap.jx_handle_like_checked, icon("img_like"));
        assertEquals(R.mipmap.jx_handle_collect_checked, icon("img_collection"));
        device.tap("img_like");
        device.tap("img_collection");
        s = screen();
        assertTrue(s, s.contains("[tv_like_count] 1") && s.contains("toast: 已取消点赞\ntoast: 已取消收藏"));
        assertEquals(R.mipmap.nav_handle_like_normal, icon("img_like"));
        assertEquals(R.mipmap.nav_handle_collect_normal, icon("img_collection"));
    }

    /** A like the server refuses (a stored login it does not know) shows its errmsg and changes nothing. */
    @Test
    public void refusedLikeShowsTheServersMessage() {
        // A stored login with user id 1009, which the stub server does not know, makes the like
        // request fail its user check.
        PreferenceUtils.setPrefString(app, "loginData", "{\"user_id\":\"1009\"}");
        open(ArticleDetailAct.class, article("101"));
        device.tap("img_like");
        String s = screen();
        assertTrue(s, s.contains("[tv_like_count] 1") && s.contains("toast: 身份校验失败"));
        assertEquals(R.mipmap.nav_handle_like_normal, icon("img_like"));
    }

    private static Bundle article(String id) {
        Bundle b = new Bundle();
        b.putString("article_id", id);
        return b;
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, as Robolectric's drawable
     * shadow records it.
     */
    private int icon(String id) {
        return shadowOf(((ImageView) device.find(id)).getDrawable()).getCreatedFromResId();
    }
}
