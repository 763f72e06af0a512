/*
 * Logs in straight through the app's Retrofit interface against a fresh server, without
 * AppRun.login, to compare the seeded account's password value with a wrong one.
 */
package com.alrilia.repair.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.login.bean.LoginBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RepairServer;

@RunWith(RobolectricTestRunner.class)
public class LoginApiTest {

    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Sends type 2, the given password value and AppRun.PHONE, and builds a new service for each
     * call.
     */
    private LoginBean login(String md5) {
        JsonObject body = new JsonObject();
        body.addProperty("type", "2");
        body.addProperty("password", md5);
        body.addProperty("mobile", AppRun.PHONE);
        RetrofitApi api = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
        return api.loginByPhone(RequestBodyUtils.getBody(body.toString())).blockingFirst();
    }

    @Test
    public void passwordLoginGivesATokenOrTheServersMessage() {
        LoginBean ok = login("e10adc3949ba59abbe56e057f20f883e");
        assertEquals(1, ok.getCode());
        assertFalse(ok.getData().getToken().isEmpty());

        // A wrong value gives code 0 and the server's message 账号或密码错误 ("wrong account or
        // password"), not an error.
        LoginBean wrong = login("0123456789abcdef0123456789abcdef");
        assertEquals(0, wrong.getCode());
        assertEquals("账号或密码错误", wrong.getMsg());
    }
}
