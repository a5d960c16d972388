/*
 * Follows the my tab through a login with a teacher account and a logout from the settings screen,
 * checking that the login prompt and the user's name and role replace each other.
 */
package com.dalvolor.read.my;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.base.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyFragmentTest extends JobTestBase {

    /** The my tab offers login, shows the user with the role once logged in, and the login entry after logout. */
    @Test
    public void myTabFollowsLoginAndLogout() {
        notFirstStart();
        open(MainActivity.class, null);
        device.tap("img3");
        assertTrue(screen().contains("[tv_login] 点击登录"));

        device.tap("tv_login");
        device.type("et_username", "wanglaoshi");
        device.type("et_password", "654321");
        // After login the app returns to MainActivity, whose my tab must now show the name and the
        // role.
        device.tap("btn_login");
        String s = screen();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(s, s.contains("[tv_name] 王老师\n[tv_role] 教师"));
        assertFalse(s, s.contains("点击登录"));

        device.tap("tv_set");
        // lyt_exit is the logout row on the settings screen reached through tv_set.
        device.tap("lyt_exit");
        s = screen();
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(s, s.contains("[tv_login] 点击登录"));
        assertFalse(s, s.contains("王老师"));
    }
}
