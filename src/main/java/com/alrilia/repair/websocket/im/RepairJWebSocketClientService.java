/*
 * Keeps one WebSocket client connected to the address in Util.WS while the service lives, and
 * rebroadcasts each text message it receives as an ACTION_CALLBACK intent with the text under
 * "message". onCreate builds and connects the client. onStartCommand builds a new one only when
 * the current one is missing, closing or closed. onDestroy closes it and clears the field. Bound
 * components reach this same instance through the binder and read its client field directly.
 */
package com.alrilia.repair.websocket.im;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.alrilia.repair.websocket.util.Util;

import java.net.URI;

/**
 * Holds the WebSocket connection to Util.WS and broadcasts every received text message as
 * action "com.repair.servicecallback.content" with extra "message".
 */
public class RepairJWebSocketClientService extends Service {

    public static final String ACTION_CALLBACK = "com.repair.servicecallback.content";

    /**
     * Replaced on every initSocketClient call and null after onDestroy, so code that reads it must
     * expect null.
     */
    public RepairJWebSocketClient client;
    private final RepairJWebSocketClientBinder mBinder = new RepairJWebSocketClientBinder();

    public class RepairJWebSocketClientBinder extends Binder {
        public RepairJWebSocketClientService getService() {
            return RepairJWebSocketClientService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initSocketClient();
    }

    /** A running service gets no onCreate again: a new start connects anew when the client was closed. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (client == null || client.isClosing() || client.isClosed()) {
            initSocketClient();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void initSocketClient() {
        // Util.WS is read each time a client is built, so a changed address takes effect only on
        // the next rebuild.
        client = new RepairJWebSocketClient(URI.create(Util.WS)) {
            @Override
            public void onMessage(String message) {
                Intent intent = new Intent(ACTION_CALLBACK);
                intent.putExtra("message", message);
                sendBroadcast(intent);
            }
        };
        connect();
    }

    /**
     * Connects on its own thread, never on the main thread.
     */
    private void connect() {
        // Copied to a local so the thread connects the client built here, even if the field is
        // replaced or cleared in the meantime.
        final RepairJWebSocketClient c = client;
        new Thread() {
            @Override
            public void run() {
                try {
                    c.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        closeConnect();
        super.onDestroy();
    }

    private void closeConnect() {
        try {
            if (client != null) {
                client.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared even when close throws, so a later start always builds a new client.
            client = null;
        }
    }
}
