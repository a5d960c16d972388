package com.dalvolor.read.base;

import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.util.PreferenceUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SelectAgeActivityTest extends JobTestBase {

    /** A first start asks for the age (back does not leave); arrows, drags and flings page; confirm keeps the age and the feed reloads for its group, in place of the first. */
    @Test
    public void firstStartChoosesAgeAndFeedReloadsForItsGroup() {
        device.launch();
        device.tap("btn_start");
        assertEquals(SelectAgeActivity.class, device.top().getClass());
        device.back();
        assertEquals(SelectAgeActivity.class, device.top().getClass());
        assertFalse(screen().contains("[iv_up]"));

        device.tap("iv_down");
        device.swipe("vp_age", "left");
        device.swipe("vp_age", "up");
        String s = screen();
        assertTrue(s, s.contains("[iv_up]") && !s.contains("[iv_down]"));
        device.swipe("vp_age", "down");
        device.tap("iv_confirm");

        assertEquals(MainActivity.class, device.top().getClass());
        assertEquals("16岁以上", app.getAgeArea());
        assertFalse(PreferenceUtils.getPrefBoolean(app, "FirstIn", true));
        assertEquals(1, ((ViewGroup) device.top().findViewById(R.id.lyt_content)).getChildCount());
        s = screen();
        assertTrue(s, s.contains("[tv_title] 人工智能是怎样学习的"));
        assertEquals(4 + 2, ((ListView) device.find("listView")).getAdapter().getCount());
    }
}
