/*
 * Drives the login screens in Robolectric against a RepairServer that setUp starts and tearDown
 * stops for each test. The helpers build on each other: type fills an EditText, tap clicks and
 * waits for the screen to finish or a new toast to appear, and follow checks the next launch and
 * builds that screen from its intent. pwdLogin combines them into one full password-login attempt
 * on a fresh launcher. The tests cover field texts and button enabling, password and SMS-code
 * login, switching server addresses, registering (including a taken number and an unreachable
 * server), and a password reset checked by logging in with the old and new passwords.
 */
package com.alrilia.repair.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.constants.TLConstants;
import com.alrilia.repair.dialog.PwdWrongDialog;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.login.activity.LoginSetActivity;
import com.alrilia.repair.module.login.activity.LoginsActivity;
import com.alrilia.repair.module.login.activity.RegisterActivity;
import com.alrilia.repair.module.setting.activity.ForgetPasswordActivity;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.websocket.util.Util;
import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.RepairServer;

/** The launcher's jobs: password and code login, server choice, register, forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginsActivityTest {

    /**
     * A number the register test expects to be free at first and registered afterwards, so that
     * test can check both the new account and the refusal of a second sign-up.
     */
    private static final String NEW_PHONE = "13900139001";

    /**
     * Kept so tearDown can stop it and tests can read the codes it issued through lastCode.
     */
    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
    }

    @After
    public void tearDown() {
        // Stops the server started in setUp so it does not outlive its test.
        server.stop();
    }

    /**
     * The first test's clickability checks depend on the screen reacting to text set this way.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Taps the view, then waits until the screen closes or a new toast shows; returns that toast. */
    private static String tap(Activity a, int id) throws InterruptedException {
        // The count is taken before the click so that a toast from an earlier step, such as a
        // previous wrong-code message, is not mistaken for this tap's result.
        int toasts = ShadowToast.shownToastCount();
        AppRun.click(a.findViewById(id));
        AppRun.idleUntil(() -> a.isFinishing() || ShadowToast.shownToastCount() > toasts);
        // Null means the screen closed. A screen that both shows a toast and finishes also yields
        // null, so callers needing that toast click and read it themselves.
        return a.isFinishing() ? null : ShadowToast.getTextOfLatestToast();
    }

    /**
     * getNextStartedActivity removes the launch it returns, so two calls on the same activity see
     * successive launches. The target is built from that exact intent so its extras reach the new
     * screen.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Password login on the launcher; null when HomesActivity opens, otherwise the toast. */
    private static String pwdLogin(String phone, String password) throws InterruptedException {
        // A new launcher on each call keeps text or state from an earlier attempt out of this one.
        LoginsActivity a = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        type(a, R.id.et_login_pwd_phone, phone);
        type(a, R.id.et_login_pwd_password, password);
        String toast = tap(a, R.id.tv_login_pwd);
        if (toast == null) {
            // The launch is checked only on success, because a failed attempt leaves the launcher
            // open with just a toast.
            assertEquals(HomesActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
        return toast;
    }

    @Test
    public void launcherShowsItsFieldsAndPasswordLoginOpensHome() throws Exception {
        LoginsActivity activity = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        String shown = AppRun.texts(activity.getWindow().getDecorView());
        for (String text : new String[]{"请输入手机号", "请输入密码", "登录", "验证码登录", "忘记密码", "注册账号"}) {
            // The whole screen text is the failure message, so a missing label shows what was
            // actually displayed.
            assertTrue(shown, shown.contains(text));
        }
        type(activity, R.id.et_login_pwd_phone, AppRun.PHONE);
        // Phone alone leaves the button unclickable, both fields make it clickable, and clearing
        // the phone disables it again.
        assertFalse(activity.findViewById(R.id.tv_login_pwd).isClickable());
        type(activity, R.id.et_login_pwd_password, AppRun.PASSWORD);
        assertTrue(activity.findViewById(R.id.tv_login_pwd).isClickable());
        type(activity, R.id.et_login_pwd_phone, "");
        assertFalse(activity.findViewById(R.id.tv_login_pwd).isClickable());

        assertEquals("账号或密码错误", pwdLogin(AppRun.PHONE, "654321"));
        assertEquals(null, pwdLogin(AppRun.PHONE, AppRun.PASSWORD));
        // A non-empty token after the good login shows that a successful login stores one in
        // Prefs.
        assertFalse(Prefs.getToken().isEmpty());
    }

    @Test
    public void codeLoginCountsDownAndOpensHome() throws Exception {
        LoginsActivity a = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        // The code panel is shown inside the same activity rather than by starting a new one.
        AppRun.click(a.findViewById(R.id.tv_to_code));
        assertTrue(a.findViewById(R.id.ll_code).isShown());
        // With no phone entered, asking for a code gives only the prompt toast.
        assertEquals("请输入手机号", tap(a, R.id.tv_login_code_get));

        type(a, R.id.et_login_code_phone, AppRun.PHONE);
        // A plain click is used because success shows a countdown on the button, not a toast or a
        // finish, which tap would wait for.
        AppRun.click(a.findViewById(R.id.tv_login_code_get));
        TextView get = a.findViewById(R.id.tv_login_code_get);
        // The pattern accepts any number of remaining seconds, so the check does not depend on how
        // far the countdown has run.
        AppRun.idleUntil(() -> get.getText().toString().matches("\\d+秒后重新发送"));
        assertFalse(get.isClickable());

        String code = server.lastCode(AppRun.PHONE);
        // The wrong code is picked so it cannot equal the issued one: 111111 if the server sent
        // 000000, otherwise 000000.
        type(a, R.id.et_login_code_value, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(a, R.id.tv_login_code));
        type(a, R.id.et_login_code_value, code);
        assertEquals(null, tap(a, R.id.tv_login_code));
        follow(a, HomesActivity.class);
    }

    @Test
    public void serverChoiceSetsTheAddressesAndBackKeepsThem() throws Exception {
        LoginsActivity a = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        // The settings link opens LoginSetActivity, and follow returns that screen for the choices
        // below.
        AppRun.click(a.findViewById(R.id.tv_set));
        LoginSetActivity set = follow(a, LoginSetActivity.class);
        // Choosing rb_no and submitting sets both the HTTP and the WebSocket address to the
        // dev-api pair; rb_yes below sets the api pair. Both are static fields, so the change is
        // seen outside the screen.
        AppRun.click(set.findViewById(R.id.rb_no));
        AppRun.click(set.findViewById(R.id.tv_sub));
        assertEquals("http://dev-api.example/", TLConstants.HOST_ADDRESS);
        assertEquals("ws://dev-api.example:1236", Util.WS);
        // A second settings screen in the same run can switch the addresses back, showing that the
        // choice is not fixed after the first submit.
        LoginSetActivity again = Robolectric.buildActivity(LoginSetActivity.class).setup().get();
        AppRun.click(again.findViewById(R.id.rb_yes));
        AppRun.click(again.findViewById(R.id.tv_sub));
        assertEquals("http://api.example/", TLConstants.HOST_ADDRESS);
        assertEquals("ws://api.example:4236", Util.WS);
        // Submitting on the first settings screen launched the login screen again.
        follow(set, LoginsActivity.class);

        // The host is pointed back at the test server first, so the check below shows that leaving
        // by the back arrow keeps it, even with rb_no selected.
        TLConstants.HOST_ADDRESS = server.url();
        LoginSetActivity back = Robolectric.buildActivity(LoginSetActivity.class).setup().get();
        AppRun.click(back.findViewById(R.id.rb_no));
        AppRun.click(back.findViewById(R.id.iv_back));
        assertEquals(server.url(), TLConstants.HOST_ADDRESS);
        assertTrue(back.isFinishing());
        follow(back, LoginsActivity.class);
    }

    @Test
    public void registerLogsTheNewEngineerInAndATakenPhoneIsRefused() throws Exception {
        LoginsActivity a = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        AppRun.click(a.findViewById(R.id.tv_toregister));
        RegisterActivity r = follow(a, RegisterActivity.class);
        type(r, R.id.et_register_phone, NEW_PHONE);
        type(r, R.id.et_register_pwd, "abc123");
        // Phone and password alone do not make the register button clickable; a code is also
        // needed.
        assertFalse(r.findViewById(R.id.tv_register).isClickable());
        AppRun.click(r.findViewById(R.id.tv_register_get_code));
        // The test waits on the server rather than on the screen because only the issued code is
        // needed here.
        AppRun.idleUntil(() -> server.lastCode(NEW_PHONE) != null);
        String code = server.lastCode(NEW_PHONE);
        type(r, R.id.et_register_code, code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", tap(r, R.id.tv_register));
        type(r, R.id.et_register_code, code);
        assertEquals(null, tap(r, R.id.tv_register));
        HomesActivity home = follow(r, HomesActivity.class);
        TextView phone = ((NavigationView) home.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(R.id.tv_phone);
        // The drawer header fills in asynchronously; seeing the new number there shows the home
        // screen loaded the new account.
        AppRun.idleUntil(() -> NEW_PHONE.equals(phone.getText().toString()));
        assertFalse(home.isFinishing());

        // The password chosen at sign-up works for password login.
        assertEquals(null, pwdLogin(NEW_PHONE, "abc123"));
        // The launcher from the start of the test is reused; its register link opens a fresh
        // RegisterActivity.
        AppRun.click(a.findViewById(R.id.tv_toregister));
        RegisterActivity taken = follow(a, RegisterActivity.class);
        type(taken, R.id.et_register_phone, NEW_PHONE);
        // The code already used is entered again, and the server answers with the taken-number
        // message rather than a code error.
        type(taken, R.id.et_register_code, code);
        type(taken, R.id.et_register_pwd, "abc123");
        assertEquals("该手机号已注册", tap(taken, R.id.tv_register));

        // the server cannot be reached: the failure dialog
        TLConstants.HOST_ADDRESS = "http://127.0.0.1:1/";
        RegisterActivity off = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(off, R.id.et_register_phone, "13900139002");
        type(off, R.id.et_register_code, "123456");
        type(off, R.id.et_register_pwd, "abc123");
        AppRun.click(off.findViewById(R.id.tv_register));
        // An unreachable server shows a PwdWrongDialog instead of a toast, so tap cannot be used
        // and the test waits for the dialog.
        AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof PwdWrongDialog);
        assertTrue(AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("注册失败"));
    }

    @Test
    public void forgottenPasswordReplacesTheOldOne() throws Exception {
        LoginsActivity a = Robolectric.buildActivity(LoginsActivity.class).setup().get();
        AppRun.click(a.findViewById(R.id.tv_forget_pwd));
        ForgetPasswordActivity f = follow(a, ForgetPasswordActivity.class);
        type(f, R.id.et_phone, AppRun.PHONE);
        AppRun.click(f.findViewById(R.id.tv_get_code));
        // The code is read from the server once it exists, then typed in as the user would.
        AppRun.idleUntil(() -> server.lastCode(AppRun.PHONE) != null);
        type(f, R.id.et_code, server.lastCode(AppRun.PHONE));
        // A code without a new password is refused with the incomplete-form toast.
        assertEquals("请填写完整信息", tap(f, R.id.tv_sub));
        type(f, R.id.et_new_psd, "654321");
        // Success both toasts and finishes, so tap would return null; the test clicks, waits for
        // the finish and reads the toast itself.
        AppRun.click(f.findViewById(R.id.tv_sub));
        AppRun.idleUntil(f::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // After the reset the old password is refused and the new one logs in.
        assertEquals("账号或密码错误", pwdLogin(AppRun.PHONE, AppRun.PASSWORD));
        assertEquals(null, pwdLogin(AppRun.PHONE, "654321"));
    }
}
