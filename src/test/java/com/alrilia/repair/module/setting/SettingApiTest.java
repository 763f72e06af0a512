/*
 * Drives the server's settings endpoints straight through the app's Retrofit interface, with no
 * screens. Each test starts a server and logs in through AppRun. It then sends JSON bodies built
 * by body and checks each answer's message and code with assertAnswer. Steps inside a test depend
 * on one another, because each call changes the account state that the next call is checked
 * against.
 */
package com.alrilia.repair.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.homes.bean.NewVersionBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import server.RepairServer;
import server.SettingApi;

/** The server's rules the settings jobs rest on, through the app's RetrofitApi. */
@RunWith(RobolectricTestRunner.class)
public class SettingApiTest {

    private RepairServer server;
    private RetrofitApi api;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.login(server);
        api = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pairs alternating key and value arguments into a JSON object, so body("a", "1", "b", "2")
     * gives {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException when the last
     * value is read, and every value is sent as a string.
     */
    private static RequestBody body(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        }
        return RequestBodyUtils.getBody(o.toString());
    }

    /**
     * Checks the message text, then ties the code to it: messages ending in 成功 ("success") must
     * carry code 1 and all others 0, so "修改成功" expects 1 and "原密码错误" expects 0.
     */
    private static void assertAnswer(String msg, ResultBean r) {
        assertEquals(msg, r.getMsg());
        assertEquals(msg, r.getCode(), msg.endsWith("成功") ? 1 : 0);
    }

    @Test
    public void passwordChangeChecksTheOldPasswordAndTheNextLoginNeedsTheNew() {
        // The account's starting password value; LoginApiTest logs in with the same string.
        String old = "e10adc3949ba59abbe56e057f20f883e";
        // Both new fields match here, so this refusal shows the original password is checked
        // first.
        assertAnswer("原密码错误", api.changePassword(body("original_password", "aa",
                "new_password", "bb", "new_pass", "bb")).blockingFirst());
        assertAnswer("两次输入的新密码不一致", api.changePassword(body("original_password", old,
                "new_password", "bb", "new_pass", "cc")).blockingFirst());
        assertAnswer("修改成功", api.changePassword(body("original_password", old,
                "new_password", "bb", "new_pass", "bb")).blockingFirst());
        // After the change the old value no longer logs in, and the new one does, sent exactly as
        // it was set.
        assertEquals(0, api.loginByPhone(body("type", "2", "mobile", AppRun.PHONE, "password", old))
                .blockingFirst().getCode());
        assertEquals(1, api.loginByPhone(body("type", "2", "mobile", AppRun.PHONE, "password", "bb"))
                .blockingFirst().getCode());
    }

    @Test
    public void payPasswordIsSetOnceBeforeItIsChangedAndResetNeedsTheOwnPhonesCode() {
        assertAnswer("尚未设置支付密码，请先设置", api.changepaypsd(body("old_pass", "x", "pay_pass", "p1",
                "re_pass", "p1")).blockingFirst());
        assertAnswer("设置成功", api.setpaypsd(body("pay_pass", "p1", "re_pass", "p1")).blockingFirst());
        // A second set is refused once a pay password exists, so from here only change and reset
        // can alter it.
        assertAnswer("支付密码已设置，请修改支付密码", api.setpaypsd(body("pay_pass", "p2", "re_pass", "p2")).blockingFirst());
        assertAnswer("原支付密码错误", api.changepaypsd(body("old_pass", "x", "pay_pass", "p2", "re_pass", "p2"))
                .blockingFirst());
        assertAnswer("修改成功", api.changepaypsd(body("old_pass", "p1", "pay_pass", "p2", "re_pass", "p2"))
                .blockingFirst());

        // A real code issued for a different phone, so the refusal below comes from the phone not
        // matching the logged-in account, not from the code.
        api.getVerificationCode(body("mobile", "13900000009", "type", "3")).blockingFirst();
        String other = server.lastCode("13900000009");
        assertAnswer("手机号与当前账号不符", api.makepaypsd(body("mobile", "13900000009", "message_code", other,
                "pay_pass", "p3", "re_pass", "p3")).blockingFirst());
        assertAnswer("验证码错误", api.makepaypsd(body("mobile", AppRun.PHONE, "message_code", "000000",
                "pay_pass", "p3", "re_pass", "p3")).blockingFirst());
        api.getVerificationCode(body("mobile", AppRun.PHONE, "type", "3")).blockingFirst();
        assertAnswer("重置成功", api.makepaypsd(body("mobile", AppRun.PHONE, "message_code",
                server.lastCode(AppRun.PHONE), "pay_pass", "p3", "re_pass", "p3")).blockingFirst());
        // The server stores the pay password exactly as sent; the screens send an md5 hash
        // instead, as SettingScreensTest shows.
        assertEquals("p3", server.state.account(AppRun.PHONE).pay_pass);
    }

    @Test
    public void feedbackIsKeptAndTheNewestVersionIsNewerThanTheApp() {
        // Content of a single space counts as empty, and the refused call stores nothing, as the
        // size check below confirms.
        assertAnswer("请输入反馈内容", api.suggest(body("userId", "", "content", " ")).blockingFirst());
        assertAnswer("提交成功", api.suggest(body("userId", "", "content", "导航偶尔定位不准")).blockingFirst());
        JsonObject kept = SettingApi.advices(server).get(0).getAsJsonObject();
        assertEquals("导航偶尔定位不准", kept.get("content").getAsString());
        // The stored mobile comes from the login, since userId was sent empty.
        assertEquals(AppRun.PHONE, kept.get("mobile").getAsString());
        assertEquals(1, SettingApi.advices(server).size());

        NewVersionBean.DataBean.DataInfoBean v = api.getnewversion("2").blockingFirst().getData().getData_info();
        assertEquals("1.1.0", v.getVersion());
        assertTrue(v.getVersion_code() > 1);
    }
}
