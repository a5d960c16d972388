/*
 * Fills the cache folder with one file, then checks on SetAct the shown cache size, that a font
 * choice survives reopening, that clearing empties the folder and that the about screen names the
 * app. No login is made, so no logout row may show.
 */
package com.dalvolor.read.my;

import com.dalvolor.read.JobTestBase;
import com.dalvolor.read.config.BaseConfig;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class SetActTest extends JobTestBase {

    /** The font choice is kept, the cache folder's size is shown and cleared, about names the app; no logout row when logged out. */
    @Test
    public void fontCacheAboutAndNoLogoutWhenLoggedOut() throws Exception {
        File cache = new File(BaseConfig.CACHE_PATH);
        cache.mkdirs();
        // 2048 zero bytes make the folder report 2KB.
        Files.write(new File(cache, "home_article").toPath(), new byte[2048]);

        open(SetAct.class, null);
        String s = screen();
        assertTrue(s, s.contains("[tv_cachesize] 2KB"));
        assertFalse(s, s.contains("退出登录"));

        device.tap("font_b");
        device.back();
        // Reopening reads the choice back, which proves it was stored and not only shown.
        open(SetAct.class, null);
        assertTrue(screen().contains("[font_b] (x) 大"));

        device.tap("lyt_cache");
        s = screen();
        assertTrue(s, s.contains("[tv_cachesize] 0B") && s.contains("toast: 清理完成"));
        assertEquals(0, cache.list().length);

        device.tap("lyt_about");
        s = screen();
        assertEquals(AboutAct.class, device.top().getClass());
        assertTrue(s, s.contains("[tv_app_name] 少年阅读\n[tv_version] 版本 1.0"));
    }
}
