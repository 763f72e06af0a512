/*
 * Drives HomesActivity and the screens it opens through Robolectric, checking the order list,
 * grabbing an order, the drawer, the counts strip, notices, the version update, server pushes and
 * the back key. setUp starts a fresh server and the socket service, then logs in, so every test
 * begins with a valid token. Answers from network threads reach the screen only when the main
 * looper runs, so tests poll with AppRun.idleUntil. Some tests hold the lock on
 * server.state.orders to keep the order-list answer back until the block ends. Tests change
 * server.state directly to alter what the next request returns.
 */
package com.alrilia.repair.module.homes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.R;
import com.alrilia.repair.dialog.GetVersionDialog;
import com.alrilia.repair.module.ctoewebview.CtoeWebviewActivity;
import com.alrilia.repair.module.homes.activity.GetOrderSucessActivity;
import com.alrilia.repair.module.homes.activity.HomesActivity;
import com.alrilia.repair.module.homes.activity.PicplayRealnameActivity;
import com.alrilia.repair.module.homes.activity.StatistticsActivity;
import com.alrilia.repair.module.homes.adapter.OrderlistAdapter;
import com.alrilia.repair.module.information.activity.InformationActivity;
import com.alrilia.repair.module.information.activity.InformationDetailActivity;
import com.alrilia.repair.module.begincheck.activity.BeginCheckActivity;
import com.alrilia.repair.module.my_order.activity.MyOrderActivity;
import com.alrilia.repair.module.setting.activity.SettingCenterActivity;
import com.alrilia.repair.module.userinfo.activity.UserInfomationActivity;
import com.alrilia.repair.module.wallet.activity.WalletActivity;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;
import com.alrilia.repair.util.SPUtils;
import com.alrilia.repair.websocket.im.RepairJWebSocketClientService;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;

import server.RepairServer;

