package com.alrilia.repair.util;

/**
 * Login state kept in memory for the running process (no Context needed).
 */
public class Prefs {

    private static volatile String token = "";
    private static volatile String flogin = "";

    public static void saveToken(String value) {
        token = value;
    }

    public static String getToken() {
        return token;
    }

    public static void saveFlogin(String value) {
        flogin = value;
    }
}
