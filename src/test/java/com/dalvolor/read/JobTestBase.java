package com.dalvolor.read;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvolor.read.util.PreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiServer;
import stubs.Device;

/**
 * Each test runs the app as a user does: a fresh app and device against a freshly loaded server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTestBase {
    protected App app;
    protected Device device;

    @Before
    public void startApp() {
        ApiServer.start();
        ApiServer.reset();
        app = (App) RuntimeEnvironment.getApplication();
        device = new Device();
    }

    @After
    public void closeApp() {
        device.close();
    }

    /** The age was chosen on an earlier start, so the main screen opens without the age screen. */
    protected void notFirstStart() {
        PreferenceUtils.setPrefBoolean(app, "FirstIn", false);
    }

    @SuppressWarnings("unchecked")
    protected <T extends Activity> T open(Class<T> screen, Bundle extras) {
        Intent intent = new Intent(app, screen);
        if (extras != null) intent.putExtras(extras);
        return (T) device.launch(intent);
    }

    /** Logs in through the login screen, as the app's login gates lead the user to do. */
    protected void login(String user, String password) {
        open(com.dalvolor.read.my.LoginAct.class, null);
        device.type("et_username", user);
        device.type("et_password", password);
        device.tap("btn_login");
    }

    protected String screen() {
        return device.screen();
    }
}
