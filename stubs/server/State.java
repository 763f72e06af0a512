// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// In-memory state: accounts, login tokens and SMS codes, plus the seed lists the other endpoint classes serve.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class State {

    /** How long a token stays valid. */
    public static final long TOKEN_TTL_MS = 7L * 24 * 3600 * 1000;

    /** One engineer account; field names are the JSON keys of seed.json and of the profile answers. */
    public static class Account {
        public String id;
        public String mobile;
        public String password; // md5 hex of the plain password, as the app sends it
        public String true_name;
        public String head_img;
        public String authentication_status;
        public String id_sn;
        public String licence_type;
        public String jpush_alias;
        public String pay_pass;
        public String money;
    }

    /** A token issued at login. */
    public static class Session {
        public String token;
        public String mobile;
        public boolean loggedOut;
        public long expiresAt;
    }

    /** A verification code sent to a phone for one purpose (the "type" of send_mobile_message). */
    public static class Code {
        public String mobile;
        public String type;
        public String code;
    }

    private static final SecureRandom RANDOM = new SecureRandom();

    public final Map<String, Account> accounts = new LinkedHashMap<>(); // by mobile
    public final Map<String, Session> sessions = new HashMap<>(); // by token
    public final Map<String, Code> codes = new HashMap<>(); // by mobile + "/" + type
    public final Map<String, String> lastCodes = new HashMap<>(); // by mobile, any type

    public JsonArray orders;
    public JsonArray towns;
    public JsonArray villages;
    public JsonArray brands;
    public JsonArray areas;
    public JsonArray notices;

    private int nextAccountId = 1;

    /** Reads /server/seed.json from the class path. */
    public static State fromSeed() {
        InputStream in = State.class.getResourceAsStream("/server/seed.json");
        if (in == null) {
            throw new IllegalStateException("/server/seed.json is not on the class path");
        }
        JsonObject seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        State s = new State();
        Gson gson = new Gson();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            s.addAccount(gson.fromJson(e, Account.class));
        }
        s.orders = seed.getAsJsonArray("orders");
        s.towns = seed.getAsJsonArray("towns");
        s.villages = seed.getAsJsonArray("villages");
        s.brands = seed.getAsJsonArray("brands");
        s.areas = seed.getAsJsonArray("areas");
        s.notices = seed.getAsJsonArray("notices");
        return s;
    }

    public synchronized void addAccount(Account a) {
        if (a.id == null) {
            a.id = String.valueOf(nextAccountId);
        }
        nextAccountId = Math.max(nextAccountId, Integer.parseInt(a.id) + 1);
        accounts.put(a.mobile, a);
    }

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    /** Makes a new account with empty profile fields. */
    public synchronized Account register(String mobile, String password) {
        Account a = new Account();
        a.mobile = mobile;
        a.password = password;
        a.true_name = "";
        a.head_img = "";
        a.authentication_status = "0";
        a.id_sn = "";
        a.licence_type = "0";
        a.jpush_alias = "";
        a.pay_pass = "";
        a.money = "0.00";
        addAccount(a);
        a.jpush_alias = "engineer_" + a.id;
        return a;
    }

    // ---- tokens

    public synchronized String issueToken(String mobile) {
        Session s = new Session();
        s.token = randomHex(16);
        s.mobile = mobile;
        s.expiresAt = System.currentTimeMillis() + TOKEN_TTL_MS;
        sessions.put(s.token, s);
        return s.token;
    }

    /**
     * Checks a token: null when it is valid, otherwise the message the real backend gives
     * (HomesActivity compares these strings).
     */
    public synchronized String tokenError(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s == null) {
            return "token记录不存在，请登录";
        }
        if (s.loggedOut) {
            return "token已登出,请重新登录";
        }
        if (System.currentTimeMillis() >= s.expiresAt) {
            return "token已失效,请重新登录";
        }
        return null;
    }

    /** The account of a valid token, or null. */
    public synchronized Account accountOf(String token) {
        if (tokenError(token) != null) {
            return null;
        }
        return accounts.get(sessions.get(token).mobile);
    }

    public synchronized void logout(String token) {
        Session s = sessions.get(token);
        if (s != null) {
            s.loggedOut = true;
        }
    }

    /** Makes a token expire now (for tests). */
    public synchronized void expire(String token) {
        Session s = sessions.get(token);
        if (s != null) {
            s.expiresAt = System.currentTimeMillis() - 1;
        }
    }

    // ---- verification codes

    /** Makes and keeps a new 6-digit code for this phone and purpose. */
    public synchronized String newCode(String mobile, String type) {
        Code c = new Code();
        c.mobile = mobile;
        c.type = type;
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile + "/" + type, c);
        lastCodes.put(mobile, c.code);
        return c.code;
    }

    /** The last code sent to this phone (any purpose), or null. */
    public synchronized String lastCode(String mobile) {
        return lastCodes.get(mobile);
    }

    /**
     * Checks and uses up a code. With type null, a code sent to this phone for any purpose is accepted.
     */
    public synchronized boolean useCode(String mobile, String type, String code) {
        if (mobile == null || code == null) {
            return false;
        }
        for (Map.Entry<String, Code> e : codes.entrySet()) {
            Code c = e.getValue();
            if (c.mobile.equals(mobile) && (type == null || c.type.equals(type)) && c.code.equals(code)) {
                codes.remove(e.getKey());
                return true;
            }
        }
        return false;
    }

    static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }
}
