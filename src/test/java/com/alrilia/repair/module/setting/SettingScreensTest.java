/*
 * Runs each settings job through the real screens under Robolectric. setUp starts a server,
 * prepares the device through AppRun, logs in and builds the settings centre. Each test then taps
 * rows to open screens, types into fields and submits. open follows the intent a tap started and
 * builds that screen, and submitExpecting waits for the toast a submit produces. Most tests end by
 * checking the server's stored account state, where the screens' md5 hashing shows.
 */
package com.alrilia.repair.module.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.ctoewebview.CtoeWebviewActivity;
import com.alrilia.repair.module.feedback.activity.FeedbackActivity;
import com.alrilia.repair.module.information.activity.InformationActivity;
import com.alrilia.repair.module.setting.activity.AgreementActivity;
import com.alrilia.repair.module.setting.activity.ChangePasswordActivity;
import com.alrilia.repair.module.setting.activity.ChangePayPsdActivity;
import com.alrilia.repair.module.setting.activity.ForgetPayPsdActivity;
import com.alrilia.repair.module.setting.activity.GetVertionActivity;
import com.alrilia.repair.module.setting.activity.SetPayPsdActivity;
import com.alrilia.repair.module.setting.activity.SettingCenterActivity;
import com.alrilia.repair.module.setting.activity.SettingPayPsdActivity;

import java.math.BigInteger;
import java.security.MessageDigest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.RepairServer;
import server.SettingApi;

