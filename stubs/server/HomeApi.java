// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: home screen: orders near the engineer, grabbing, user info, counts, notices.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

public class HomeApi {

    public static void install(RepairServer s) {
        State st = s.state;
        // notice ids each engineer has read, by mobile (starts with the seed's read_status "1")
        Map<String, Set<String>> read = new HashMap<>();

        // GET ?page=&number=&lng=&lat=: open orders (order_status "1"), nearest first
        s.secured("api/engineer/Index/order_list4", req -> {
            String lng = req.param("lng", "");
            String lat = req.param("lat", "");
            if (lng.isEmpty() || lat.isEmpty()) {
                return fail("未获取到定位信息");
            }
            JsonArray list = new JsonArray();
            synchronized (st.orders) {
                List<JsonObject> open = new ArrayList<>();
                for (JsonElement e : st.orders) {
                    if ("1".equals(str(e.getAsJsonObject(), "order_status"))) {
                        open.add(e.getAsJsonObject());
                    }
                }
                open.sort(Comparator.comparingDouble(o -> km(o, lng, lat)));
                for (JsonObject o : page(open, req)) {
                    list.add(row(o, lng, lat));
                }
            }
            return ok("", dataList(list));
        });

        // POST {"id","lng","lat"}: an open order becomes the caller's, in repair
        s.secured("api/engineer/Index/order_grab", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st.orders, req.param("id", ""));
                if (o == null) {
                    return fail("工单不存在");
                }
                if ("0".equals(str(o, "order_status"))) {
                    return fail("该工单已取消");
                }
                if (!"1".equals(str(o, "order_status"))) {
                    return fail("手慢了，该工单已被抢");
                }
                o.addProperty("order_status", "2");
                o.addProperty("engineer_mobile", req.account.mobile);
                o.addProperty("grab_time", now());
            }
            return ok("抢单成功", null);
        });

        // GET ?type=2&version=&lng=&lat=: the drawer's profile and the count of orders in repair
        s.secured("api/engineer/User/user_info2", req -> {
            State.Account a = req.account;
            JsonObject auth = new JsonObject();
            auth.addProperty("true_name", a.true_name);
            auth.addProperty("id_sn", a.id_sn);
            JsonObject num = new JsonObject();
            num.addProperty("progress_order", count(st, a, "2", false));
            num.addProperty("complete_order", count(st, a, "3", false) + count(st, a, "4", false));
            JsonObject info = new JsonObject();
            info.addProperty("head_img", a.head_img);
            info.addProperty("true_name", a.true_name);
            info.addProperty("mobile", a.mobile);
            info.addProperty("authentication_status", a.authentication_status);
            info.add("authentication", auth);
            info.addProperty("licence_type", a.licence_type);
            info.addProperty("jpush_alias", a.jpush_alias);
            info.add("order_num", num);
            return ok("", dataInfo(info));
        });

        // GET: 1_1 open orders, 1_2 open and booked; the caller's 2_1 in repair, 2_2 in repair with the
        // booked time passed, 2_3 settled or finished
        s.secured("api/engineer/Index/order_num", req -> {
            State.Account a = req.account;
            int open = 0;
            int booked = 0;
            JsonObject nums = new JsonObject();
            synchronized (st.orders) {
                for (JsonElement e : st.orders) {
                    JsonObject o = e.getAsJsonObject();
                    if ("1".equals(str(o, "order_status"))) {
                        open++;
                        booked += "1".equals(str(o, "want_status")) ? 1 : 0;
                    }
                }
                nums.addProperty("order_2_1", count(st, a, "2", false));
                nums.addProperty("order_2_2", count(st, a, "2", true));
                nums.addProperty("order_2_3", count(st, a, "3", false) + count(st, a, "4", false));
            }
            nums.addProperty("order_1_1", open);
            nums.addProperty("order_1_2", booked);
            return ok("", dataList(nums));
        });

        // GET ?type=2&page=&number=: newest first, read_status per caller; unread_number over all
        s.secured("api/Base/notice_list", req -> {
            Set<String> mine = readBy(read, st, req.account.mobile);
            List<JsonObject> all = new ArrayList<>();
            int unread = 0;
            for (JsonElement e : st.notices) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                n.addProperty("read_status", mine.contains(str(n, "id")) ? "1" : "0");
                unread += mine.contains(str(n, "id")) ? 0 : 1;
                all.add(n);
            }
            all.sort(Comparator.comparingLong((JsonObject n) -> n.get("create_time").getAsLong()).reversed());
            JsonArray list = new JsonArray();
            for (JsonObject n : page(all, req)) {
                list.add(n);
            }
            JsonObject data = dataList(list);
            data.addProperty("unread_number", unread);
            return ok("", data);
        });

        // POST {"id"}
        s.secured("api/Base/read_notice", req -> {
            JsonObject n = find(st.notices, req.param("id", ""));
            if (n == null) {
                return fail("消息不存在");
            }
            readBy(read, st, req.account.mobile).add(str(n, "id"));
            return ok("操作成功", null);
        });

        // POST {"type":"2"}: every notice read
        s.secured("api/Base/lots_read_notice", req -> {
            Set<String> mine = readBy(read, st, req.account.mobile);
            for (JsonElement e : st.notices) {
                mine.add(str(e.getAsJsonObject(), "id"));
            }
            return ok("操作成功", null);
        });

        // GET ?id=: the notice page InformationDetailActivity's WebView loads (no token: a WebView sends none)
        s.context("/api/Web/notice_info", ex -> {
            String query = ex.getRequestURI().getQuery();
            JsonObject n = find(st.notices, query == null ? "" : query.replaceFirst("^(.*&)?id=([^&]*).*$", "$2"));
            String body = n == null ? "<p>消息不存在</p>"
                    : "<h3>" + html(str(n, "title")) + "</h3><p>" + html(str(n, "content")) + "</p>";
            byte[] out = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            ex.sendResponseHeaders(n == null ? 404 : 200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** An order as the list serves it: a copy with distance (km from lng/lat) and past_time (s since create_time). */
    private static JsonObject row(JsonObject order, String lng, String lat) {
        JsonObject r = order.deepCopy();
        r.addProperty("distance", String.format(Locale.US, "%.1fkm", km(order, lng, lat)));
        r.addProperty("past_time", Math.max(0, now() - order.get("create_time").getAsLong()));
        return r;
    }

    /** Haversine distance in km between the order and lng/lat. */
    private static double km(JsonObject order, String lng, String lat) {
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(order.get("lat").getAsDouble());
        double dLa = la2 - la1;
        double dLn = Math.toRadians(order.get("lng").getAsDouble() - Double.parseDouble(lng));
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2)
                + Math.cos(la1) * Math.cos(la2) * Math.sin(dLn / 2) * Math.sin(dLn / 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    /** The engineer's orders in this state; overdue: only those booked ("want_status" 1) for a time now past. */
    private static int count(State st, State.Account a, String status, boolean overdue) {
        int n = 0;
        synchronized (st.orders) {
            for (JsonElement e : st.orders) {
                JsonObject o = e.getAsJsonObject();
                if (a.mobile.equals(str(o, "engineer_mobile")) && status.equals(str(o, "order_status"))
                        && (!overdue || "1".equals(str(o, "want_status")) && o.get("want_time").getAsLong() < now())) {
                    n++;
                }
            }
        }
        return n;
    }

    private static Set<String> readBy(Map<String, Set<String>> read, State st, String mobile) {
        return read.computeIfAbsent(mobile, m -> {
            Set<String> ids = new HashSet<>();
            for (JsonElement e : st.notices) {
                if ("1".equals(str(e.getAsJsonObject(), "read_status"))) {
                    ids.add(str(e.getAsJsonObject(), "id"));
                }
            }
            return ids;
        });
    }

    private static <T> List<T> page(List<T> all, Request req) {
        int number = Math.max(1, req.intParam("number", 10));
        int from = Math.max(0, (req.intParam("page", 1) - 1) * number);
        return all.subList(Math.min(from, all.size()), Math.min(from + number, all.size()));
    }

    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement e : list) {
            if (id.equals(str(e.getAsJsonObject(), "id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static JsonObject dataList(JsonElement list) {
        JsonObject data = new JsonObject();
        data.add("data_list", list);
        return data;
    }

    private static JsonObject dataInfo(JsonObject info) {
        JsonObject data = new JsonObject();
        data.add("data_info", info);
        return data;
    }
}
