/*
 * Stand-in for KLog (com.socks.library): only the members this app calls.
 */
package com.socks.library;

import android.util.Log;

/**
 * Error logging to logcat; each message is prefixed with the calling file, line and method.
 */
public final class KLog {

    private static final String DEFAULT_TAG = "KLog";

    private KLog() {
    }

    public static void e(Object msg) {
        Log.e(DEFAULT_TAG, message(msg));
    }

    public static void e(String tag, Object msg) {
        Log.e(tag, message(msg));
    }

    private static String message(Object msg) {
        // [0] is message(), [1] is e(), [2] is the caller.
        StackTraceElement caller = new Throwable().getStackTrace()[2];
        String location = "[ (" + caller.getFileName() + ":" + caller.getLineNumber() + ")#"
                + caller.getMethodName() + " ] ";
        if (msg == null) {
            return location + "Log with null object";
        }
        if (msg instanceof Throwable) {
            return location + Log.getStackTraceString((Throwable) msg);
        }
        return location + msg;
    }
}