/** The home screen's jobs, run from HomesActivity after a login and a location fix, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HomesJobsTest {

    /**
     * Rebuilt in every setUp and stopped in tearDown; tests edit its orders, notices and accounts
     * between loads.
     */
    private RepairServer server;
    /**
     * Only the push test uses it, calling onStartCommand to start the running service again.
     */
    private RepairJWebSocketClientService service;
    /**
     * Set by home() and by tests that build the screen themselves; pause().resume() on it makes
     * the screen load its data again.
     */
    private ActivityController<HomesActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        service = AppRun.device();
        AppRun.login(server);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Home with its three open orders listed and the drawer filled. */
    private HomesActivity home() throws Exception {
        controller = Robolectric.buildActivity(HomesActivity.class).setup();
        HomesActivity a = controller.get();
        // Waits until both the three-order list and the drawer's profile name are bound, so
        // neither network answer is still pending when a test reads the screen.
        AppRun.idleUntil(() -> rows(a).getAdapter().getItemCount() == 3 && text(a, R.id.tv_name).equals("张师傅"));
        return a;
    }

    private static RecyclerView rows(Activity a) {
        return a.findViewById(R.id.rv_my_custom);
    }

    private static View row(Activity a, int i) {
        RecyclerView rv = rows(a);
        // Robolectric does not lay out the list by itself, and findViewHolderForAdapterPosition
        // returns null for rows never laid out, which would throw on itemView; a 720 by 4000 pass
        // leaves room for every row the tests read.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 4000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A view of the screen or of the drawer's header. */
    private static View view(Activity a, int id) {
        View v = a.findViewById(id);
        // Drawer entries live in the navigation view's first header, so ids missing from the
        // content view are looked up there; if neither has the id, callers fail with a
        // NullPointerException.
        return v != null ? v : ((NavigationView) a.findViewById(R.id.navigation_view)).getHeaderView(0).findViewById(id);
    }

    private static String text(Activity a, int id) {
        return ((TextView) view(a, id)).getText().toString();
    }

    private static Intent next(Activity a) {
        // Each call removes the intent it returns, so successive calls walk the started screens in
        // order and return null once none are left.
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertOpens(Activity a, int id, Class<?> screen) {
        AppRun.click(view(a, id));
        // Compares only the next started screen, so an earlier start nobody consumed makes this
        // fail.
        assertEquals(screen.getName(), next(a).getComponent().getClassName());
    }

    private static Dialog dialogShowing(String text) {
        // The shown-dialogs list also holds dismissed dialogs, hence the isShowing check; the
        // first match is returned, or null.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && AppRun.texts(d.getWindow().getDecorView()).contains(text)) {
                return d;
            }
        }
        return null;
    }

    private void waitToast(String text) throws Exception {
        // Only the latest toast is compared, so a later toast hides an earlier match.
        AppRun.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper for two seconds of real time, as answers held by the server come in. */
    private static void answersArrive() throws InterruptedException {
        // 50 passes of 40 ms give about two seconds, each pass running whatever network threads
        // posted to the main looper.
        for (int i = 0; i < 50; i++) {
            AppRun.idle();
            Thread.sleep(40);
        }
    }

    @Test
    public void ordersNearMeAreListedNearestFirstAndAnEmptyRefreshClearsThem() throws Exception {
        HomesActivity a = home();
        // Moves the looper clock past one second so the elapsed-time text is updated before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // the elapsed-time counter ticks
        String first = AppRun.texts(row(a, 0));
        for (String s : new String[]{"WX20240501001", "距:0.5km", "格力", "北京市东城区东华门街道1号", "预约", "预约时间：2024-05-02"}) {
            assertTrue(first, first.contains(s));
        }
        String second = AppRun.texts(row(a, 1));
        // The second row shows the publish-time label with its elapsed time.
        assertTrue(second, second.contains("WX20240501002") && second.contains("距:0.9km") && second.contains("工单发布时间: "));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_order).getVisibility());

        // After every order's status is set to "0", the refresh's answer lists no rows.
        for (JsonElement e : server.state.orders) {
            e.getAsJsonObject().addProperty("order_status", "0");
        }
        ((SmartRefreshLayout) a.findViewById(R.id.sfl_my_custom)).autoRefresh();
        AppRun.idleUntil(() -> a.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(a).getAdapter().getItemCount());
    }

    @Test
    public void aRowBoundAgainToAnotherOrderLosesTheOverdueBarAndButton() throws Exception {
        // guarantee_status "1" paints the row's time bar red.
        JsonObject overdue = server.state.orders.get(1).getAsJsonObject(); // 102, under guarantee
        overdue.addProperty("guarantee_status", "1");
        HomesActivity a = home();
        assertEquals(a.getColor(R.color.red), ((ColorDrawable) row(a, 1).findViewById(R.id.ll_time).getBackground()).getColor());

        // Order 103's create_time is an hour in the future, so its elapsed time cannot be shown
        // yet; the reused row must reset to the green bar and the grab image instead of keeping
        // 102's red bar.
        overdue.addProperty("order_status", "2"); // taken: 103, with no elapsed time yet, moves up into its row
        JsonObject fresh = server.state.orders.get(2).getAsJsonObject();
        fresh.addProperty("want_status", "0");
        // create_time is in seconds: milliseconds divided by 1000, plus 3600.
        fresh.addProperty("create_time", System.currentTimeMillis() / 1000 + 3600);
        ((SmartRefreshLayout) a.findViewById(R.id.sfl_my_custom)).autoRefresh();
        AppRun.idleUntil(() -> rows(a).getAdapter().getItemCount() == 2);
        View row = row(a, 1);
        assertTrue(AppRun.texts(row), AppRun.texts(row).contains("工单发布时间:计算中"));
        assertEquals(a.getColor(R.color.green_order), ((ColorDrawable) row.findViewById(R.id.ll_time).getBackground()).getColor());
        // getCreatedFromResId tells which resource the row's image was set from.
        assertEquals(R.mipmap.pic_home_qiang, shadowOf(((ImageView) row.findViewById(R.id.img_get_order)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aDeniedLocationIsNotAskedForAgainUntilItIsGranted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Denied before the screen is built, so onCreate asks for location.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        controller = Robolectric.buildActivity(HomesActivity.class).setup();
        HomesActivity a = controller.get();
        ShadowActivity.PermissionsRequest asked = shadowOf(a).getLastRequestedPermission();
        a.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // A resume after a denial must not ask again: the last request is still the same object.
        controller.pause().resume(); // as the permission dialog closes
        assertSame(asked, shadowOf(a).getLastRequestedPermission());

        // Once the permission is granted, the next resume loads the three orders.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION); // in the system settings
        controller.pause().resume();
        AppRun.idleUntil(() -> rows(a).getAdapter().getItemCount() == 3);
    }

    @Test
    public void answersArrivingAfterHomeClosesAreDropped() throws Exception {
        List<Throwable> errors = new ArrayList<>();
        // Errors from streams already disposed are sent to this handler instead of being thrown;
        // the test expects none.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            synchronized (server.state.orders) { // the server answers the order list once home is closed
                controller = Robolectric.buildActivity(HomesActivity.class).setup();
                // Destroyed while the lock is held, so the order list is answered only after the
                // screen is gone.
                controller.pause().stop().destroy();
            }
            answersArrive();
            assertEquals(0, rows(controller.get()).getAdapter().getItemCount());
            // An empty list prints as "[]".
            assertEquals("[]", errors.toString());
        } finally {
            // Resets the handler so it does not carry into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void theElapsedTimeTicksOneSecondASecondAfterTwoLoadsCrossed() throws Exception {
        HomesActivity a = home();
        // Two reloads go out while answers are held, then both arrive together in answersArrive.
        synchronized (server.state.orders) { // a slow network: the list loads again before it answers
            controller.pause().resume();
            AppRun.idle();
            controller.pause().resume();
            AppRun.idle();
        }
        answersArrive();
        OrderlistAdapter adapter = (OrderlistAdapter) rows(a).getAdapter();
        long before = adapter.getData().get(1).getTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Each tick adds 1000 to the order's time; if both loads had started a counter, one second
        // would add 2000, e.g. 5000 becoming 7000 instead of 6000.
        assertEquals(before + 1000, adapter.getData().get(1).getTime());
    }

    @Test
    public void grabbingAnOrderOpensTheSuccessScreenAndATakenOneGivesTheServersMessage() throws Exception {
        HomesActivity a = home();
        AppRun.click(row(a, 0).findViewById(R.id.img_get_order));
        // peek leaves the intent queued for next().
        AppRun.idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent done = next(a);
        assertEquals(GetOrderSucessActivity.class.getName(), done.getComponent().getClassName());
        GetOrderSucessActivity success = Robolectric.buildActivity(GetOrderSucessActivity.class, done).setup().get();
        assertEquals("抢单成功", text(success, R.id.tv_tab_title));
        assertOpens(success, R.id.tv_sub, MyOrderActivity.class);
        // Asks the server directly for the engineer's order list and expects order 101 in it.
        assertTrue(TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class)
                .getmyorderlist("1", "", "1", "99", "116.4", "39.91", null, null).blockingFirst().getData().getData_list()
                .stream().anyMatch(o -> o.getId().equals("101"))); // among the engineer's orders in repair

        AppRun.click(row(a, 0).findViewById(R.id.img_get_order)); // the row is still shown until the list reloads
        // Grabbing the same order again gets the server's refusal as a toast.
        waitToast("手慢了，该工单已被抢");
        controller.pause().resume();
        // The reload lists two orders, with 101 gone from the top row.
        AppRun.idleUntil(() -> rows(a).getAdapter().getItemCount() == 2);
        assertFalse(AppRun.texts(row(a, 0)).contains("WX20240501001"));
    }

    @Test
    public void tappingARowOpensItsDetail() throws Exception {
        HomesActivity a = home();
        AppRun.click(row(a, 1));
        Intent detail = next(a);
        // Compared by class name as text; the detail gets order id "102" and type "1".
        assertEquals("com.alrilia.repair.module.my_order.activity.OrderDetaileActivity", detail.getComponent().getClassName());
        assertEquals("102", detail.getStringExtra("orderid"));
        assertEquals("1", detail.getStringExtra("type"));
    }

    @Test
    public void drawerShowsTheProfileAndOpensEachScreenOrSaysWhyNot() throws Exception {
        HomesActivity a = home();
        AppRun.click(a.findViewById(R.id.img_user));
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        AppRun.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // computeScroll runs one step of the drawer's settle; with the clock moved 50 ms per
            // poll, the slide finishes and the drawer reports open.
            drawer.computeScroll(); // a frame of the slide
            return drawer.isDrawerOpen(Gravity.LEFT);
        });
        assertEquals(AppRun.PHONE, text(a, R.id.tv_phone));
        assertEquals("已实名", text(a, R.id.tv_realname));
        assertEquals("个人", text(a, R.id.tv_licebce));
        // The push alias is stored once the profile answer has come in.
        AppRun.idleUntil(() -> "engineer_1".equals(SPUtils.get(a, "jpush_alias", "")));

        // The dialog counting the two orders in progress; its positive button opens
        // MyOrderActivity and closes it.
        Dialog busy = dialogShowing("您当前有2个工单在进行中，请尽快处理");
        AppRun.click(busy.findViewById(R.id.btn_pos));
        assertEquals(MyOrderActivity.class.getName(), next(a).getComponent().getClassName());
        assertFalse(busy.isShowing());

        // Each drawer entry opens its own screen; assertOpens consumes each start in turn.
        assertOpens(a, R.id.ll_headimg, UserInfomationActivity.class);
        assertOpens(a, R.id.ll_mywallet, WalletActivity.class);
        assertOpens(a, R.id.ll_myorder, MyOrderActivity.class);
        assertOpens(a, R.id.ll_check, BeginCheckActivity.class);
        assertOpens(a, R.id.ll_mymsg, InformationActivity.class);
        assertOpens(a, R.id.ll_config, SettingCenterActivity.class);
        assertOpens(a, R.id.ll_yindao, PicplayRealnameActivity.class);

        // authentication_status "1" turns the real-name label to its under-review text.
        server.state.account(AppRun.PHONE).authentication_status = "1";
        controller.pause().resume();
        AppRun.idleUntil(() -> text(a, R.id.tv_realname).equals("审核中"));
        // While under review, the wallet entry shows a toast and starts nothing.
        AppRun.click(view(a, R.id.ll_mywallet));
        assertEquals("实名认证审核中，请稍后", ShadowToast.getTextOfLatestToast());
        assertEquals(null, next(a));
        assertFalse(busy.isShowing()); // the in-progress dialog shows once

        Application app = RuntimeEnvironment.getApplication();
        // With both location permissions denied, a new home has no location, and the profile entry
        // answers with a toast instead of opening.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        HomesActivity noFix = Robolectric.buildActivity(HomesActivity.class).setup().get();
        AppRun.idle();
        AppRun.click(view(noFix, R.id.ll_headimg));
        assertEquals("未获取地理信息，无法操作，请前往设置中心打开定位权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countsFillTheStripAndStatisticsShowsItsFive() throws Exception {
        HomesActivity a = home();
        // Waits for the first count, since the counts arrive in their own answer.
        AppRun.idleUntil(() -> text(a, R.id.tv_s1).equals("2"));
        assertEquals("1", text(a, R.id.tv_s2));
        assertEquals("2", text(a, R.id.tv_s3));
        // The strip starts visible; each click on the toggle hides or shows it and swaps its text
        // between "+" and "—".
        AppRun.click(a.findViewById(R.id.tv_statisttics));
        assertEquals(View.GONE, a.findViewById(R.id.ll_staisttics).getVisibility());
        assertEquals("+", text(a, R.id.tv_statisttics));
        AppRun.click(a.findViewById(R.id.tv_statisttics));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_staisttics).getVisibility());
        assertEquals("—", text(a, R.id.tv_statisttics));

        AppRun.click(a.findViewById(R.id.ll_staisttics));
        Intent stats = next(a);
        assertEquals(StatistticsActivity.class.getName(), stats.getComponent().getClassName());
        StatistticsActivity s = Robolectric.buildActivity(StatistticsActivity.class, stats).setup().get();
        AppRun.idleUntil(() -> text(s, R.id.tv_num_now).equals("3"));
        // Joined into one string so a failure shows all four counts at once.
        assertEquals("2 2 1 2", text(s, R.id.tv_num_appointment) + " " + text(s, R.id.tv_num_working) + " "
                + text(s, R.id.tv_num_past) + " " + text(s, R.id.tv_num_finish));
        assertOpens(s, R.id.ll_order_past, MyOrderActivity.class);
        AppRun.click(s.findViewById(R.id.ll_order_now));
        // The current-orders entry finishes the statistics screen.
        assertTrue(s.isFinishing());
    }

    @Test
    public void messagesShowUnreadMarksAndOpenAsWebPages() throws Exception {
        HomesActivity a = home();
        AppRun.idleUntil(() -> a.findViewById(R.id.tv_red).getVisibility() == View.VISIBLE);
        AppRun.click(a.findViewById(R.id.img_msg));
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class, next(a)).setup().get();
        AppRun.idleUntil(() -> rows(info).getAdapter().getItemCount() == 2);
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the loading indicator closes
        assertEquals(View.INVISIBLE, row(info, 0).findViewById(R.id.tv_red).getVisibility()); // newest first, read
        assertEquals(View.VISIBLE, row(info, 1).findViewById(R.id.tv_red).getVisibility());

        // The right-hand title button marks every notice read, clearing the second row's mark.
        AppRun.click(info.findViewById(R.id.tv_right));
        AppRun.idleUntil(() -> row(info, 1).findViewById(R.id.tv_red).getVisibility() == View.INVISIBLE);

        // The notice row passes its id as "orderid" with its title, and the detail loads the
        // server's notice page for that id.
        AppRun.click(row(info, 1));
        Intent open = next(info);
        assertEquals("1", open.getStringExtra("orderid"));
        assertEquals("系统通知", open.getStringExtra("title"));
        InformationDetailActivity detail = Robolectric.buildActivity(InformationDetailActivity.class, open).setup().get();
        assertEquals("系统通知", text(detail, R.id.tv_tab_title));
        assertEquals(server.url() + "api/Web/notice_info?id=1",
                shadowOf((WebView) detail.findViewById(R.id.wb_preview)).getLastLoadedUrl());

        // With the server's notices emptied, the next refresh comes back empty and shows the
        // placeholder.
        while (server.state.notices.size() > 0) {
            server.state.notices.remove(0);
        }
        ((SmartRefreshLayout) info.findViewById(R.id.sfl_my_custom)).autoRefresh();
        AppRun.idleUntil(() -> info.findViewById(R.id.ll_no_order).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(info).getAdapter().getItemCount());
    }

    @Test
    public void aRefusedNoticeListIsToldAndKeepsTheRows() throws Exception {
        InformationActivity info = Robolectric.buildActivity(InformationActivity.class).setup().get();
        AppRun.idleUntil(() -> rows(info).getAdapter().getItemCount() == 2);
        // Once the token expires, a refresh gets a toast with the server's message and the two
        // rows already bound stay.
        server.expireToken(Prefs.getToken());
        ((SmartRefreshLayout) info.findViewById(R.id.sfl_my_custom)).autoRefresh();
        waitToast("token已失效,请重新登录");
        assertEquals(2, rows(info).getAdapter().getItemCount());
    }

    @Test
    public void aNewerVersionOffersTheDownload() throws Exception {
        Robolectric.buildActivity(HomesActivity.class).setup();
        AppRun.idleUntil(() -> dialogShowing("修复已知问题，优化使用体验") != null);
        Dialog update = dialogShowing("修复已知问题，优化使用体验");
        assertTrue(update instanceof GetVersionDialog);
        TextView ok = update.findViewById(R.id.dialog_ok);
        AppRun.click(ok);
        // After a click the button shows the in-progress text and stops taking clicks.
        assertEquals("更新中", ok.getText().toString());
        assertFalse(ok.isClickable());
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(app.getExternalCacheDir(), "meigaidian_repair.apk");
        // Done when the file in the external cache is as long as the server's package body.
        AppRun.idleUntil(() -> apk.length() == "update package 1.1.0".length());
    }

    private static void pushArrives(RepairServer server, Application app, String message) throws Exception {
        // The push is sent again on every poll, since the socket may not be connected when polling
        // starts; the broadcast list is copied because the socket thread may add to it while it is
        // read.
        AppRun.idleUntil(() -> {
            server.push(message);
            // the service broadcasts from its socket thread: read a copy
            return new ArrayList<>(shadowOf(app).getBroadcastIntents()).stream().anyMatch(i -> message.equals(i.getStringExtra("message")));
        });
    }

    @Test
    public void aMessageTheServerPushesReachesTheHomeReceiverAlsoWhenHomeOpensAgain() throws Exception {
        ActivityController<HomesActivity> first = Robolectric.buildActivity(HomesActivity.class).setup();
        Application app = RuntimeEnvironment.getApplication();
        Intent action = new Intent("com.repair.servicecallback.content");
        // Home registers its inner ChatMessageReceiver for the service's callback action; it is
        // matched by class name.
        assertTrue(shadowOf(app).getReceiversForIntent(action).stream()
                .anyMatch(r -> r.getClass().getName().equals(HomesActivity.class.getName() + "$ChatMessageReceiver")));
        pushArrives(server, app, "新工单");

        first.pause().stop().destroy(); // closes the service's client
        // Cleared so getNextStartedService returns the start made by the second home.
        shadowOf(app).clearStartedServices();
        Robolectric.buildActivity(HomesActivity.class).setup();
        // Calling onStartCommand again on the same service object must reconnect it, so a push
        // after the reopen still reaches a receiver.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, 2); // the running service started again
        pushArrives(server, app, "又一个新工单");
    }

    @Test
    public void guidePagesMoveTheMarkerAndWebPagesLoadTheirAddress() throws Exception {
        HomesActivity a = Robolectric.buildActivity(HomesActivity.class).setup().get();
        AppRun.click(view(a, R.id.ll_yindao));
        PicplayRealnameActivity guide = Robolectric.buildActivity(PicplayRealnameActivity.class, next(a)).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        assertEquals(9, pager.getAdapter().getCount());
        // Page index 4 marks the fifth dot red, and the first goes back to white.
        pager.setCurrentItem(4);
        AppRun.idle();
        assertEquals(Color.RED, ((ColorDrawable) guide.findViewById(R.id.image5).getBackground()).getColor());
        assertEquals(Color.WHITE, ((ColorDrawable) guide.findViewById(R.id.image1).getBackground()).getColor());

        // The web screen takes its address and title from the "url" and "title" extras.
        Intent page = new Intent(a, CtoeWebviewActivity.class).putExtra("url", server.url() + "api/Web/notice_info?id=2")
                .putExtra("title", "常见问题");
        CtoeWebviewActivity web = Robolectric.buildActivity(CtoeWebviewActivity.class, page).setup().get();
        assertEquals("常见问题", text(web, R.id.tv_tab_title));
        assertEquals(server.url() + "api/Web/notice_info?id=2",
                shadowOf((WebView) web.findViewById(R.id.wb_preview)).getLastLoadedUrl());
    }

    @Test
    public void backTwiceWithinTwoSecondsCloses() throws Exception {
        HomesActivity a = Robolectric.buildActivity(HomesActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows a toast; a second one without the looper running, well
        // inside two seconds, finishes the screen.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }
}
