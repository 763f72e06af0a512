/*
 * Stand-in for ImageSelector (com.donkingliang.imageselector): only the members this app calls.
 */
package com.donkingliang.imageselector.utils;

public class StringUtils {

    /** True for null or "". */
    public static boolean isEmptyString(String str) {
        return str == null || str.length() == 0;
    }
}
