/*
 * Starts the local server, prints its HTTP and WebSocket addresses, prepares the device and builds
 * the launcher's login screen. It then prints the visible texts of that screen, draws its whole
 * window into a bitmap and writes it as a PNG. main runs it through JUnit so it can be started
 * like a program; it exits with 0 on success and 1 on failure.
 */
package com.alrilia.repair;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alrilia.repair.module.login.activity.LoginsActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.RepairServer;

/**
 * The start: the stand-in server, then the launcher screen under Robolectric, as a device would run it.
 * Prints the texts the screen shows and saves target/start/logins.png. Not a test: `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    public static void main(String[] args) {
        // runClasses runs the Robolectric runner, so the sandboxed Android environment is set up
        // just as under the build's test task.
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        RepairServer server = AppRun.server();
        System.out.println("server " + server.url() + " " + server.wsUrl());
        AppRun.device();
        LoginsActivity activity = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("LoginsActivity shows:\n" + AppRun.texts(root));
        // The decor view's size follows the configured qualifiers; at xhdpi (2x), 360x640dp gives
        // 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // Native graphics mode makes draw and compress produce real pixels, not an empty image.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start/logins.png");
        // Creates target/start when missing; without it the FileOutputStream would fail.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + png.getAbsolutePath());
        server.stop();
    }
}
