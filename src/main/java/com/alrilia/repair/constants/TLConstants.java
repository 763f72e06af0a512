package com.alrilia.repair.constants;

public class TLConstants {

    /**
     * Retrofit base URL (must end with "/"). Not final: LoginSetActivity switches the server.
     */
    public static String HOST_ADDRESS = "http://api.example/";
}
