package com.alrilia.repair.net;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestBodyUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Wraps a JSON string as a request body.
     */
    public static RequestBody getBody(String json) {
        return RequestBody.create(JSON, json);
    }
}
