/*
 * WebSocket client built on the Java-WebSocket library; it only passes the server URI to
 * WebSocketClient and logs each lifecycle event at error level under one tag.
 */
package com.alrilia.repair.websocket.im;

import android.util.Log;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;

/**
 * The app's WebSocket connection. RepairJWebSocketClientService overrides onMessage to pass the
 * messages on; the other callbacks only log.
 */
public class RepairJWebSocketClient extends WebSocketClient {

    private static final String TAG = "RepairJWebSocketClient";

    public RepairJWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        Log.e(TAG, "onOpen()");
    }

    @Override
    public void onMessage(String message) {
        // Logs only that a message arrived; the text itself is not written out, so a subclass must
        // override this to use it.
        Log.e(TAG, "onMessage()");
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        Log.e(TAG, "onClose() " + code + " " + reason);
    }

    @Override
    public void onError(Exception ex) {
        Log.e(TAG, "onError() " + ex);
    }
}
