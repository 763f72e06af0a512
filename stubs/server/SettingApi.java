// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: settings: passwords, pay password, app version, feedback.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.WeakHashMap;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

/**
 * Keeps password, pay-password and feedback changes only in this server's State and the ADVICES
 * map, so they last only as long as the process; the app_version answer always reports the
 * seed.json entry.
 */
public class SettingApi {

    /** The feedback each server received (advise): {"mobile","content","create_time"}. */
    private static final Map<RepairServer, JsonArray> ADVICES = new WeakHashMap<>();

    public static synchronized JsonArray advices(RepairServer s) {
        return ADVICES.get(s);
    }

    public static void install(RepairServer s) {
        State st = s.state;
        JsonArray advices = new JsonArray();
        synchronized (SettingApi.class) {
            ADVICES.put(s, advices);
        }
        JsonObject version = new JsonParser().parse(new InputStreamReader(
                SettingApi.class.getResourceAsStream("/server/seed.json"), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("app_version");

        // {"original_password","new_password","new_pass"}: md5 hex, as the app sends them
        s.secured("api/Login/password_change", req -> {
            String old = req.param("original_password", "");
            String password = req.param("new_password", "");
            if (old.isEmpty() || password.isEmpty() || req.param("new_pass", "").isEmpty()) {
                return fail("请填写完整信息");
            }
            if (!password.equals(req.param("new_pass"))) {
                return fail("两次输入的新密码不一致");
            }
            synchronized (st) {
                if (!old.equalsIgnoreCase(req.account.password)) {
                    return fail("原密码错误");
                }
                req.account.password = password;
            }
            return ok("修改成功", null);
        });

        // {"type":"2","pay_pass","re_pass"}: only when no pay password is set yet
        s.secured("api/Base/set_pay_pass", req -> {
            String pay = req.param("pay_pass", "");
            if (pay.isEmpty() || req.param("re_pass", "").isEmpty()) {
                return fail("请填写完整信息");
            }
            if (!pay.equals(req.param("re_pass"))) {
                return fail("两次输入的支付密码不一致");
            }
            synchronized (st) {
                if (!isEmpty(req.account.pay_pass)) {
                    return fail("支付密码已设置，请修改支付密码");
                }
                req.account.pay_pass = pay;
            }
            return ok("设置成功", null);
        });

        // {"type":"2","old_pass","pay_pass","re_pass"}: the old pay password must match
        s.secured("api/Base/update_pay_pass", req -> {
            String old = req.param("old_pass", "");
            String pay = req.param("pay_pass", "");
            if (old.isEmpty() || pay.isEmpty() || req.param("re_pass", "").isEmpty()) {
                return fail("请填写完整信息");
            }
            if (!pay.equals(req.param("re_pass"))) {
                return fail("两次输入的支付密码不一致");
            }
            synchronized (st) {
                if (isEmpty(req.account.pay_pass)) {
                    return fail("尚未设置支付密码，请先设置");
                }
                if (!old.equalsIgnoreCase(req.account.pay_pass)) {
                    return fail("原支付密码错误");
                }
                req.account.pay_pass = pay;
            }
            return ok("修改成功", null);
        });

        // {"type":"2","mobile","message_code","pay_pass","re_pass"}: a code sent to the account's own phone
        s.secured("api/Base/reset_pay_pass", req -> {
            String mobile = req.param("mobile", "").trim();
            String code = req.param("message_code", "").trim();
            String pay = req.param("pay_pass", "");
            if (mobile.isEmpty() || code.isEmpty() || pay.isEmpty() || req.param("re_pass", "").isEmpty()) {
                return fail("请填写完整信息");
            }
            if (!pay.equals(req.param("re_pass"))) {
                return fail("两次输入的支付密码不一致");
            }
            if (!mobile.equals(req.account.mobile)) {
                return fail("手机号与当前账号不符");
            }
            if (!st.useCode(mobile, null, code)) {
                return fail("验证码错误");
            }
            synchronized (st) {
                req.account.pay_pass = pay;
            }
            return ok("重置成功", null);
        });

        // GET ?type=2: the newest app version, from seed.json "app_version", its package on this server
        s.open("api/Base/app_version", req -> {
            JsonObject info = version.deepCopy();
            info.addProperty("download_url", s.url() + version.get("download_url").getAsString());
            JsonObject data = new JsonObject();
            data.add("data_info", info);
            return ok("获取成功", data);
        });
        s.context("/download/", ex -> {
            // The body is a short UTF-8 text naming the seed version, not an installable package,
            // although the Content-Type declares an Android package archive, so the system
            // installer cannot install what it downloads.
            byte[] out = ("update package " + version.get("version").getAsString()).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
            ex.sendResponseHeaders(200, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        });

        // {"userId","content"}: keeps the text
        s.secured("api/Base/advise", req -> {
            String content = req.param("content", "").trim();
            if (content.isEmpty()) {
                return fail("请输入反馈内容");
            }
            JsonObject advice = new JsonObject();
            advice.addProperty("mobile", req.account.mobile);
            advice.addProperty("content", content);
            advice.addProperty("create_time", System.currentTimeMillis() / 1000);
            synchronized (advices) {
                advices.add(advice);
            }
            return ok("提交成功", null);
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
