/*
 * Logs in against a freshly started local server and opens, one by one, every activity the app's
 * package info lists. Each activity runs its full setup plus the main-looper work it queues.
 * Failures are gathered rather than stopping the loop, and the test fails once at the end with a
 * line per failing screen. All screens get the same intent extras, so those that read an order id,
 * type, URL, title, pay code, image URL or number find a value.
 */
package com.alrilia.repair;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import server.RepairServer;

/** Every activity the manifest registers opens, binds its views and shows them, after a login. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        // A new server per test. AppRun.device also registers the websocket service, so screens
        // that bind to it get a binder.
        server = AppRun.server();
        AppRun.device();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void everyRegisteredScreenOpens() throws Exception {
        AppRun.login(server);
        android.app.Application app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : activities) {
            // Extras a screen does not read are ignored. url and imgUrl point at the local server,
            // so any load they trigger stays on it.
            Intent intent = new Intent().setComponent(new ComponentName(app, info.name))
                    .putExtra("orderid", "101").putExtra("type", "1").putExtra("url", server.url())
                    .putExtra("title", "标题").putExtra("paycode", "pay-101").putExtra("imgUrl", server.url()).putExtra("num", "100");
            try {
                // asSubclass throws ClassCastException for a listed class that is not an Activity;
                // the catch below records that as a failure.
                Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
                Robolectric.buildActivity(type, intent).setup();
                // Queued main-looper work runs here, so errors thrown by posted callbacks count
                // against this screen and not the next one.
                AppRun.idle();
            } catch (Throwable e) {
                // Throwable is caught so that errors, not only exceptions, are recorded.
                failed.add(info.name + ": " + e);
            }
        }
        // The message is each failure as "class: throwable", one per line.
        assertTrue(String.join("\n", failed), failed.isEmpty());
    }
}
