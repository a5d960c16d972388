package com.dalvolor.read.base;

import android.widget.ListView;

import com.dalvolor.read.JobTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GuideActivityTest extends JobTestBase {

    /** First-in starts "true"; the arrows page through the four ages; confirm keeps the age and first-in "false" and opens the main screen for that group. */
    @Test
    public void guidePagesAndStoresAge() {
        notFirstStart();
        assertEquals("true", app.getFirstInState());
        open(GuideActivity.class, null);
        assertFalse(screen().contains("[iv_up]"));
        device.tap("iv_down");
        device.tap("iv_down");
        device.tap("iv_down");
        String s = screen();
        assertTrue(s, s.contains("[iv_up]") && !s.contains("[iv_down]"));
        device.tap("iv_up");
        device.tap("iv_confirm");

        assertEquals(MainActivity.class, device.top().getClass());
        assertEquals("16岁以上", app.getAgeArea());
        assertEquals("false", app.getFirstInState());
        assertTrue(screen().contains("[tv_title] 人工智能是怎样学习的"));
        assertEquals(4 + 2, ((ListView) device.find("listView")).getAdapter().getCount());
    }
}
