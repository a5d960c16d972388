package com.dalvolor.read.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.base.MainActivity;
import com.dalvolor.read.magazine.ColumnDetailAct;
import com.dalvolor.read.util.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SelectPopupWindowTest extends JobTestBase {

    /** A bigger font from the article's popup re-sizes the article and the feed behind it, and is kept. */
    @Test
    public void fontSizeResizesTheArticleAndTheOpenFeedAndIsKept() {
        notFirstStart();
        open(MainActivity.class, null);
        float row = size("小狐狸找朋友");
        device.tap("小狐狸找朋友");
        float title = size("tv_article_title");
        assertTrue(content().contains("font-size:18px"));
        device.tap("img_more");
        device.tap("font_b");
        assertTrue(size("tv_article_title") > title);
        assertTrue(content().contains("font-size:20px"));
        assertEquals(2, PreferenceUtils.getPrefInt(app, "font_size", 1));
        device.back();
        device.back();
        assertTrue(size("小狐狸找朋友") > row);
        device.tap("小狐狸找朋友");
        device.tap("img_more");
        assertTrue(screen().contains("[font_b] (x) 大"));
    }

    /** Night mode darkens the article, is kept for the next screens, and the main screen rebuilds on return. */
    @Test
    public void nightModeDarkensTheArticleRebuildsTheMainScreenAndIsKept() {
        notFirstStart();
        open(MainActivity.class, null);
        View list = device.find("listView");
        device.tap("小狐狸找朋友");
        device.tap("img_more");
        device.tap("cbx_isnight");
        assertTrue(PreferenceUtils.getPrefBoolean(app, "is_night", false));
        assertTrue(device.find("view_mask").isShown() && content().contains("color:#c8c8c8"));
        device.back();
        device.back();
        assertNotSame(list, device.find("listView"));
        device.tap("小狐狸找朋友");
        assertTrue(device.find("view_mask").isShown() && content().contains("color:#c8c8c8"));
    }

    /** In a column, night mode restarts the column page with the popup open again. */
    @Test
    public void nightModeRestartsTheColumnWithThePopupOpen() {
        Bundle extras = new Bundle();
        extras.putInt("column_id", 11);
        Activity column = open(ColumnDetailAct.class, extras);
        device.tap("img_more");
        device.tap("cbx_isnight");
        assertNotSame(column, device.top());
        String s = screen();
        assertTrue(s, s.startsWith("== ColumnDetailAct") && s.contains("-- popup\n[tv_setTheme] 夜间模式\n[cbx_isnight] (x)"));
    }

    private float size(String idOrText) {
        return ((TextView) device.find(idOrText)).getTextSize();
    }

    private String content() {
        return shadowOf((WebView) device.top().findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }
}
