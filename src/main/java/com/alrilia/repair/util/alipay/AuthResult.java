/*
 * Pulls resultStatus and result_code out of the map that Alipay's auth call returns: the map is
 * scanned for its two keys, then the result string is split on & and the result_code part is
 * unwrapped.
 */
package com.alrilia.repair.util.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * Result map of Alipay AuthTask.authV2. "result" is an &-joined list such as
 * success="true"&auth_code="..."&result_code="200"; resultCode is read from it.
 */
public class AuthResult {

    private String resultStatus;
    private String resultCode;

    /**
     * @param removeBrackets strip the quotes around the values inside "result"
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // With a null map both getters return null; a map without a result key leaves only
        // resultCode null.
        if (rawResult == null) {
            return;
        }
        String result = null;
        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            }
        }
        if (result == null) {
            return;
        }
        // When result_code appears in more than one part, the last one wins; parts with any other
        // name are skipped.
        for (String part : result.split("&")) {
            if (part.startsWith("result_code=")) {
                resultCode = getValue("result_code=", part, removeBrackets);
            }
        }
    }

    /**
     * Drops the header, then at most one quote at each end when asked: the value "200" in quotes
     * becomes 200, while an unquoted 200 is returned as is, and with removeBrackets false the
     * quotes stay.
     */
    private static String getValue(String header, String data, boolean removeBrackets) {
        String value = data.substring(header.length());
        if (removeBrackets) {
            if (value.startsWith("\"")) {
                value = value.substring(1);
            }
            if (value.endsWith("\"")) {
                value = value.substring(0, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }
}
