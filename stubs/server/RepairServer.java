// Stand-in for the app's real backend, which cannot be reached here: an HTTP server on 127.0.0.1 answering the
// app's Retrofit calls (net/RetrofitApi) from in-memory state seeded by /server/seed.json, plus a websocket server.
// Every answer is {"code":1|0,"msg":"...","data":...}; code 0 carries the msg the app shows as a toast.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class RepairServer {

    /** Answers one request with the whole response object (use ok/fail). */
    public interface Handler {
        JsonObject handle(Request req);
    }

    private static class Route {
        final Handler handler;
        final boolean needsToken;

        Route(Handler handler, boolean needsToken) {
            this.handler = handler;
            this.needsToken = needsToken;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, HttpHandler> contexts = new HashMap<>();
    private HttpServer http;
    private Ws ws;

    private RepairServer(State state) {
        this.state = state;
        // each area adds its endpoints here
        LoginApi.install(this);
        HomeApi.install(this);
        OrderApi.install(this);
        WalletApi.install(this);
        CheckApi.install(this);
        ProfileApi.install(this);
        SettingApi.install(this);
    }

    /** Starts the HTTP server on 127.0.0.1:port (0 = a free port) and the websocket server on a free port. */
    public static RepairServer start(int port) throws IOException {
        RepairServer s = new RepairServer(State.fromSeed());
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.contexts.forEach(s.http::createContext);
        s.http.start();
        s.ws = new Ws();
        s.ws.setReuseAddr(true);
        s.ws.start();
        try {
            if (!s.ws.started.await(10, TimeUnit.SECONDS)) {
                throw new IOException("websocket server did not start");
            }
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return s;
    }

    /** The base URL, e.g. "http://127.0.0.1:8080/" (TLConstants.HOST_ADDRESS must end with "/"). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The websocket URL, e.g. "ws://127.0.0.1:8081". */
    public String wsUrl() {
        return "ws://127.0.0.1:" + ws.getPort();
    }

    /** Sends a message to every connected websocket client. */
    public void push(String message) {
        ws.broadcast(message);
    }

    /** The last SMS code sent to this phone, or null. */
    public String lastCode(String mobile) {
        return state.lastCode(mobile);
    }

    /** Makes a token expire now, so the next call with it answers "token已失效,请重新登录". */
    public void expireToken(String token) {
        state.expire(token);
    }

    public void stop() {
        http.stop(0);
        try {
            ws.stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    // ---- routing

    /** An endpoint anyone may call (login, register, codes, version, base lists). */
    public void open(String path, Handler h) {
        routes.put(Request.normalise(path), new Route(h, false));
    }

    /** An endpoint that needs a valid token; the handler finds the account in req.account. */
    public void secured(String path, Handler h) {
        routes.put(Request.normalise(path), new Route(h, true));
    }

    /** Serves paths under prefix with a plain HttpHandler (raw bytes or a page rather than JSON). */
    public void context(String prefix, HttpHandler h) {
        contexts.put(prefix, h);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 1);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    public static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", msg);
        o.add("data", null);
        return o;
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject answer;
        try {
            Request req = new Request(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), ex.getRequestHeaders().getFirst("token"),
                    ex.getRequestHeaders().getFirst("Content-Type"), readAll(ex.getRequestBody()));
            Route route = routes.get(req.path);
            if (route == null) {
                status = 404;
                answer = fail("接口不存在: " + req.path);
            } else if (route.needsToken && state.tokenError(req.token) != null) {
                answer = fail(state.tokenError(req.token));
            } else {
                if (route.needsToken) {
                    req.account = state.accountOf(req.token);
                }
                answer = route.handler.handle(req);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            answer = fail("服务器错误: " + e);
        }
        byte[] out = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        int n;
        while ((n = in.read(b)) > 0) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    // ---- websocket

    private static class Ws extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);

        Ws() {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            ex.printStackTrace();
        }

        @Override
        public void onStart() {
            started.countDown();
        }
    }

    public static void main(String[] args) throws IOException {
        RepairServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println("HTTP " + s.url());
        System.out.println("WS   " + s.wsUrl());
    }
}
