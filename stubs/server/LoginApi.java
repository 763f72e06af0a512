// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Login area: password and SMS-code login, codes, register, password reset, logout, token check.
package server;

import com.google.gson.JsonObject;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

public class LoginApi {

    /** send_mobile_message "type" the app uses for SMS-code login (LoginsActivity, LoginCodeFragment). */
    public static final String TYPE_LOGIN = "4";

    public static void install(RepairServer s) {
        State st = s.state;

        // {"type":"2","password":md5 hex,"mobile":...}
        s.open("api/Login/account_login", req -> {
            String mobile = req.param("mobile", "").trim();
            String password = req.param("password", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            if (password.isEmpty()) {
                return fail("请输入密码");
            }
            State.Account a = st.account(mobile);
            if (a == null) {
                return fail("该账号不存在");
            }
            if (!password.equalsIgnoreCase(a.password)) {
                return fail("账号或密码错误");
            }
            return ok("登录成功", loginData(st, a));
        });

        // {"mobile":...,"type":"4"}; the code goes to stdout and lastCode(mobile)
        s.open("api/Base/send_mobile_message", req -> {
            String mobile = req.param("mobile", "").trim();
            String type = req.param("type", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            if (!mobile.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            if (TYPE_LOGIN.equals(type) && st.account(mobile) == null) {
                return fail("该手机号未注册");
            }
            String code = st.newCode(mobile, type);
            System.out.println("[server] SMS code for " + mobile + " (type " + type + "): " + code);
            return ok("发送成功", null);
        });

        // {"message_code":...,"mobile":...,"type":"4"}: the code must have been sent for this type
        s.open("api/Login/message_code_login", req -> {
            String mobile = req.param("mobile", "").trim();
            String code = req.param("message_code", "").trim();
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            if (code.isEmpty()) {
                return fail("请输入验证码");
            }
            State.Account a = st.account(mobile);
            if (a == null) {
                return fail("该手机号未注册");
            }
            if (!st.useCode(mobile, req.param("type", TYPE_LOGIN), code)) {
                return fail("验证码错误");
            }
            return ok("登录成功", loginData(st, a));
        });

        // {"message_code":...,"password":...,"mobile":...,"type":"2"} ("type" is the account kind, as in
        // account_login, so a code sent to this phone for any purpose is accepted)
        s.open("api/Login/register_account", req -> {
            String mobile = req.param("mobile", "").trim();
            String code = req.param("message_code", "").trim();
            String password = req.param("password", "");
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            if (code.isEmpty()) {
                return fail("请输入验证码");
            }
            if (password.isEmpty()) {
                return fail("请输入密码");
            }
            if (st.account(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (!st.useCode(mobile, null, code)) {
                return fail("验证码错误");
            }
            State.Account a = st.register(mobile, password);
            return ok("注册成功", loginData(st, a));
        });

        // {"mobile":...,"message_code":...,"password":...} (new password, md5 hex; "new_password" also read)
        s.open("api/Login/password_reset", req -> {
            String mobile = req.param("mobile", "").trim();
            String code = req.param("message_code", "").trim();
            String password = req.param("password", req.param("new_password", ""));
            if (mobile.isEmpty()) {
                return fail("请输入手机号");
            }
            if (code.isEmpty()) {
                return fail("请输入验证码");
            }
            if (password.isEmpty()) {
                return fail("请输入新密码");
            }
            State.Account a = st.account(mobile);
            if (a == null) {
                return fail("该手机号未注册");
            }
            if (!st.useCode(mobile, null, code)) {
                return fail("验证码错误");
            }
            a.password = password;
            return ok("密码重置成功", null);
        });

        // no body; revokes the header token
        s.secured("api/Login/logout", req -> {
            st.logout(req.token);
            return ok("退出成功", null);
        });

        // POST ?token=... (the header token when the query has none)
        s.open("api/login/tokenIsValid", req -> {
            String token = req.param("token", req.token);
            String error = st.tokenError(token);
            return error == null ? ok("token有效", null) : fail(error);
        });
    }

    /** data of a successful login: the new token. */
    private static JsonObject loginData(State st, State.Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("token", st.issueToken(a.mobile));
        return data;
    }
}
