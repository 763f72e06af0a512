/*
 * Covers the engineer's wallet at two levels. The first four tests walk the screens from the home
 * drawer and the wallet: balance, top-up and payment, statement and cash-out. The last calls the
 * server directly through RetrofitApi to pin its rules on amounts, payments, pay passwords and the
 * money log. setUp starts a server, prepares the device and logs in; next and open build the
 * screen a tap started, and wallet waits for the balance to load. Every test starts from a balance
 * of 128.50.
 */
package com.alrilia.repair.module.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.setting.activity.SettingPayPsdActivity;
import com.alrilia.repair.module.wallet.activity.BusinessActivity;
import com.alrilia.repair.module.wallet.activity.CashoutActivity;
import com.alrilia.repair.module.wallet.activity.PayActivity;
import com.alrilia.repair.module.wallet.activity.PaycheckActivity;
import com.alrilia.repair.module.wallet.activity.WalletActivity;
import com.alrilia.repair.module.wallet.bean.PaycheckBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import server.RepairServer;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    /**
     * The screen test types 123456 for this stored value and succeeds, which shows the cash-out
     * screen hashes what is typed.
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";

    private RepairServer server;
    private RetrofitApi api;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
        AppRun.login(server);
        api = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Consumes the next started intent, so it must follow exactly one start from that activity.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Returns only once the balance field shows money, so the loading request has finished before
     * the caller taps anything.
     */
    private WalletActivity wallet(String money) throws Exception {
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        TextView shown = wallet.findViewById(R.id.tv_money);
        AppRun.idleUntil(() -> money.equals(shown.getText().toString()));
        return wallet;
    }

    /**
     * Reads the balance from the server, so it still works after the screens have closed.
     */
    private String balance() {
        return api.moneyinfo("2").blockingFirst().getData().getData_info().getMoney();
    }

    /**
     * Like the helper in SettingApiTest, but it returns the JSON object and leaves turning it into
     * a body to the caller.
     */
    private JsonObject body(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    /**
     * In the tests below, order_type 1 is a top-up order and 2 a work order; pay_method picks the
     * channel, and only method 4 is given an auth_code.
     */
    private PaycheckBean pay(String orderType, String orderId, String method, String authCode) {
        return api.pay(RequestBodyUtils.getBody(body("user_type", "2", "order_type", orderType, "order_id", orderId,
                "pay_method", method, "auth_code", authCode).toString())).blockingFirst();
    }

    private String cashout(String num, String payPass) {
        return api.cashout(RequestBodyUtils.getBody(body("type", "2", "num", num, "pay_pass", payPass).toString()))
                .blockingFirst().getMsg();
    }

    @Test
    public void drawerOpensWalletWithBalanceAndLeadsToSetPayPassword() throws Exception {
        HomesActivity home = Robolectric.buildActivity(HomesActivity.class).setup().get();
        TextView name = home.findViewById(R.id.tv_name);
        // The home screen fills the name after a request, so waiting for it shows the screen is
        // ready before the drawer row is tapped.
        AppRun.idleUntil(() -> "张师傅".equals(name.getText().toString()));
        AppRun.click(home.findViewById(R.id.ll_mywallet));
        WalletActivity wallet = next(home, WalletActivity.class);
        TextView money = wallet.findViewById(R.id.tv_money);
        AppRun.idleUntil(() -> "128.50".equals(money.getText().toString()));
        // With no pay password set, opening the wallet shows this prompt, and its positive button
        // leads to the pay-password menu.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertTrue(AppRun.texts(prompt.getWindow().getDecorView()).contains("请前往设置支付密码"));
        AppRun.click(prompt.findViewById(R.id.btn_pos));
        next(wallet, SettingPayPsdActivity.class);
    }

    @Test
    public void topUpGoesToPaymentWhichStaysUnpaid() throws Exception {
        PaycheckActivity paycheck = open(wallet("128.50"), R.id.tv_paycheck, PaycheckActivity.class);
        AppRun.click(paycheck.findViewById(R.id.tv_sub));
        // Checked without waiting, so the empty-amount refusal happens on the screen before any
        // request is sent.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) paycheck.findViewById(R.id.et_num)).setText("66.60");
        AppRun.click(paycheck.findViewById(R.id.tv_sub));
        AppRun.idleUntil(paycheck::isFinishing);
        PayActivity pay = next(paycheck, PayActivity.class);
        // The new top-up order number reaches the payment screen in the orderid extra.
        assertTrue(pay.getIntent().getStringExtra("orderid").startsWith("CZ"));
        assertTrue(AppRun.texts(pay.getWindow().getDecorView()).contains("66.60"));

        AppRun.click(pay.findViewById(R.id.tv_sub)); // Alipay: PayTask answers, not 9000
        AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        // The failure reason after the colon is empty.
        assertEquals("支付失败：", shadowOf(shown).getMessage().toString());
        shown.dismiss();

        AppRun.click(pay.findViewById(R.id.rb_wx));
        AppRun.click(pay.findViewById(R.id.tv_sub)); // WeChat: sendReq with the server's sign, then the screen closes
        AppRun.idleUntil(pay::isFinishing);
        // The screen keeps the request it sent in a field named req, which is read here by
        // reflection.
        PayReq req = ReflectionHelpers.getField(pay, "req");
        assertTrue(req.sign, req.sign.matches("[0-9A-F]{32}"));
        assertNotEquals(req.timeStamp, req.sign);
        // Neither payment attempt settles, so the balance stays at 128.50.
        assertEquals("128.50", balance());
    }

    @Test
    public void statementListsTheMoneyLogNewestFirst() throws Exception {
        BusinessActivity business = open(wallet("128.50"), R.id.ll_business, BusinessActivity.class);
        RecyclerView list = business.findViewById(R.id.rv_my_custom);
        AppRun.idleUntil(() -> list.getAdapter().getItemCount() == 3);
        // The RecyclerView creates child rows only after measure and layout, so this pass is
        // needed before getChildAt can return them.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        String first = AppRun.texts(list.getChildAt(0));
        // Newest first: a repair income of 78.50 with a plus sign, then a cash-out of 100.00 with
        // a minus sign.
        assertTrue(first, first.contains("维修收入") && first.contains("78.50") && first.contains("+"));
        String second = AppRun.texts(list.getChildAt(1));
        assertTrue(second, second.contains("提现") && second.contains("100.00") && second.contains("-"));
    }

    @Test
    public void cashOutLowersTheBalanceOrShowsTheServersMessage() throws Exception {
        // Set on the server directly, so cash-out reaches the password check instead of asking for
        // a pay password to be set first.
        server.state.account(AppRun.PHONE).pay_pass = MD5_123456;
        WalletActivity wallet = wallet("128.50");
        CashoutActivity cashout = open(wallet, R.id.tv_cash_out, CashoutActivity.class);
        EditText num = cashout.findViewById(R.id.et_num);
        EditText psd = cashout.findViewById(R.id.et_psd);
        // Each row holds an amount, a typed password and the expected toast. The three toasts
        // differ, so each wait can only be met by a new one. The first two refusals leave the
        // balance untouched for the last row.
        String[][] tries = {{"20.00", "654321", "支付密码错误"}, {"500", "123456", "余额不足"}, {"28.50", "123456", "提交成功"}};
        for (String[] t : tries) {
            num.setText(t[0]);
            psd.setText(t[1]);
            AppRun.click(cashout.findViewById(R.id.tv_sub));
            AppRun.idleUntil(() -> t[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        // 128.50 minus 28.50 leaves 100.00, and success closes the screen.
        assertTrue(cashout.isFinishing());
        assertEquals("100.00", balance());
    }

    @Test
    public void serverKeepsBalanceAndRecordsUnpaidPayments() {
        // top-ups: only positive amounts; paying one records a request and changes nothing
        for (String bad : new String[]{"", "abc", "0", "-5", "1.234"}) {
            // Empty, non-numeric, zero, negative and three-decimal amounts are each refused with
            // code 0.
            assertEquals(0, api.paycheck(RequestBodyUtils.getBody(body("type", "2", "num", bad).toString()))
                    .blockingFirst().getCode());
        }
        String id = api.paycheck(RequestBodyUtils.getBody(body("type", "2", "num", "10").toString()))
                .blockingFirst().getData().getData();
        String alipay = pay("1", id, "2", "").getData().getData();
        assertTrue(alipay, alipay.contains("method=alipay.trade.app.pay") && alipay.contains("&sign="));
        PaycheckBean.DataBean.DataInfoBean wx = pay("1", id, "5", "").getData().getData_info();
        assertEquals("YOUR_WX_APP_ID", wx.getAppId());
        assertTrue(wx.getSign().matches("[0-9A-F]{32}"));
        assertEquals("充值订单不存在", pay("1", "CZ0", "2", "").getMsg());
        assertEquals("128.50", balance());

        // a settled work order held by this engineer: codes to scan for 3 / 6; the customer's code (4) is not paid
        JsonObject order = server.state.orders.get(0).getAsJsonObject();
        // Order 101 is not yet held by this engineer, and such an order is reported as missing.
        assertEquals("工单不存在", pay("2", "101", "3", "").getMsg());
        order.addProperty("engineer_mobile", AppRun.PHONE);
        order.addProperty("order_status", "2");
        assertEquals("该工单不是待支付状态", pay("2", "101", "3", "").getMsg());
        order.addProperty("order_status", "3");
        order.addProperty("server_money", "50.00");
        // Status 3 with a service amount set is payable; methods 3 and 6 answer with a code URL to
        // scan.
        assertTrue(pay("2", "101", "3", "").getData().getData().startsWith("https://qr.alipay.com/"));
        assertTrue(pay("2", "101", "6", "").getData().getData().startsWith("weixin://wxpay/"));
        assertEquals(0, pay("2", "101", "4", "286000000000000000").getCode());
        assertEquals("3", order.get("order_status").getAsString());

        // cash-out: pay password set and right, never below zero; the log pages newest first
        assertEquals("请先设置支付密码", cashout("1", MD5_123456));
        server.state.account(AppRun.PHONE).pay_pass = MD5_123456;
        assertEquals("支付密码错误", cashout("1", "0123456789abcdef0123456789abcdef"));
        // One cent above the balance is refused; exactly the balance succeeds and leaves 0.00,
        // after which even 0.01 is refused.
        assertEquals("余额不足", cashout("128.51", MD5_123456));
        assertEquals(1, api.cashout(RequestBodyUtils.getBody(body("type", "2", "num", "128.50", "pay_pass",
                MD5_123456).toString())).blockingFirst().getCode());
        assertEquals("0.00", balance());
        assertEquals("余额不足", cashout("0.01", MD5_123456));
        // Three seeded entries plus this cash-out make four, and pages of two give 2, 2 and 0
        // entries; the first entry on page 1 is the 128.50 just taken out.
        assertEquals("128.50", api.businesslist("2", "1", "2").blockingFirst().getData().getData_list().get(0).getNum());
        assertEquals(2, api.businesslist("2", "2", "2").blockingFirst().getData().getData_list().size());
        assertEquals(0, api.businesslist("2", "3", "2").blockingFirst().getData().getData_list().size());
    }

    private <T extends Activity> T open(Activity from, int id, Class<T> type) {
        AppRun.click(from.findViewById(id));
        return next(from, type);
    }
}
