/*
 * Opens MagazineDetailAct with a site id and name and checks, through the screen dump, that each
 * column appears with its latest articles in order, and that an article and a column name each
 * open their own screen. Another case cuts the network with Robolectric's connectivity shadow to
 * show that cached columns are kept per site id. A third carries a font choice made in
 * ArticleDetailAct back to the page's rows.
 */
package com.dalvolor.read.magazine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.selection.ArticleDetailAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@Config(qualifiers = "h1500dp")
public class MagazineDetailActTest extends JobTestBase {

    /**
     * Opens the page the way the magazine list would, with the site id and display name as string
     * extras. It returns the activity so a test can compare it with the top screen later.
     */
    private MagazineDetailAct openSite(String id, String name) {
        Bundle bd = new Bundle();
        bd.putString("site_id", id);
        bd.putString("site_name", name);
        return open(MagazineDetailAct.class, bd);
    }

    /** A magazine lists its columns with their latest articles; they open the column and the article. */
    @Test
    public void listsColumnsWithArticlesAndOpensThem() {
        openSite("2", "科学小世界");
        String s = screen();
        assertTrue(s, s.matches("(?s).*科学小世界.*自然探秘.*蜜蜂的舞蹈语言.*深海里的发光生物.*蚂蚁王国的一天"
                + ".*科技前沿.*人工智能是怎样学习的.*望远镜四百年.*火星上能种土豆吗.*读者信箱.*"));
        assertTrue(s, s.contains("[tv_score] 9") && s.contains("[tv_num] 1人"));

        device.tap("望远镜四百年");
        assertEquals(ArticleDetailAct.class, device.top().getClass());
        assertTrue(screen().contains("[tv_article_title] 望远镜四百年"));
        device.back();
        device.tap("科技前沿");
        assertEquals(ColumnDetailAct.class, device.top().getClass());
        assertTrue(screen().contains("[tv_column_name] 科技前沿"));
    }

    /** The columns are cached per site: with no network the site seen before shows, another shows the retry view. */
    @Test
    public void cachedColumnsShowPerSite() {
        openSite("1", "少年文学");
        device.back();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored once the offline part is done.
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);

        // Site 1 was loaded once online above, so its columns come from the cache; site 2 never
        // was, so it gets the retry view.
        openSite("1", "少年文学");
        assertTrue(screen().contains("[tv_column_name] 童话森林"));
        device.back();
        openSite("2", "科学小世界");
        assertTrue(screen().contains("网络不可用，点击重试"));
        assertFalse(screen().contains("童话森林"));

        shadowOf(cm).setActiveNetworkInfo(online);
        device.tap("网络不可用，点击重试");
        assertTrue(screen().contains("[tv_column_name] 自然探秘"));
    }

    /** A font size chosen in an article opened from the magazine page resizes the page's rows. */
    @Test
    public void fontChosenInArticleResizesRows() {
        MagazineDetailAct page = openSite("1", "少年文学");
        device.tap("小狐狸找朋友");
        device.tap("img_more");
        device.tap("font_b");
        device.back();
        device.back();
        assertEquals(page, device.top());
        // The title's text size must equal the big small-title dimension within half a pixel,
        // which shows the page resized its rows after the article changed the font.
        int big = app.getResources().getDimensionPixelSize(R.dimen.smalltitle_size_big);
        TextView title = (TextView) device.find("小狐狸找朋友");
        assertEquals(big, title.getTextSize(), 0.5f);
    }
}
