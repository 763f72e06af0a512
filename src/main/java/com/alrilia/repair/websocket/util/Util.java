package com.alrilia.repair.websocket.util;

public class Util {

    /**
     * WebSocket server address. Not final: LoginSetActivity switches the server.
     */
    public static String WS = "ws://api.example:4236";
}
