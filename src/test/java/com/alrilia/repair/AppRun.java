package com.alrilia.repair;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrilia.repair.constants.TLConstants;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.websocket.im.RepairJWebSocketClientService;
import com.alrilia.repair.websocket.util.Util;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import server.RepairServer;

/** Runs the app as a device would: against the stand-in server, with permissions granted and a position set. */
public final class AppRun {

    public static final String PHONE = "13800138000";
    public static final String PASSWORD = "123456";

    private AppRun() {
    }

    /** Starts a fresh server and points the app at it; nobody is logged in. */
    public static RepairServer server() throws Exception {
        RepairServer server = RepairServer.start(0);
        TLConstants.HOST_ADDRESS = server.url();
        Util.WS = server.wsUrl();
        Prefs.saveToken("");
        return server;
    }

    /**
     * The device: grants what the manifest asks for, sets a position (lng 116.40, lat 39.91) and, as Android does,
     * creates the websocket service that HomesActivity binds; returns that service.
     */
    public static RepairJWebSocketClientService device() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(info.requestedPermissions);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.91);
        location.setLongitude(116.40);
        location.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        RepairJWebSocketClientService service = Robolectric.setupService(RepairJWebSocketClientService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RepairJWebSocketClientService.class), service.onBind(new Intent()));
        return service;
    }

    /** Logs the seeded engineer in, as the login screen does (the token is kept in Prefs). */
    public static String login(RepairServer server) {
        JsonObject body = new JsonObject();
        body.addProperty("type", "2");
        body.addProperty("password", "e10adc3949ba59abbe56e057f20f883e");
        body.addProperty("mobile", PHONE);
        String token = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class)
                .loginByPhone(RequestBodyUtils.getBody(body.toString())).blockingFirst().getData().getToken();
        Prefs.saveToken(token);
        return token;
    }

    /** Runs what the main looper has queued. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network answers come back through it). */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Clicks, then lets the main looper run (ButterKnife's debounce turns clicks back on through it). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews (buttons and fields included), one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
