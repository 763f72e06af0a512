// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: the engineer's work orders: lists, detail, return, settle.
// Orders are the JsonObjects of State.orders (seeded from seed.json "orders"): order_status "1" open, "2" in repair
// (engineer_mobile = the holder), "3" settled and to be paid, "4" finished, "0" cancelled.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

public class OrderApi {

    /** Door-to-door service fee of an order out of warranty; warranty orders cost the customer nothing. */
    public static final String SERVICE_FEE = "100.00";

    public static void install(RepairServer s) {
        State st = s.state;

        // ?type=&search_val=&page=&number=&lng=&lat=&stime=&etime=
        // type "1" in repair (appointments too), "2" appointments in repair, "3" to pay or finished, else all mine
        s.secured("api/engineer/User/order_list", req -> {
            String type = req.param("type", "");
            String key = req.param("search_val", "").trim();
            String stime = req.param("stime", "");
            String etime = req.param("etime", "");
            // the picked days, whole: from the start of stime's day to the end of etime's day
            long from = stime.isEmpty() ? 0 : dayStart(stime, 0);
            long to = etime.isEmpty() ? Long.MAX_VALUE : dayStart(etime, 1) - 1;
            List<JsonObject> found = new ArrayList<>();
            synchronized (st.orders) {
                for (JsonElement e : st.orders) {
                    JsonObject o = e.getAsJsonObject();
                    String status = str(o, "order_status");
                    long created = o.get("create_time").getAsLong();
                    boolean inType;
                    switch (type) {
                        case "1":
                            inType = status.equals("2");
                            break;
                        case "2":
                            inType = status.equals("2") && str(o, "want_status").equals("1");
                            break;
                        case "3":
                            inType = status.equals("3") || status.equals("4");
                            break;
                        default:
                            inType = true;
                    }
                    if (mine(o, req.account) && inType && created >= from && created <= to
                            && (key.isEmpty() || matches(o, key))) {
                        found.add(served(o, req.param("lng"), req.param("lat")));
                    }
                }
            }
            found.sort(Comparator.comparingLong((JsonObject o) -> o.get("create_time").getAsLong()).reversed());
            int number = Math.max(1, req.intParam("number", 10));
            int start = (Math.max(1, req.intParam("page", 1)) - 1) * number;
            JsonArray list = new JsonArray();
            for (int i = start; i < found.size() && i < start + number; i++) {
                list.add(found.get(i));
            }
            JsonObject data = new JsonObject();
            data.add("data_list", list);
            return ok("", data);
        });

        // ?id= : an open order, or one this engineer holds
        s.secured("api/engineer/Index/order_info", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st, req.param("id"));
                if (o == null) {
                    return fail("工单不存在");
                }
                if (str(o, "order_status").equals("0")) {
                    return fail("该工单已取消");
                }
                if (!str(o, "order_status").equals("1") && !mine(o, req.account)) {
                    return fail("该工单已被其他师傅接单");
                }
                return ok("", info(o));
            }
        });

        // ?id= : an order this engineer holds or held to the end
        s.secured("api/engineer/User/order_info", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st, req.param("id"));
                if (o == null || !mine(o, req.account)) {
                    return fail("工单不存在");
                }
                return ok("", info(o));
            }
        });

        // {"id":..}: the holder gives an order in repair back; it is open again for every engineer
        s.secured("api/engineer/User/order_cancel", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st, req.param("id"));
                String error = heldInRepair(o, req.account);
                if (error != null) {
                    return fail(error);
                }
                o.addProperty("order_status", "1");
                o.remove("engineer_mobile");
                o.remove("grab_time");
                return ok("退单成功", null);
            }
        });

        // {"order_id":..}: the service fee of an order the engineer holds in repair (or has settled)
        s.secured("api/Base/calculate_server_money", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st, req.param("order_id"));
                if (o == null || !mine(o, req.account)) {
                    return fail("工单不存在");
                }
                String status = str(o, "order_status");
                if (!status.equals("2") && !status.equals("3")) {
                    return fail("该工单当前状态不能结算");
                }
                JsonObject data = new JsonObject();
                data.addProperty("data", fee(o));
                return ok("", data);
            }
        });

        // {"id":..}: repair done; a warranty order is finished, any other waits for the customer's payment
        s.secured("api/engineer/User/repair_complete", req -> {
            synchronized (st.orders) {
                JsonObject o = find(st, req.param("id"));
                String error = heldInRepair(o, req.account);
                if (error != null) {
                    return fail(error);
                }
                boolean free = str(o, "guarantee_status").equals("1");
                o.addProperty("order_status", free ? "4" : "3");
                o.addProperty("server_money", fee(o));
                o.addProperty("complete_time", System.currentTimeMillis() / 1000);
                return ok(free ? "维修完成" : "结算成功，等待用户支付", null);
            }
        });
    }

    static String fee(JsonObject o) {
        return str(o, "guarantee_status").equals("1") ? "0.00" : SERVICE_FEE;
    }

    /** null when the account holds this order in repair, else the message to answer. */
    static String heldInRepair(JsonObject o, State.Account a) {
        if (o == null || !mine(o, a)) {
            return "工单不存在";
        }
        if (!str(o, "order_status").equals("2")) {
            return "该工单不在维修中";
        }
        return null;
    }

    static JsonObject find(State st, String id) {
        for (JsonElement e : st.orders) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean mine(JsonObject o, State.Account a) {
        return a != null && a.mobile.equals(str(o, "engineer_mobile"));
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean matches(JsonObject o, String key) {
        for (String field : new String[]{"order_sn", "brand_name", "address", "contact", "mobile", "content"}) {
            if (str(o, field).contains(key)) {
                return true;
            }
        }
        return false;
    }

    /** The first second of the day (plus days) of a unix time, in the server's time zone. */
    static long dayStart(String seconds, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(Long.parseLong(seconds.trim()) * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    static long pastTime(JsonObject o) {
        return Math.max(0, System.currentTimeMillis() / 1000 - o.get("create_time").getAsLong());
    }

    /** A list row: the order with past_time and its distance from lng/lat. */
    static JsonObject served(JsonObject o, String lng, String lat) {
        JsonObject row = o.deepCopy();
        row.addProperty("past_time", pastTime(o));
        String distance = "";
        if (lng != null && lat != null && !lng.isEmpty() && !lat.isEmpty()) {
            double km = haversineKm(Double.parseDouble(lat), Double.parseDouble(lng),
                    Double.parseDouble(str(o, "lat")), Double.parseDouble(str(o, "lng")));
            distance = String.format(Locale.US, "%.1fkm", km);
        }
        row.addProperty("distance", distance);
        return row;
    }

    static JsonObject info(JsonObject o) {
        JsonObject row = o.deepCopy();
        row.addProperty("past_time", pastTime(o));
        JsonObject data = new JsonObject();
        data.add("data_info", row);
        return data;
    }

    static double haversineKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371 * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
