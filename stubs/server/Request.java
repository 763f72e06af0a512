// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// One HTTP request as the handlers see it: path, query, token header, body.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class Request {

    public final String method;
    /** Normalised path: no leading or trailing "/", lower case (the backend's routes ignore case). */
    public final String path;
    public final Map<String, String> query;
    /** The "token" header ("DEFAULT_TOKEN_PLACEHOLDER" when the app has none). */
    public final String token;
    public final String contentType;
    public final byte[] body;
    /** The body as a JSON object when it is one, otherwise an empty object. */
    public final JsonObject json;
    /** The account of the token; set by the server before a secured handler runs. */
    public State.Account account;

    public Request(String method, String path, String rawQuery, String token, String contentType, byte[] body) {
        this.method = method;
        this.path = normalise(path);
        this.query = parseForm(rawQuery);
        this.token = token;
        this.contentType = contentType;
        this.body = body;
        this.json = parseJson(body);
    }

    /** A value from the JSON body, or else from the query; null when absent. */
    public String param(String key) {
        JsonElement e = json.get(key);
        if (e != null && !e.isJsonNull()) {
            return e.isJsonPrimitive() ? e.getAsString() : e.toString();
        }
        return query.get(key);
    }

    /** Like param, with a default for an absent or empty value. */
    public String param(String key, String def) {
        String v = param(key);
        return v == null || v.isEmpty() ? def : v;
    }

    public int intParam(String key, int def) {
        try {
            return Integer.parseInt(param(key, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static String normalise(String path) {
        String p = path == null ? "" : path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.toLowerCase();
    }

    static Map<String, String> parseForm(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return map;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(decode(k), decode(v));
        }
        return map;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject parseJson(byte[] body) {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            try {
                return new JsonParser().parse(text).getAsJsonObject();
            } catch (RuntimeException e) {
                return new JsonObject();
            }
        }
        return new JsonObject();
    }
}
