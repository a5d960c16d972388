/*
 * Checks the update mode chosen on SetUpdateAct and its effect on MainActivity's version check.
 * With the stub server announcing a newer version, the prompt shows only after the Wi-Fi
 * auto-update mode is picked, and its download button leaves the app with a view intent.
 */
package com.dalvolor.read.my;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.base.MainActivity;

import org.junit.Test;

import stubs.ApiServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetUpdateActTest extends JobTestBase {

    /** The update mode is kept; the main screen's check answers from the server's app info, only in Wi-Fi mode here (mobile network). */
    @Test
    public void updateModeKeptAndCheckFollowsServer() {
        notFirstStart();
        open(MainActivity.class, null);
        assertFalse(screen().contains("发现新版本"));

        // From here on the server reports version code 2, named 1.1.
        ApiServer.setAppVersion(2, "1.1");
        open(SetAct.class, null);
        device.tap("lyt_update");
        // In manual mode the next main screen must not prompt.
        device.tap("cbx_update1");
        device.back();
        assertTrue(screen().contains("[tv_update] 手动更新"));
        open(MainActivity.class, null);
        assertFalse(screen().contains("发现新版本"));

        open(SetUpdateAct.class, null);
        String s = screen();
        assertTrue(s, s.contains("[cbx_update0] ( ) WiFi下自动更新\n[cbx_update1] (x) 手动更新"));
        device.tap("cbx_update0");
        open(MainActivity.class, null);
        s = screen();
        assertTrue(s, s.contains("发现新版本 1.1"));
        device.tap("立即下载");
        assertTrue(screen().contains("outside the app: Intent { act=android.intent.action.VIEW dat=http://www.readapp.example/"));
    }
}
