/*
 * Runs the work-order screens in Robolectric; each test starts a RepairServer and logs in through
 * AppRun before building its screen. order reaches into the server's live order JSON, so tests
 * change an order's state between screen loads and check what a screen action did to it. detail
 * opens OrderDetaileActivity with orderid and type extras and waits for the order number as the
 * sign that loading finished. row lays out a RecyclerView so its rows exist, next checks and
 * consumes the next launch, and pick and find work date pickers inside dialogs. The tests cover
 * the list tabs, detail content and timers, the location permission, grabbing, returning,
 * settling, paying and search.
 */
package com.alrilia.repair.module.my_order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.module.homes.activity.GetOrderSucessActivity;
import com.alrilia.repair.module.my_order.activity.BigPicActivity;
import com.alrilia.repair.module.my_order.activity.MyOrderActivity;
import com.alrilia.repair.module.my_order.activity.OrderDetaileActivity;
import com.alrilia.repair.module.my_order.activity.PayScanActivity;
import com.alrilia.repair.module.my_order.activity.SearchOrderActivity;
import com.alrilia.repair.module.my_order.activity.SettlementActivity;
import com.alrilia.repair.module.my_order.activity.SettlementPayActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import server.RepairServer;

/** The work-order jobs, each from its start screen, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderJobsTest {

    private RepairServer server;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.device();
        AppRun.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject order(String id) {
        // Linear search on the "id" string. An unknown id fails the test with that id as the
        // message, so a wrong seed id shows at once. The tests edit the returned object and see
        // the change through the server's later answers.
        for (JsonElement e : server.state.orders) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private OrderDetaileActivity detail(String id, String type) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetaileActivity.class)
                .putExtra("orderid", id).putExtra("type", type);
        OrderDetaileActivity a = Robolectric.buildActivity(OrderDetaileActivity.class, intent).setup().get();
        TextView sn = a.findViewById(R.id.tv_order_num);
        // An empty order number means the detail request has not answered yet, so asserting
        // earlier would race it.
        AppRun.idleUntil(() -> sn.getText().length() > 0);
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A RecyclerView that is never drawn has no bound rows, so findViewHolderForAdapterPosition
     * would give null. Measuring and laying out at a fixed 1080x1920 binds the visible positions.
     * Each call lays out again, so the row reflects the adapter's current data.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity a, Class<?> screen) {
        // This consumes the launch, so each check looks at the next screen started after the
        // previous one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void myOrdersShowATabPerStateAndRowsOpenTheFittingDetail() throws Exception {
        // seed: the engineer holds 104 in repair, 105 in repair and booked, 106 to pay, 107 finished
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        // One list per tab. A fragment's "type" argument of 1 to 3 picks its slot (type minus
        // one), so the order in which the fragment manager returns them does not matter.
        RecyclerView[] lists = new RecyclerView[3];
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            lists[Integer.parseInt(f.getArguments().getString("type")) - 1] = f.getView().findViewById(R.id.rv_my_custom);
        }
        // The expected counts follow the seed: two in repair, one booked, and two in the third tab
        // (to pay plus finished).
        AppRun.idleUntil(() -> lists[0].getAdapter().getItemCount() == 2 && lists[1].getAdapter().getItemCount() == 1
                && lists[2].getAdapter().getItemCount() == 2);

        View booked = row(lists[1], 0);
        // Formatting with the JVM's default zone keeps the expected text in step with the screen,
        // whatever zone the run uses.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // each time with the label beside it: made, then booked
        assertEquals("下单时间：\n" + f.format(new Date(1714615200000L)) + "\n",
                AppRun.texts((View) booked.findViewById(R.id.tv_time_baoxiu).getParent()));
        assertEquals("预约时间：\n" + f.format(new Date(1714702000000L)) + "\n",
                AppRun.texts((View) booked.findViewById(R.id.tv_time_yuyue).getParent()));
        // Each pair is the orderid and type extra expected from a click. The type differs from the
        // tab number: the booked tab sends 4, and the third tab sends 3 for a finished order and 5
        // for one to pay.
        String[][] expect = {{"105", "2"}, {"105", "4"}, {"107", "3"}, {"106", "5"}}; // newest first
        for (int i = 0; i < 4; i++) {
            // Math.min(i, 2) and i / 3 walk the rows: i=0 is tab 1 row 0, i=1 is tab 2 row 0, i=2
            // is tab 3 row 0, and i=3 is tab 3 row 1, matching the four expect pairs in order.
            row(lists[Math.min(i, 2)], i / 3).performClick();
            Intent next = next(a, OrderDetaileActivity.class);
            assertEquals(expect[i][0], next.getStringExtra("orderid"));
            assertEquals(expect[i][1], next.getStringExtra("type"));
        }
        assertTrue(AppRun.texts(a.getWindow().getDecorView()).contains("待支付"));
    }

    @Test
    public void detailShowsTheOrderRouteCounterAndItsSideActions() throws Exception {
        // The photo list and creation time are set on the server's order before the detail opens,
        // so the screen loads them. create_time is in seconds, hence the division by 1000.
        JsonObject o = order("104");
        JsonArray photos = new JsonArray();
        photos.add("http://127.0.0.1/bug1.jpg");
        o.add("bug_file_list", photos);
        o.addProperty("create_time", System.currentTimeMillis() / 1000 - 4 * 3600 - 5); // just over 4 hours
        OrderDetaileActivity a = detail("104", "2");
        assertEquals("孙女士", text(a, R.id.tv_name));
        assertEquals("13900000004", text(a, R.id.tv_phone));
        assertEquals("是", text(a, R.id.tv_status));
        assertEquals("APP", text(a, R.id.tv_from));
        // mDriveRouteResult is private, so reflection reads it; a non-null value means the route
        // search has answered.
        Field route = OrderDetaileActivity.class.getDeclaredField("mDriveRouteResult");
        route.setAccessible(true);
        AppRun.idleUntil(() -> get(route, a) != null);

        // Moving the main looper on one second lets the counter tick: with about 4 h 0 min 6 s
        // elapsed, the text starts with 0 days, 4 hours, 0 minutes, and the order is shown on the
        // red background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(a, R.id.tv_time).startsWith("工单进行时间: 0天4小时0分"));
        assertEquals(R.drawable.background_all_round_red_,
                shadowOf(a.findViewById(R.id.ll_time).getBackground()).getCreatedFromResId());

        AppRun.click(a.findViewById(R.id.img_call));
        // The call icon launches a tel: intent with the customer's number.
        assertEquals("tel:13900000004", shadowOf(a).getNextStartedActivity().getDataString());
        AppRun.click(a.findViewById(R.id.img_gaode));
        // The navigation icon launches a geo: intent that starts with the order's coordinates.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().startsWith("geo:39.925,116.397"));
        RecyclerView img = a.findViewById(R.id.rv_img);
        // Tapping a photo opens BigPicActivity with that photo's URL in the imgUrl extra.
        AppRun.click(row(img, 0).findViewById(R.id.img_repair));
        assertEquals("http://127.0.0.1/bug1.jpg", next(a, BigPicActivity.class).getStringExtra("imgUrl"));

        AppRun.click(a.findViewById(R.id.iv_right));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        AppRun.click(share.findViewById(R.id.bottom_share_wechat)); // the real SDK: no WeChat here, not sent
        assertFalse(a.isFinishing());
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void detailLoadsOnceLocationIsAllowedAndAlsoWithoutAFix() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // With fine location denied, the detail asks for it with request code 100 instead of
        // loading straight away.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent intent = new Intent(app, OrderDetaileActivity.class).putExtra("orderid", "104").putExtra("type", "2");
        OrderDetaileActivity a = Robolectric.buildActivity(OrderDetaileActivity.class, intent).setup().get();
        assertEquals(100, shadowOf(a).getLastRequestedPermission().requestCode);
        // The permission request's own launch is dropped so that the null check below sees only
        // what the navigation tap started.
        shadowOf(a).getNextStartedActivity(); // the system's permission dialog
        AppRun.click(a.findViewById(R.id.img_gaode)); // no order place yet: nowhere to go
        assertNull(shadowOf(a).getNextStartedActivity());
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // the user allows it
        // The callback is invoked directly with a granted result, and the order number appearing
        // shows that the detail loads after the grant.
        a.onRequestPermissionsResult(100, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        AppRun.idleUntil(() -> text(a, R.id.tv_order_num).equals("WX20240502004"));

        LocationManager lm = app.getSystemService(LocationManager.class);
        for (String provider : lm.getAllProviders()) {
            // Every provider's last known location is cleared, so the detail must cope with having
            // no fix at all.
            shadowOf(lm).setLastKnownLocation(provider, null); // no fix, e.g. indoors
        }
        OrderDetaileActivity b = detail("105", "2");
        assertEquals("周先生", text(b, R.id.tv_name));
        // The order still loads without a fix, and the route part reports that no start point is
        // set.
        assertEquals("起点未设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailCounterRunsOnAfterAPauseAndALateAnswerMissesAClosedDetail() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetaileActivity.class)
                .putExtra("orderid", "104").putExtra("type", "2");
        ActivityController<OrderDetaileActivity> c = Robolectric.buildActivity(OrderDetaileActivity.class, intent).setup();
        AppRun.idleUntil(() -> text(c.get(), R.id.tv_order_num).length() > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // This is the lifecycle of leaving to another app and coming back; the counter must still
        // change over the following two seconds.
        c.pause().stop().restart().start().resume(); // back from the dialer
        String shown = text(c.get(), R.id.tv_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(shown, text(c.get(), R.id.tv_time));

        // The activity is only created, never started, and destroyed at once, while its detail
        // request may still be in flight.
        ActivityController<OrderDetaileActivity> left = Robolectric.buildActivity(OrderDetaileActivity.class,
                new Intent(intent).putExtra("orderid", "105")).create();
        left.destroy(); // closed while its detail is on the way
        // The sleep gives the network answer time to arrive off the main thread, and idling then
        // runs whatever it posted; an empty order number shows the late answer was not applied.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(left.get(), R.id.tv_order_num));
    }

    @Test
    public void aRecycledRowOfAnOrderNoLongerOverdueIsNotRed() throws Exception {
        // seed: 104 (warranty) and 105 (booked) were made long ago, so their rows are red
        ActivityController<MyOrderActivity> c = Robolectric.buildActivity(MyOrderActivity.class).setup();
        RecyclerView[] lists = new RecyclerView[2];
        for (Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            int type = Integer.parseInt(f.getArguments().getString("type"));
            // Only the in-repair and booked tabs are kept; tab 3 is skipped, so two slots are
            // enough.
            if (type < 3) {
                lists[type - 1] = f.getView().findViewById(R.id.rv_my_custom);
            }
        }
        AppRun.idleUntil(() -> lists[0].getAdapter().getItemCount() == 2 && lists[1].getAdapter().getItemCount() == 1);
        int red = c.get().getColor(R.color.red);
        // Newest first puts 104 at row 1 of the in-repair tab, and 105 is the only booked row.
        assertEquals(red, timeColor(row(lists[0], 1)));
        assertEquals(red, timeColor(row(lists[1], 0)));

        long now = System.currentTimeMillis() / 1000;
        // A creation time in the future gives no elapsed time, so both rows should show the
        // calculating text and turn green.
        order("104").addProperty("create_time", now + 60); // no elapsed time yet
        order("105").addProperty("create_time", now + 120);
        c.pause().resume(); // the tabs reload
        AppRun.idleUntil(() -> AppRun.texts(row(lists[0], 1)).contains("计算中")
                && AppRun.texts(row(lists[1], 0)).contains("计算中"));
        int green = c.get().getColor(R.color.green_order);
        // The same list views and rows are bound again after the reload, so this shows that a
        // row's color is set on each bind rather than left from the earlier red.
        assertEquals(green, timeColor(row(lists[0], 1)));
        assertEquals(green, timeColor(row(lists[1], 0)));
    }

    private static int timeColor(View row) {
        // Rows use a plain color background, unlike the detail screen's drawable resource, hence
        // the cast to ColorDrawable.
        return ((ColorDrawable) row.findViewById(R.id.ll_time).getBackground()).getColor();
    }

    @Test
    public void grabFromTheDetailOrTheServersMessage() throws Exception {
        // Type "1" opens an open order with the grab button. A successful grab finishes the
        // detail, opens GetOrderSucessActivity and puts the logged-in phone on the server's order.
        OrderDetaileActivity a = detail("101", "1");
        assertEquals("接单", text(a, R.id.tv_get_order));
        AppRun.click(a.findViewById(R.id.tv_get_order));
        AppRun.idleUntil(a::isFinishing);
        next(a, GetOrderSucessActivity.class);
        assertEquals(AppRun.PHONE, order("101").get("engineer_mobile").getAsString());

        OrderDetaileActivity b = detail("103", "1");
        // The order is taken by another engineer after the detail has loaded, so the click meets a
        // server that refuses; the screen stays open with the too-late toast.
        order("103").addProperty("order_status", "2");
        order("103").addProperty("engineer_mobile", "13700000000");
        AppRun.click(b.findViewById(R.id.tv_get_order));
        AppRun.idleUntil(() -> "手慢了，该工单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(b.isFinishing());
    }

    @Test
    public void returnAnOrderMakesItOpenAgain() throws Exception {
        ActivityController<MyOrderActivity> mine = Robolectric.buildActivity(MyOrderActivity.class).setup();
        RecyclerView working = mine.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments().getString("type").equals("1")).findFirst().get().getView()
                .findViewById(R.id.rv_my_custom);
        AppRun.idleUntil(() -> working.getAdapter().getItemCount() == 2);
        // My orders is paused before the detail opens, so its resume afterwards triggers the
        // reload being checked.
        mine.pause();
        OrderDetaileActivity a = detail("104", "2");
        AppRun.click(a.findViewById(R.id.tv_dissmiss));
        AppRun.idleUntil(a::isFinishing);
        assertEquals("退单成功", ShadowToast.getTextOfLatestToast());
        // Returning sets the server's order back to status 1 and removes the engineer's number,
        // which is why the in-repair tab drops from two rows to one.
        assertEquals("1", order("104").get("order_status").getAsString());
        assertFalse(order("104").has("engineer_mobile"));
        mine.resume(); // back on my orders, the list reloads
        AppRun.idleUntil(() -> working.getAdapter().getItemCount() == 1);
    }

    @Test
    public void settleShowsTheAmountAndMovesTheOrderToPay() throws Exception {
        OrderDetaileActivity a = detail("105", "2");
        AppRun.click(a.findViewById(R.id.tv_settlement));
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, next(a, SettlementActivity.class))
                .setup().get();
        // Settling 105 shows 100.00 once the amount arrives; submitting moves the order to status
        // 3, waiting for the customer's payment.
        AppRun.idleUntil(() -> text(s, R.id.tv_num).equals("100.00"));
        AppRun.click(s.findViewById(R.id.tv_sub));
        AppRun.idleUntil(s::isFinishing);
        assertEquals("结算成功，等待用户支付", ShadowToast.getTextOfLatestToast());
        assertEquals("3", order("105").get("order_status").getAsString());
    }

    @Test
    public void payForAnOrderByAPayCodeOrByScanningThePayers() throws Exception {
        OrderDetaileActivity a = detail("106", "5");
        AppRun.click(a.findViewById(R.id.tv_pay));
        Intent pay = next(a, SettlementPayActivity.class);
        SettlementPayActivity payByCode = Robolectric.buildActivity(SettlementPayActivity.class, pay).setup().get();
        AppRun.click(payByCode.findViewById(R.id.rb_wx));
        AppRun.click(payByCode.findViewById(R.id.tv_sub));
        AppRun.idleUntil(payByCode::isFinishing);
        Intent scan = next(payByCode, PayScanActivity.class);
        assertTrue(scan.getStringExtra("paycode").startsWith("weixin://"));
        PayScanActivity scanScreen = Robolectric.buildActivity(PayScanActivity.class, scan).setup().get();
        assertNotNull(((ImageView) scanScreen.findViewById(R.id.img_scan)).getDrawable());

        // The same pay intent builds a second pay screen, to try the scan route on the same order.
        SettlementPayActivity payByScan = Robolectric.buildActivity(SettlementPayActivity.class, pay).setup().get();
        AppRun.click(payByScan.findViewById(R.id.rb_zfb_scan));
        AppRun.click(payByScan.findViewById(R.id.tv_sub));
        Intent camera = next(payByScan, CaptureActivity.class);
        // The camera screen's result is delivered by hand with a scanned code in codedContent. The
        // server reports the payment as not completed, so the order stays at status 3.
        shadowOf(payByScan).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("codedContent", "286512345678901234"));
        AppRun.idleUntil(() -> "支付未完成，请让用户稍后重新付款".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("3", order("106").get("order_status").getAsString());
    }

    @Test
    public void searchByKeywordAndByDates() throws Exception {
        SearchOrderActivity a = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.rv_my_custom);
        AppRun.idle(); // the location fix
        ((SearchView) a.findViewById(R.id.sv_search)).setQuery("美的", false);
        AppRun.idleUntil(() -> rv.getAdapter().getItemCount() == 2);
        String found = AppRun.texts(row(rv, 0)) + AppRun.texts(row(rv, 1));
        assertTrue(found, found.contains("WX20240502004") && found.contains("WX20240503006"));

        AppRun.click(a.findViewById(R.id.tv_right));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_chose).getVisibility());
        // DatePicker months are zero-based, so month 4 here is May. Choosing only a start date
        // prompts for the end date, and the same day for both lists that day's orders, newest
        // first.
        pick(a, R.id.tv_starttime, 2024, 4, 2);
        assertEquals("请选择结束时间", ShadowToast.getTextOfLatestToast());
        pick(a, R.id.tv_endtime, 2024, 4, 2);
        AppRun.idleUntil(() -> AppRun.texts(row(rv, 0)).contains("WX20240502005"));
        assertEquals(2, rv.getAdapter().getItemCount());
        assertTrue(AppRun.texts(row(rv, 1)).contains("WX20240502004"));
        row(rv, 0).performClick();
        // The first dated result opens its detail with type 3.
        assertEquals("3", next(a, OrderDetaileActivity.class).getStringExtra("type"));

        // A fresh screen checks the other order of choice: picking only an end date prompts for
        // the start date.
        SearchOrderActivity b = Robolectric.buildActivity(SearchOrderActivity.class).setup().get();
        AppRun.click(b.findViewById(R.id.tv_right));
        pick(b, R.id.tv_endtime, 2024, 4, 1);
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());
    }

    /** Opens a date field's picker, sets the date and presses 确定. */
    private static void pick(Activity a, int field, int year, int month, int day) {
        AppRun.click(a.findViewById(field));
        // This relies on the picker being the most recently shown dialog.
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(root, DatePicker.class, null).updateDate(year, month, day);
        AppRun.click(find(root, TextView.class, "确定"));
    }

    /**
     * Depth-first search that checks the view itself before its children. text is compared only
     * when it is non-null, and then the view is cast to TextView, so text is meant for TextView
     * types. Null is returned when nothing matches.
     */
    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
