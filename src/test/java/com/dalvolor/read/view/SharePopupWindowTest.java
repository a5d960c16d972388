package com.dalvolor.read.view;

import android.widget.ListView;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.R;
import com.dalvolor.read.base.MainActivity;
import com.dalvolor.read.my.LoginAct;

import org.junit.Test;

import stubs.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SharePopupWindowTest extends JobTestBase {

    /** A feed row's share needs a login; the popup offers six targets; the community records type 1, a platform type 2. */
    @Test
    public void feedShareNeedsLoginThenRecordsCommunityAndPlatformShares() {
        notFirstStart();
        open(MainActivity.class, null);
        device.tap(share());
        assertEquals(LoginAct.class, device.top().getClass());
        device.type("et_username", "xiaoming");
        device.type("et_password", "123456");
        device.tap("btn_login");
        device.toasts();

        device.tap(share());
        String s = screen().replace("[img_share] \n", "");
        assertTrue(s, s.contains("-- popup\n分享到\n[tv_share] 书友社区\n[tv_share] 微信好友\n[tv_share] 朋友圈\n"
                + "[tv_share] QQ好友\n[tv_share] QQ空间\n[tv_share] 新浪微博\n"));
        device.tap("书友社区");
        assertEquals("[分享成功]", device.toasts().toString());
        assertEquals("[{user_id=1001, article_id=101, column_id=, type=1}]", ApiServer.shares().toString());

        device.tap("新浪微博");
        assertEquals("[分享成功]", device.toasts().toString());
        assertEquals("{user_id=1001, article_id=101, column_id=, type=2}", ApiServer.shares().get(1).toString());
    }

    /** The first row's share button (below the small window's fold). */
    private android.view.View share() {
        ListView list = (ListView) device.find("listView");
        return list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.tv_share);
    }
}
