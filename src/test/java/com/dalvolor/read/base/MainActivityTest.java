/*
 * A Robolectric test drives the main screen through the base class's device helper. It taps each
 * bottom-menu icon in turn and checks the title, page text, checked and normal icons, and
 * status-bar colour, then presses back twice.
 */
package com.dalvolor.read.base;

import android.widget.ImageView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends JobTestBase {

    /** Each menu item shows its page, checks its own icon and colours the title bar; back once warns, twice goes home. */
    @Test
    public void menuSwitchesPagesAndBackTwiceGoesHome() {
        notFirstStart();
        open(MainActivity.class, null);
        // Each row holds an icon tag, the expected title and a text expected on that page. The
        // order ends on img0, so the last step returns to the starting tab.
        String[][] tabs = {{"img1", "杂志", "少年文学"}, {"img2", "搜索", "热门标签"}, {"img3", "我的", "点击登录"},
                {"img0", "精选", "小狐狸找朋友"}};
        int[] checked = {R.mipmap.menu_zj_check, R.mipmap.menu_search_checked, R.mipmap.menu_my_checked, R.mipmap.menu_jx_checked_};
        int[] normal = {R.mipmap.menu_jx_normal, R.mipmap.menu_zj_normal, R.mipmap.menu_search_normal, R.mipmap.menu_my_normal};
        int[] colours = {R.color.bg_title_zz, R.color.bg_title_ss, R.color.bg_title_wd, R.color.bg_title_jx};
        // img0 is the tab shown at launch, so each step can check that the tab just left went back
        // to its normal icon.
        String before = "img0";
        for (int i = 0; i < tabs.length; i++) {
            device.tap(tabs[i][0]);
            String s = screen();
            assertTrue(s, s.contains("[tv_title] " + tabs[i][1] + "\n") && s.contains(tabs[i][2]));
            assertEquals(checked[i], icon(tabs[i][0]));
            assertEquals(normal[i], icon(before));
            // The status bar has to take the colour resource of the tab just opened.
            assertEquals(app.getResources().getColor(colours[i]), device.top().getWindow().getStatusBarColor());
            before = tabs[i][0];
        }

        device.back();
        assertEquals("[再按一次退出程序]", device.toasts().toString());
        assertEquals(MainActivity.class, device.top().getClass());
        // The first back only shows the toast, so outside() is still empty.
        assertTrue(device.outside().isEmpty());
        device.back();
        // The second back is expected to send an intent with the MAIN action and the HOME
        // category.
        assertTrue(device.outside().toString().contains("act=android.intent.action.MAIN cat=[android.intent.category.HOME]"));
    }

    private int icon(String tag) {
        // The Robolectric shadow reports which resource a drawable was created from, so icons are
        // compared by resource id.
        return shadowOf(((ImageView) device.find(tag)).getDrawable()).getCreatedFromResId();
    }
}
