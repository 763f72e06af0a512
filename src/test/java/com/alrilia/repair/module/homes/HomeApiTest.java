/*
 * Calls the home-screen endpoints directly: the open order list with distances from a sent
 * position, grabbing an order, and unread notice counts. Each test gets a fresh server and logs in
 * before the service is built. near flattens the list into id and distance pairs, so order and
 * distances compare as one string.
 */
package com.alrilia.repair.module.homes;

import static org.junit.Assert.assertEquals;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.homes.bean.OrderlistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.alrilia.repair.util.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RepairServer;

/** The server rules the home jobs rest on: distance from the sent position, grabbing, unread counting. */
@RunWith(RobolectricTestRunner.class)
public class HomeApiTest {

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
     * Asks for page 1 with up to 500 orders around the given longitude and latitude.
     */
    private String near(String lng, String lat) {
        StringBuilder out = new StringBuilder();
        for (OrderlistBean.DataBean.DataListBean o : api.getorderlist("1", "500", lng, lat).blockingFirst().getData().getData_list()) {
            out.append(o.getId()).append(' ').append(o.getDistance()).append(';');
        }
        return out.toString();
    }

    private ResultBean grab(String id) {
        // Grabs the order by id, always from position 116.4/39.91.
        return api.getorder(RequestBodyUtils.getBody("{\"id\":\"" + id + "\",\"lng\":\"116.4\",\"lat\":\"39.91\"}")).blockingFirst();
    }

    @Test
    public void openOrdersComeNearestFirstWithTheDistanceFromTheSentPosition() {
        // From 116.4/39.91, order 101 is nearest at 0.5km. From 116.412/39.899, order 103 drops to
        // 0.0km and comes first, so both the sort and the distances follow the sent position. A
        // request without a position is refused.
        assertEquals("101 0.5km;102 0.9km;103 1.6km;", near("116.4", "39.91"));
        assertEquals("103 0.0km;101 1.7km;102 2.1km;", near("116.412", "39.899"));
        assertEquals("未获取到定位信息", api.getorderlist("1", "500", null, null).blockingFirst().getMsg());
    }

    @Test
    public void anOrderCanBeGrabbedOnceAndThenCountsAsTheEngineersInRepair() {
        // Two orders are in repair before the grab.
        assertEquals(2, api.getallordernum("1", "99").blockingFirst().getData().getData_list().getOrder_2_1());
        assertEquals(1, grab("102").getCode());
        ResultBean again = grab("102");
        // A second grab of the same order fails with code 0, and an unknown id gets its own
        // message.
        assertEquals(0, again.getCode());
        assertEquals("手慢了，该工单已被抢", again.getMsg());
        assertEquals("工单不存在", grab("999").getMsg());
        // The grabbed order 102 leaves the open list, and the in-repair count goes from 2 to 3,
        // both in the order counts and in the user info.
        assertEquals("101 0.5km;103 1.6km;", near("116.4", "39.91"));
        assertEquals(3, api.getallordernum("1", "99").blockingFirst().getData().getData_list().getOrder_2_1());
        assertEquals(3, api.getuserinfo("2", "1.0", "116.4", "39.91").blockingFirst()
                .getData().getData_info().getOrder_num().getProgress_order());
    }

    @Test
    public void unreadNoticesAreCountedPerEngineerUntilRead() {
        // Reading an unknown notice id is refused, and reading notice 1 drops this account's
        // unread count from 1 to 0.
        assertEquals(1, api.getmsglist("2", "1", "99").blockingFirst().getData().getUnread_number());
        assertEquals("消息不存在", api.readmsg(RequestBodyUtils.getBody("{\"id\":\"9\"}")).blockingFirst().getMsg());
        assertEquals(1, api.readmsg(RequestBodyUtils.getBody("{\"id\":\"1\"}")).blockingFirst().getCode());
        assertEquals(0, api.getmsglist("2", "1", "99").blockingFirst().getData().getUnread_number());

        // Registers a second account and switches to its token. Its unread count is still 1, so
        // counts are kept per account until readall clears them.
        server.state.register("13900001111", "e14fcd72fc01736928c70c08a0328de5");
        Prefs.saveToken(server.state.issueToken("13900001111"));
        assertEquals(1, api.getmsglist("2", "1", "99").blockingFirst().getData().getUnread_number());
        assertEquals(1, api.readall(RequestBodyUtils.getBody("{\"type\":\"2\"}")).blockingFirst().getCode());
        assertEquals(0, api.getmsglist("2", "1", "99").blockingFirst().getData().getUnread_number());
    }
}
