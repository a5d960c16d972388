package com.dalvolor.read.my;

import android.os.Bundle;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.selection.ArticleDetailAct;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginActTest extends JobTestBase {

    /** A login gate leads to LoginAct; a right password returns there, and the gated request now passes the server's user check. */
    @Test
    public void loginReturnsAndSignsLaterRequests() {
        Bundle extras = new Bundle();
        extras.putString("article_id", "105");
        open(ArticleDetailAct.class, extras);
        device.tap("img_like");
        assertEquals(LoginAct.class, device.top().getClass());

        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        assertEquals(ArticleDetailAct.class, device.top().getClass());
        assertTrue(device.toasts().contains("登录成功"));
        assertEquals("1001", app.getLoginUserId());

        device.tap("img_like");
        assertTrue(device.toasts().contains("点赞成功"));
    }

    /** Empty fields are refused before any request; a wrong password shows the server's errmsg and logs nobody in. */
    @Test
    public void refusedLoginsStayOnLoginScreen() {
        open(LoginAct.class, null);
        device.tap("btn_login");
        assertEquals("[请输入用户名]", device.toasts().toString());
        device.type("et_username", "xiaoming");
        device.tap("btn_login");
        assertEquals("[请输入密码]", device.toasts().toString());

        device.type("et_password", "654321");
        device.tap("btn_login");
        assertEquals("[用户名或密码错误]", device.toasts().toString());
        assertEquals(LoginAct.class, device.top().getClass());
        assertNull(app.getLoginData());
    }
}
