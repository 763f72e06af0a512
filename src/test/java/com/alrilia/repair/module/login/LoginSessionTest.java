/*
 * Checks the login flows against the server: password and SMS login on LoginActivity's two tabs, a
 * token the server rejects sending home back to LoginsActivity, logout from the settings screen,
 * and the server's rules on codes, registration and tokens called straight through RetrofitApi.
 * Each test gets a fresh server and device. Two tests swap an RxJava scheduler or the error
 * handler, and tearDown resets RxJavaPlugins before stopping the server so those swaps do not leak
 * into later tests.
 */
package com.alrilia.repair.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.dialog.CodeSussDialog;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.activity.LoginActivity;
import com.alrilia.repair.module.login.activity.LoginsActivity;
import com.alrilia.repair.module.setting.activity.SettingCenterActivity;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.SPUtils;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.RepairServer;

/** Tabbed login, token expiry, logout, and the server's rules behind the login jobs. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {

    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        server.stop();
    }

    private static RetrofitApi api() {
        // Built through the app's own Retrofit factory, so calls reach the server the same way the
        // screens' calls do.
        return TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    }

    /**
     * Depth-first search returning the first TextView whose text matches exactly, or null; used
     * for the tab label.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void assertOpened(Activity from, Class<?> type) throws InterruptedException {
        AppRun.idleUntil(from::isFinishing);
        // Waits for the screen to finish, then checks that the next screen it started is the
        // expected one.
        assertEquals(type.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabbedLoginByPasswordAndByCode() throws Exception {
        LoginActivity pwd = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The confirm button takes no clicks while the fields are empty.
        assertFalse(pwd.findViewById(R.id.tv_login_pwd_confirm).isClickable());
        type(pwd, R.id.et_login_pwd_phone, AppRun.PHONE);
        type(pwd, R.id.et_login_pwd_password, "654321");
        AppRun.click(pwd.findViewById(R.id.tv_login_pwd_confirm));
        // A wrong password is answered with the server's error toast; the screen stays until the
        // right one is typed.
        AppRun.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(pwd, R.id.et_login_pwd_password, AppRun.PASSWORD);
        AppRun.click(pwd.findViewById(R.id.tv_login_pwd_confirm));
        assertOpened(pwd, HomesActivity.class);

        TestScheduler clock = new TestScheduler();
        // Hands the countdown to a scheduler that only moves when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppRun.click(withText(a.getWindow().getDecorView(), "短信登录"));
        assertTrue(a.findViewById(R.id.et_login_code_phone).isShown());
        type(a, R.id.et_login_code_phone, AppRun.PHONE);
        AppRun.click(a.findViewById(R.id.tv_login_code_get));
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CodeSussDialog);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("验证码已发送"));
        TextView get = a.findViewById(R.id.tv_login_code_get);
        // triggerActions runs the ticks due now, and the poll waits until the button shows 59
        // seconds left.
        AppRun.idleUntil(() -> {
            clock.triggerActions();
            return get.getText().toString().equals("59秒后重新发送");
        });
        // Moving 60 seconds ahead ends the countdown, and the button offers a resend.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        AppRun.idle();
        assertEquals("没收到？重新发送", get.getText().toString());

        String code = server.lastCode(AppRun.PHONE);
        // Any code other than the real one: "111111" if the code is "000000", else "000000".
        type(a, R.id.et_login_code_value, code.equals("000000") ? "111111" : "000000");
        AppRun.click(a.findViewById(R.id.tv_login_code_confirm));
        AppRun.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_login_code_value, code);
        AppRun.click(a.findViewById(R.id.tv_login_code_confirm));
        assertOpened(a, HomesActivity.class);
        assertFalse(Prefs.getToken().isEmpty());
    }

    @Test
    public void expiredTokenReturnsToLogin() throws Exception {
        // The token stored at login is expired on the server; home finds it rejected, opens
        // LoginsActivity and clears the stored token.
        server.expireToken(AppRun.login(server));
        HomesActivity home = Robolectric.buildActivity(HomesActivity.class).setup().get();
        assertOpened(home, LoginsActivity.class);
        assertEquals("", Prefs.getToken());
    }

    @Test
    public void logoutClosesHomeAndRevokesTheToken() throws Exception {
        String token = AppRun.login(server);
        HomesActivity home = Robolectric.buildActivity(HomesActivity.class).setup().get();
        // the push alias is kept under the key logout removes
        AppRun.idleUntil(() -> !"".equals(SPUtils.get(home, "jpush_alias", "")));
        SettingCenterActivity settings = Robolectric.buildActivity(SettingCenterActivity.class).setup().get();
        // Logout finishes home, clears the token and the push alias, and the server then reports
        // the old token as logged out.
        AppRun.click(settings.findViewById(R.id.tv_logout));
        assertOpened(settings, LoginsActivity.class);
        assertTrue(home.isFinishing());
        assertEquals("", Prefs.getToken());
        assertEquals("", SPUtils.get(home, "jpush_alias", ""));
        assertEquals("token已登出,请重新登录", api().tokenIsValid(token).blockingFirst().getMsg());
    }

    @Test
    public void serverRefusesWrongCodesTakenPhonesAndRevokedTokens() {
        JsonObject send = new JsonObject();
        send.addProperty("mobile", AppRun.PHONE);
        send.addProperty("type", "4");
        // Code 1 means the send succeeded.
        assertEquals(1, api().getVerificationCode(RequestBodyUtils.getBody(send.toString())).blockingFirst().getCode());
        String code = server.lastCode(AppRun.PHONE);
        JsonObject login = new JsonObject();
        login.addProperty("message_code", code.equals("000000") ? "111111" : "000000");
        login.addProperty("mobile", AppRun.PHONE);
        login.addProperty("type", "4");
        assertEquals("验证码错误", api().loginByValidShortCode(RequestBodyUtils.getBody(login.toString())).blockingFirst().getMsg());
        login.addProperty("message_code", code);
        // The right code logs in once; the same code sent again is refused.
        assertEquals(1, api().loginByValidShortCode(RequestBodyUtils.getBody(login.toString())).blockingFirst().getCode());
        // a code serves once
        assertEquals("验证码错误", api().loginByValidShortCode(RequestBodyUtils.getBody(login.toString())).blockingFirst().getMsg());

        JsonObject register = new JsonObject();
        register.addProperty("message_code", code);
        register.addProperty("password", "e14fcd72fc01736928c70c08a0328de5");
        register.addProperty("mobile", AppRun.PHONE);
        register.addProperty("type", "2");
        // Registering a phone that already has an account is refused, even with a valid code.
        assertEquals("该手机号已注册", api().RegisterByPhone(RequestBodyUtils.getBody(register.toString())).blockingFirst().getMsg());

        String token = AppRun.login(server);
        assertEquals(1, api().tokenIsValid(token).blockingFirst().getCode());
        assertEquals(1, api().logout().blockingFirst().getCode());
        // After logout the token gets the logged-out message, a second logout gets the same, and
        // an unknown token gets a different one.
        assertEquals("token已登出,请重新登录", api().tokenIsValid(token).blockingFirst().getMsg());
        assertEquals("token已登出,请重新登录", api().logout().blockingFirst().getMsg());
        assertEquals("token记录不存在，请登录", api().tokenIsValid("unknown").blockingFirst().getMsg());
    }

    @Test
    public void tabbedLoginDropsRequestsWhenTheScreenCloses() throws Exception {
        TestScheduler io = new TestScheduler();
        // Every io request waits on this scheduler until triggerActions, so all replies come after
        // the screen is gone.
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = screen.get();
        type(a, R.id.et_login_pwd_phone, AppRun.PHONE);
        type(a, R.id.et_login_pwd_password, AppRun.PASSWORD);
        AppRun.click(a.findViewById(R.id.tv_login_pwd_confirm));
        type(a, R.id.et_login_code_phone, AppRun.PHONE);
        AppRun.click(a.findViewById(R.id.tv_login_code_get));
        type(a, R.id.et_login_code_value, "123456");
        AppRun.click(a.findViewById(R.id.tv_login_code_confirm));
        // The password login, code request and code login are all still queued when the screen
        // closes; running them afterwards must raise no errors and store no token.
        a.finish(); // the user leaves before the answers come
        screen.pause().stop().destroy();
        io.triggerActions();
        AppRun.idle();
        assertEquals("[]", crashes.toString());
        assertEquals("", Prefs.getToken());
    }
}
