package com.alrilia.repair.util;

public class ExampleUtil {

    /**
     * True for null, empty or blank strings.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
