/*
 * Calls the app's Retrofit API directly against a RepairServer and blocks on each call's first
 * value, to pin down the server answers that the screen tests rely on. setUp logs in and puts
 * order 103 in repair under another engineer's number, so every test sees 103 as someone else's.
 * list turns a my-order list into "id status" strings in server order, settle and giveBack return
 * "code msg", and amount reads the settlement sum. The tests check list contents by tab and
 * keyword, access to missing or others' orders, the rules for returning and settling, and how the
 * amount depends on warranty.
 */
package com.alrilia.repair.module.my_order;

import static org.junit.Assert.assertEquals;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;
import server.RepairServer;

/** The server's rules the work-order jobs rest on: which lists hold which orders, who may return or settle, the amount. */
@RunWith(RobolectricTestRunner.class)
public class OrderRulesTest {

    private RepairServer server;
    private RetrofitApi api;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.login(server);
        api = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
        // 103 is in repair with another engineer
        order("103").addProperty("order_status", "2");
        order("103").addProperty("engineer_mobile", "13700000000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject order(String id) {
        for (JsonElement e : server.state.orders) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    private List<String> list(String type, String search) {
        List<String> ids = new ArrayList<>();
        // Page 1 with size 99 holds every seeded order in one page, and the fixed coordinates make
        // the distance shown to the caller repeatable.
        for (OrderlistBean.DataBean.DataListBean row : api.getmyorderlist(type, search, "1", "99", "116.40", "39.91",
                null, null).blockingFirst().getData().getData_list()) {
            ids.add(row.getId() + " " + row.getOrder_status());
        }
        return ids;
    }

    /**
     * The body is one-key JSON: settle and giveBack send it under "id", amount under "order_id".
     */
    private static RequestBody body(String key, String id) {
        JsonObject o = new JsonObject();
        o.addProperty(key, id);
        return RequestBodyUtils.getBody(o.toString());
    }

    private String settle(String id) {
        ResultBean r = api.finishwork(body("id", id)).blockingFirst();
        return r.getCode() + " " + r.getMsg();
    }

    private String giveBack(String id) {
        ResultBean r = api.dismissorder(body("id", id)).blockingFirst();
        return r.getCode() + " " + r.getMsg();
    }

    private String amount(String id) {
        return api.makeresult(body("order_id", id)).blockingFirst().getData().getData();
    }

    @Test
    public void listsHoldTheCallersOrdersByState() {
        // Tab 1 includes the booked 105 as well, newest first; tab 3 holds both to-pay and
        // finished orders.
        assertEquals("[105 2, 104 2]", list("1", "").toString()); // in repair, booked ones too, newest first
        assertEquals("[105 2]", list("2", "").toString()); // booked
        assertEquals("[107 4, 106 3]", list("3", "").toString()); // to pay and finished
        assertEquals("[106 3, 104 2]", list("", "美的").toString());
        assertEquals("3.3km", api.getmyorderlist("1", "", "1", "99", "116.40", "39.91", null, null).blockingFirst()
                .getData().getData_list().get(0).getDistance());
        // The user detail call does not find 103, while the engineer detail call reports that
        // another engineer has taken it.
        assertEquals("工单不存在", api.getuserorderdetaile("103").blockingFirst().getMsg());
        assertEquals("该工单已被其他师傅接单", api.getorderdetaile("103").blockingFirst().getMsg());
        assertEquals("WX20240501001", api.getorderdetaile("101").blockingFirst().getData().getData_info().getOrder_sn());
    }

    @Test
    public void onlyTheHolderMayReturnOrSettleAnOrderInRepair() {
        // An open order, someone else's and an unknown id all get the same not-found answer and
        // code 0, whether returning, settling or asking the amount.
        for (String id : new String[]{"101", "103", "999"}) { // open, someone else's, none
            assertEquals("0 工单不存在", giveBack(id));
            assertEquals("0 工单不存在", settle(id));
            assertEquals(0, api.makeresult(body("order_id", id)).blockingFirst().getCode());
        }
        // Orders already to pay (106) or finished (107) can be neither returned nor settled.
        assertEquals("0 该工单不在维修中", giveBack("106"));
        assertEquals("0 该工单不在维修中", settle("107"));

        assertEquals("1 退单成功", giveBack("104"));
        assertEquals("1", order("104").get("order_status").getAsString());
        assertEquals("[105 2]", list("1", "").toString());
        // After the return, 104 is open and no longer held by this engineer, so a second return is
        // answered as not found.
        assertEquals("0 工单不存在", giveBack("104"));
    }

    @Test
    public void settlingChargesOnlyOutOfWarrantyOrders() {
        // An under-warranty order costs 0.00 and is finished at once (status 4); an
        // out-of-warranty one costs 100.00, waits at status 3 with server_money set, and cannot be
        // settled again.
        assertEquals("0.00", amount("104")); // under warranty: finished at once
        assertEquals("1 维修完成", settle("104"));
        assertEquals("4", order("104").get("order_status").getAsString());

        assertEquals("100.00", amount("105")); // out of warranty: waits for the customer's payment
        assertEquals("1 结算成功，等待用户支付", settle("105"));
        assertEquals("3", order("105").get("order_status").getAsString());
        assertEquals("100.00", order("105").get("server_money").getAsString());
        assertEquals("0 该工单不在维修中", settle("105"));
        assertEquals("[107 4, 106 3, 105 3, 104 4]", list("3", "").toString());
    }
}