/** The settings jobs, each from the settings centre after a login. */
@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {

    private RepairServer server;
    private SettingCenterActivity center;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
        AppRun.login(server);
        center = Robolectric.buildActivity(SettingCenterActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Taps a row of the settings centre (or a view of another screen) and builds the screen it starts. */
    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each call sees only what this
        // tap started; a tap that starts nothing gives null and fails at getComponent.
        AppRun.click(from.findViewById(id));
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, with the intent as the screen would receive it.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Submits and waits for the toast the screen shows. */
    private static void submitExpecting(Activity a, String toast) throws InterruptedException {
        // Cleared first, so a toast left from an earlier submit cannot satisfy the wait; every
        // screen used here has R.id.tv_sub as its submit view.
        ShadowToast.reset();
        AppRun.click(a.findViewById(R.id.tv_sub));
        AppRun.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private static String md5(String s) throws Exception {
        // Pads to 32 digits because BigInteger drops leading zeros: a digest starting with byte
        // 0x0a would otherwise print only 31 digits.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())));
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNextLoginNeedsTheNew() throws Exception {
        ChangePasswordActivity a = open(center, R.id.vf_setting_center_change_password, ChangePasswordActivity.class);
        type(a, R.id.et_psd, AppRun.PASSWORD);
        // Only the old password is filled, so the screen refuses with 请填写完整信息 ("fill in
        // everything").
        submitExpecting(a, "请填写完整信息");
        type(a, R.id.et_psd, "wrong1");
        type(a, R.id.et_new_psd, "newpass8");
        type(a, R.id.et_new_psds, "newpass8");
        // The new fields stay filled from here, so the next submit changes only the old password.
        submitExpecting(a, "原密码错误");
        type(a, R.id.et_psd, AppRun.PASSWORD);
        submitExpecting(a, "修改成功");
        assertTrue(a.isFinishing());
        // The screen sends the md5 of what was typed, unlike SettingApiTest, which sends raw
        // values, so the stored password is the hash.
        assertEquals(md5("newpass8"), server.state.account(AppRun.PHONE).password);
    }

    @Test
    public void payPasswordIsSetChangedAndResetWithAnSmsCode() throws Exception {
        // menu stays open, and each of the three pay-password screens is started from it in turn.
        SettingPayPsdActivity menu = open(center, R.id.tv_pay_psd, SettingPayPsdActivity.class);
        SetPayPsdActivity set = open(menu, R.id.tv_set_paypsd, SetPayPsdActivity.class);
        type(set, R.id.et_new_psd, "111111");
        type(set, R.id.et_new_psds, "111111");
        // The later screens depend on this set succeeding, since changing needs an existing pay
        // password.
        submitExpecting(set, "设置成功");

        ChangePayPsdActivity change = open(menu, R.id.tv_change_paypsd, ChangePayPsdActivity.class);
        submitExpecting(change, "请填写完整信息");
        type(change, R.id.et_psd, "999999");
        type(change, R.id.et_new_psd, "222222");
        type(change, R.id.et_new_psds, "222222");
        submitExpecting(change, "原支付密码错误");
        type(change, R.id.et_psd, "111111");
        submitExpecting(change, "修改成功");
        // Stored as the md5 of the typed digits, like the login password.
        assertEquals(md5("222222"), server.state.account(AppRun.PHONE).pay_pass);

        ForgetPayPsdActivity forget = open(menu, R.id.tv_make_new_paypsd, ForgetPayPsdActivity.class);
        type(forget, R.id.et_phone, AppRun.PHONE);
        AppRun.click(forget.findViewById(R.id.tv_get_code));
        // The code is issued by the server after the tap, so the test waits until it exists before
        // copying it into the form.
        AppRun.idleUntil(() -> server.lastCode(AppRun.PHONE) != null);
        type(forget, R.id.et_code, server.lastCode(AppRun.PHONE));
        type(forget, R.id.et_new_psd, "333333");
        type(forget, R.id.et_new_psds, "333333");
        submitExpecting(forget, "重置成功");
        // the wallet's cash-out checks this field
        assertEquals(md5("333333"), server.state.account(AppRun.PHONE).pay_pass);
    }

    @Test
    public void versionPageShowsTheInstalledAndTheNewestVersion() throws Exception {
        GetVertionActivity a = open(center, R.id.vf_setting_center_version, GetVertionActivity.class);
        TextView newest = a.findViewById(R.id.tv_new_version);
        // The newest version arrives from the server after the screen opens, so the test waits for
        // it; the current-version label is checked without waiting.
        AppRun.idleUntil(() -> newest.getText().toString().contains("1.1.0"));
        assertTrue(((TextView) a.findViewById(R.id.tv_version)).getText().toString().startsWith("当前版本："));
    }

    @Test
    public void serviceCentreDialsTheNumberItNames() {
        AgreementActivity a = open(center, R.id.yf_service, AgreementActivity.class);
        AppRun.click(a.findViewById(R.id.tv_call));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // For a tel: URI the scheme-specific part is the number itself, and the label must contain
        // it, so the screen dials the number it shows.
        String number = dial.getData().getSchemeSpecificPart();
        assertTrue(((TextView) a.findViewById(R.id.tv_call)).getText().toString().contains(number));
    }

    @Test
    public void feedbackIsSentKeptAndClearedOrRefused() throws Exception {
        FeedbackActivity a = open(center, R.id.yf_suggest, FeedbackActivity.class);
        EditText text = a.findViewById(R.id.et_feedback_content);
        // With the box empty the screen shows 提交失败 ("submit failed") rather than the server's
        // blank-content message; the wait matches that exact text.
        AppRun.click(a.findViewById(R.id.tv_feedback_confirm));
        AppRun.idleUntil(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        text.setText("抢单列表刷新太慢");
        AppRun.click(a.findViewById(R.id.tv_feedback_confirm));
        AppRun.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful send clears the box.
        assertEquals("", text.getText().toString());
        assertEquals("抢单列表刷新太慢",
                SettingApi.advices(server).get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void messagesAndWebPagesOpen() {
        // Only checks that the messages screen starts; its intent is consumed here, so the loop
        // below sees only the web rows' intents.
        open(center, R.id.yf_info, InformationActivity.class);
        // Rows and pages line up by index: each row opens the same web screen, with a url ending
        // in the page key and the title beside it.
        String[][] pages = {{"register_licence", "煤改电app用户使用协议"}, {"comment_problem", "常见问题"}};
        int[] rows = {R.id.yf_agreement, R.id.yf_question};
        for (int i = 0; i < rows.length; i++) {
            AppRun.click(center.findViewById(rows[i]));
            Intent next = shadowOf(center).getNextStartedActivity();
            assertEquals(CtoeWebviewActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(next.getStringExtra("url").endsWith(pages[i][0]));
            assertEquals(pages[i][1], next.getStringExtra("title"));
            Robolectric.buildActivity(CtoeWebviewActivity.class, next).setup();
        }
    }
}
