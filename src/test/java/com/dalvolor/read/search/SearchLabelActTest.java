/*
 * Opens SearchLabelAct with a MagazineTag passed as a serializable extra and checks that the tag's
 * name heads the page, that its articles show in order and that one opens ArticleDetailAct. A tag
 * with no articles must show the empty view and a no-more toast.
 */
package com.dalvolor.read.search;

import android.os.Bundle;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.entity.MagazineTag;
import com.dalvolor.read.selection.ArticleDetailAct;

import org.junit.Test;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h1500dp")
public class SearchLabelActTest extends JobTestBase {

    /**
     * Only the id and the name are set on the tag, which travels under the tag extra.
     */
    private void openTag(String id, String name) {
        MagazineTag tag = new MagazineTag();
        tag.setTag_id(id);
        tag.setTag_name(name);
        Bundle bd = new Bundle();
        bd.putSerializable("tag", tag);
        open(SearchLabelAct.class, bd);
    }

    /** A tag lists its articles under its name; an article opens. */
    @Test
    public void listsTaggedArticlesAndOpensOne() {
        openTag("3", "自然");
        String s = screen();
        assertTrue(s, s.contains("[tv_title] 自然"));
        assertTrue(s, s.matches("(?s).*蜜蜂的舞蹈语言.*深海里的发光生物.*蚂蚁王国的一天.*"));
        device.tap("深海里的发光生物");
        assertEquals(ArticleDetailAct.class, device.top().getClass());
        assertTrue(screen().contains("[tv_article_title] 深海里的发光生物"));
    }

    /** A tag with no articles shows the empty view and says there is no more. */
    @Test
    public void tagWithoutArticlesIsEmpty() {
        openTag("7", "诗歌");
        String s = screen();
        assertTrue(s, s.contains("暂无内容"));
        assertTrue(s, s.contains("toast: 没有更多数据了"));
    }
}
