package com.dalvolor.read.base;

import com.dalvolor.read.JobTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashActivityTest extends JobTestBase {

    /** The launcher shows the app's name; start opens the main screen and closes the splash. */
    @Test
    public void startOpensMainScreen() {
        notFirstStart();
        device.launch();
        assertTrue(screen().contains("[app_name] 少年阅读"));
        device.tap("btn_start");
        assertEquals(MainActivity.class, device.top().getClass());
        assertTrue(screen().contains("精选"));
    }
}
