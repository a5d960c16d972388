/*
 * Works the search tab of MainActivity: the tag list shows in order, and a keyword of spaces stays
 * on the tab with a toast. A real keyword opens SearchKeyAct, and a tag opens SearchLabelAct with
 * that tag's articles.
 */
package com.dalvolor.read.search;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.base.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SearchFragmentTest extends JobTestBase {

    /** The search tab refuses an empty keyword, opens the keyword results and, from its tag list, a tag's results. */
    @Test
    public void searchesByKeywordAndByTag() {
        notFirstStart();
        open(MainActivity.class, null);
        // img2 is the search tab button.
        device.tap("img2");
        String s = screen();
        assertTrue(s, s.matches("(?s).*成长.*友谊.*自然.*科学.*历史.*阅读.*诗歌.*"));

        // A keyword of only spaces is refused like an empty one.
        device.type("et_key", "  ");
        device.tap("tv_search");
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(screen().contains("toast: 请输入搜索关键字"));

        device.type("et_key", "星星");
        device.tap("tv_search");
        assertEquals(SearchKeyAct.class, device.top().getClass());
        assertTrue(screen().contains("[tv_key] 星星"));
        device.back();

        device.tap("自然");
        assertEquals(SearchLabelAct.class, device.top().getClass());
        s = screen();
        assertTrue(s, s.contains("[tv_title] 自然"));
        assertTrue(s, s.contains("蜜蜂的舞蹈语言"));
    }
}
