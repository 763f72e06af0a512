// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: wallet: balance, top-up, payment requests, statement, cash-out.
// Payment requests are only recorded: Alipay and WeChat cannot be reached, so nothing is ever paid here and no
// balance or order changes through order_pay. The money log starts from seed.json "money_logs".
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

/**
 * Top-up orders, payment requests and added money-log entries live only in maps made by each
 * install call, so they are lost when the process ends.
 */
public class WalletApi {

    /** The merchant settings the payment answers are made with (the app registers "YOUR_WX_APP_ID"). */
    static final String ALIPAY_APP_ID = "2021000000000001";
    static final String WX_APP_ID = "YOUR_WX_APP_ID";
    static final String WX_PARTNER_ID = "YOUR_WX_PARTNER_ID";
    /**
     * A new random key is made on each start, so the MD5 sign in wxPayReq matches only this key
     * and not any key held by WeChat Pay, which would refuse a PayReq built from these fields.
     */
    static final String WX_KEY = State.randomHex(16);

    private static KeyPair alipayKey;

    public static void install(RepairServer s) {
        State st = s.state;
        Map<String, List<JsonObject>> logs = seedLogs(); // money log by mobile, oldest first
        Map<String, JsonObject> recharges = new HashMap<>(); // top-up orders by id
        Map<String, JsonObject> payments = new LinkedHashMap<>(); // payment requests by out_trade_no
        long[] seq = {0};

        // GET ?type=2 → data_info {money, pay_pass "0" (not set) / "1"}
        s.secured("api/Base/get_money", req -> {
            State.Account a = req.account;
            JsonObject info = new JsonObject();
            synchronized (st) {
                info.addProperty("money", a.money);
                info.addProperty("pay_pass", a.pay_pass == null || a.pay_pass.isEmpty() ? "0" : "1");
            }
            JsonObject data = new JsonObject();
            data.add("data_info", info);
            return ok("获取成功", data);
        });

        // {"type":"2","num":amount} → data.data = the top-up order id (paid later through order_pay)
        s.secured("api/Base/money_recharge", req -> {
            BigDecimal num = amount(req.param("num", ""));
            if (num == null) {
                return fail("请输入正确的充值金额");
            }
            JsonObject r = new JsonObject();
            synchronized (st) {
                r.addProperty("id", "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (++seq[0]));
                r.addProperty("mobile", req.account.mobile);
                r.addProperty("num", num.toPlainString());
                r.addProperty("status", "0"); // unpaid until a payment service confirms it
                r.addProperty("create_time", System.currentTimeMillis() / 1000);
                recharges.put(r.get("id").getAsString(), r);
            }
            JsonObject data = new JsonObject();
            data.add("data", r.get("id"));
            return ok("充值订单已生成", data);
        });

        // {"user_type":"2","order_type":"1" top-up | "2" work order,"order_id","pay_method","auth_code"}
        // pay_method 2 Alipay app (data.data = order string), 5 WeChat app (data.data_info = PayReq fields),
        // 3 / 6 Alipay / WeChat code for the customer to scan (data.data), 4 the customer's Alipay code (auth_code)
        s.secured("api/Base/order_pay", req -> {
            String orderType = req.param("order_type", "");
            String orderId = req.param("order_id", "");
            String method = req.param("pay_method", "");
            String subject;
            String total;
            if ("1".equals(orderType)) {
                synchronized (st) {
                    JsonObject r = recharges.get(orderId);
                    if (r == null || !r.get("mobile").getAsString().equals(req.account.mobile)) {
                        return fail("充值订单不存在");
                    }
                    subject = "账户充值";
                    total = r.get("num").getAsString();
                }
            } else if ("2".equals(orderType)) {
                synchronized (st.orders) {
                    JsonObject o = order(st, orderId);
                    if (o == null || !req.account.mobile.equals(str(o, "engineer_mobile"))) {
                        return fail("工单不存在");
                    }
                    if (!"3".equals(str(o, "order_status"))) {
                        return fail("该工单不是待支付状态");
                    }
                    subject = "维修服务费 " + str(o, "order_sn");
                    total = str(o, "server_money"); // set by repair_complete
                }
            } else {
                return fail("订单类型错误");
            }
            if (!"2".equals(method) && !"3".equals(method) && !"4".equals(method)
                    && !"5".equals(method) && !"6".equals(method)) {
                return fail("不支持的支付方式");
            }
            if ("4".equals(method) && req.param("auth_code", "").isEmpty()) {
                return fail("请扫描付款码");
            }
            String tradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + State.randomHex(4);
            JsonObject p = new JsonObject();
            p.addProperty("out_trade_no", tradeNo);
            p.addProperty("mobile", req.account.mobile);
            p.addProperty("order_type", orderType);
            p.addProperty("order_id", orderId);
            p.addProperty("pay_method", method);
            p.addProperty("auth_code", req.param("auth_code", ""));
            p.addProperty("total", total);
            p.addProperty("status", "0"); // never paid here: no payment service answers
            synchronized (st) {
                payments.put(tradeNo, p);
            }
            JsonObject data = new JsonObject();
            switch (method) {
                case "2":
                    data.addProperty("data", alipayOrder(tradeNo, total, subject));
                    return ok("发起支付", data);
                case "5":
                    data.addProperty("data", tradeNo);
                    data.add("data_info", wxPayReq());
                    return ok("发起支付", data);
                case "3":
                    // The QR address is random hex after a fixed prefix, not a code issued by
                    // Alipay, so scanning it pays nothing; the same holds for the WeChat address
                    // below.
                    data.addProperty("data", "https://qr.alipay.com/bax0" + State.randomHex(10));
                    return ok("请扫码支付", data);
                case "6":
                    data.addProperty("data", "weixin://wxpay/bizpayurl?pr=" + State.randomHex(4));
                    return ok("请扫码支付", data);
                default:
                    // the customer's code goes to Alipay, which cannot be reached: not paid
                    return fail("支付未完成，请让用户稍后重新付款");
            }
        });

        // GET ?type=2&page=1&number=20 → data.data_list, newest first
        s.secured("api/Base/money_log_list", req -> {
            int page = Math.max(1, req.intParam("page", 1));
            int number = Math.max(1, req.intParam("number", 20));
            JsonArray list = new JsonArray();
            synchronized (st) {
                List<JsonObject> all = logs.getOrDefault(req.account.mobile, new ArrayList<>());
                for (int i = all.size() - 1 - (page - 1) * number; i >= 0 && list.size() < number; i--) {
                    list.add(all.get(i));
                }
            }
            JsonObject data = new JsonObject();
            data.add("data_list", list);
            return ok("获取成功", data);
        });

        // {"type":"2","num":amount,"pay_pass":md5 hex} → the balance goes down by num
        s.secured("api/Base/money_withdrawal", req -> {
            State.Account a = req.account;
            BigDecimal num = amount(req.param("num", ""));
            if (num == null) {
                return fail("请输入正确的提现金额");
            }
            synchronized (st) {
                if (a.pay_pass == null || a.pay_pass.isEmpty()) {
                    return fail("请先设置支付密码");
                }
                if (!a.pay_pass.equalsIgnoreCase(req.param("pay_pass", ""))) {
                    return fail("支付密码错误");
                }
                BigDecimal money = new BigDecimal(a.money);
                if (num.compareTo(money) > 0) {
                    return fail("余额不足");
                }
                a.money = money.subtract(num).setScale(2).toPlainString();
                JsonObject log = new JsonObject();
                log.addProperty("change_time", System.currentTimeMillis() / 1000);
                log.addProperty("reason", "提现");
                log.addProperty("num", num.toPlainString());
                log.addProperty("type", "2");
                logs.computeIfAbsent(a.mobile, k -> new ArrayList<>()).add(log);
            }
            return ok("提现申请已提交", null);
        });
    }

    /** A positive amount with at most 2 decimals, scaled to 2; null otherwise. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal n = new BigDecimal(text.trim());
            if (n.signum() <= 0 || n.stripTrailingZeros().scale() > 2) {
                return null;
            }
            return n.setScale(2);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject order(State st, String id) {
        for (JsonElement e : st.orders) {
            JsonObject o = e.getAsJsonObject();
            if (id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** An Alipay app-pay order string (alipay.trade.app.pay), signed RSA2 with the merchant key. */
    private static String alipayOrder(String tradeNo, String total, String subject) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", tradeNo);
        biz.addProperty("total_amount", total);
        biz.addProperty("subject", subject);
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", ALIPAY_APP_ID);
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        p.put("version", "1.0");
        StringBuilder content = new StringBuilder();
        StringBuilder out = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : p.entrySet()) {
                content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
                out.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8")).append('&');
            }
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(alipayKey().getPrivate());
            sig.update(content.toString().getBytes(StandardCharsets.UTF_8));
            String sign = Base64.getEncoder().encodeToString(sig.sign());
            return out.append("sign=").append(URLEncoder.encode(sign, "UTF-8")).toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** WeChat app-pay fields for PayReq, with the MD5 sign over them (package "Sign=WXPay"). */
    private static JsonObject wxPayReq() {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", WX_APP_ID);
        p.put("noncestr", State.randomHex(16));
        p.put("package", "Sign=WXPay");
        p.put("partnerid", WX_PARTNER_ID);
        p.put("prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + State.randomHex(12));
        p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            content.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        content.append("key=").append(WX_KEY);
        JsonObject info = new JsonObject();
        info.addProperty("appId", p.get("appid"));
        info.addProperty("partnerId", p.get("partnerid"));
        info.addProperty("prepay_id", p.get("prepayid"));
        info.addProperty("nonceStr", p.get("noncestr"));
        info.addProperty("timeStamp", p.get("timestamp"));
        info.addProperty("package", p.get("package"));
        info.addProperty("sign", md5(content.toString()).toUpperCase());
        return info;
    }

    /**
     * The RSA pair is generated in memory on first use and kept until the process ends; Alipay
     * holds no public key for it, so the app-pay order string signed with it cannot be accepted by
     * Alipay.
     */
    private static synchronized KeyPair alipayKey() throws GeneralSecurityException {
        if (alipayKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            alipayKey = g.generateKeyPair();
        }
        return alipayKey;
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** seed.json "money_logs": [{mobile, change_time, reason, num, type "1" in / "2" out}], oldest first. */
    private static Map<String, List<JsonObject>> seedLogs() {
        JsonObject seed = new JsonParser().parse(new InputStreamReader(
                State.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        Map<String, List<JsonObject>> logs = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("money_logs")) {
            JsonObject log = e.getAsJsonObject();
            logs.computeIfAbsent(log.remove("mobile").getAsString(), k -> new ArrayList<>()).add(log);
        }
        return logs;
    }
}
