/*
 * Exercises the server's inspection endpoints directly through the app's Retrofit service, with no
 * screens involved. Each test gets a fresh server from AppRun and logs in against it before the
 * service is built, and the server is stopped afterwards. The three helpers wrap the upload,
 * list-count and user or inspection post calls, and each blocks on the first emitted reply. The
 * tests check the replies' codes and messages, and they read what the server stored through
 * CheckApi.
 */
package com.alrilia.repair.module.begincheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.begincheck.bean.SearchOrderlistBean;
import com.alrilia.repair.module.login.bean.ResultBean;
import com.alrilia.repair.module.setting.bean.UploadImgBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.CheckApi;
import server.RepairServer;

/** The server's rules the inspection jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class CheckApiTest {

    /**
     * Replaced in every setUp and stopped in tearDown, so each test starts from the server's
     * initial data.
     */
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
     * Sends the type as a plain-text part and the bytes as a single file part named 图.png, then
     * blocks for the reply. The first test reads that file name back from the stored record.
     */
    private UploadImgBean upload(String type, byte[] bytes) {
        Map<String, RequestBody> map = new HashMap<>();
        map.put("type", RequestBody.create(MediaType.parse("text/plain"), type));
        return api.upload_file(map, Collections.singletonList(MultipartBody.Part.createFormData("file", "图.png",
                RequestBody.create(MediaType.parse("image/png"), bytes)))).blockingFirst();
    }

    /**
     * Asks for page 1 with up to 100 rows and returns the server's total, so each filter can be
     * checked by a count. Callers pass null for any filter they do not apply.
     */
    private int count(String brand, String town, String village, String search) {
        return api.getcheckorderlist(brand, town, village, search, 1, 100).blockingFirst().getData().getTotal_number();
    }

    /**
     * When submit is true the JSON goes to subcheck, and otherwise it goes to edituser. Both paths
     * send the same string body built by RequestBodyUtils.
     */
    private ResultBean post(boolean submit, JsonObject body) {
        RequestBody b = RequestBodyUtils.getBody(body.toString());
        return (submit ? api.subcheck(b) : api.edituser(b)).blockingFirst();
    }

    @Test
    public void uploadsKeepTheBytesByTypeAndServeThem() throws Exception {
        // Bytes that include zero and 0xff show that the file is stored and served byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 13, 10, (byte) 0xff};
        UploadImgBean up = upload("3", bytes);
        assertEquals(1, up.getCode());
        // The stored record is looked up by the id the upload returned, so type, name and URL are
        // checked as the server kept them.
        CheckApi.StoredFile f = CheckApi.file(server, up.getData().getFile_id());
        assertEquals("3", f.type);
        assertEquals("图.png", f.name);
        try (InputStream in = new URL(f.url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        // Type 7 is refused while 3 and 999 are accepted. An empty file gets a different message
        // even when its type is accepted.
        assertEquals("文件类型错误", upload("7", bytes).getMsg());
        assertEquals("请选择上传文件", upload("999", new byte[0]).getMsg());
    }

    @Test
    public void listsFilterAndUsersNeedEveryField() {
        // The keyword search keeps one of the brands, and town 110101001 has two villages.
        assertEquals(1, api.SearchBrandList("1", "99", "美").blockingFirst().getData().getData_list().size());
        assertEquals(2, api.getvillagelist("110101001", "1", "99").blockingFirst().getData().getData_list().size());
        // The list holds 3 rows unfiltered and 2 for town 110101001. Adding brand 1 and village
        // 110101001001 narrows it to 1, and the search text 0003 matches a single row.
        assertEquals(3, count(null, null, null, null));
        assertEquals(2, count(null, "110101001", null, null));
        assertEquals(1, count("1", "110101001", "110101001001", null));
        assertEquals(1, count(null, null, null, "0003"));

        JsonObject user = new JsonObject();
        user.addProperty("i_u_id", "2");
        user.addProperty("town_sn", "110101002");
        user.addProperty("village_sn", "110101002001");
        user.addProperty("name", "陈女士");
        user.addProperty("brand_id", "1");
        // Without a mobile number the edit is refused as incomplete.
        assertEquals("请输入完整用户信息", post(false, user).getMsg());
        user.addProperty("mobile", "13911110002");
        // Village 110101001001 belongs to town 110101001 (see the count above), so pairing it with
        // town 110101002 is refused.
        user.addProperty("village_sn", "110101001001");
        assertEquals("村不属于所选乡镇", post(false, user).getMsg());
        user.addProperty("village_sn", "110101002001");
        assertEquals(1, post(false, user).getCode());
        // The edited user is found again by name, and the joined brand, town and village names
        // show they were derived from the ids that were sent.
        SearchOrderlistBean.DataBean.DataListBean row =
                api.getcheckorderlist(null, null, null, "陈女士", 1, 100).blockingFirst().getData().getData_list().get(0);
        assertEquals("格力 前门街道草厂社区", row.getBrand_name() + " " + row.getTown_name() + row.getVillage_name());
    }

    @Test
    public void submitNeedsASignatureAndPhotosTransferOnlyTheUser() {
        // Sets every check and debug field to "1", so that only signature and photo rules can
        // refuse the submission.
        JsonObject body = new JsonObject();
        body.addProperty("i_u_id", "1");
        body.addProperty("customer_name", "刘大爷");
        body.addProperty("customer_mobile", "13911110001");
        for (String k : new String[]{"check_one", "check_two", "check_three", "debug_one", "debug_two",
                "debug_three", "debug_four", "debug_five"}) {
            body.addProperty(k, "1");
        }
        String photo = upload("999", new byte[]{1}).getData().getFile_id();
        body.addProperty("inspection_images", photo);
        // A missing sign is refused. A sign holding the id of a type-999 upload is refused with
        // the same message, so the signature must come from a type-998 upload.
        assertEquals("请上传签名", post(true, body).getMsg());
        body.addProperty("sign", photo);
        assertEquals("请上传签名", post(true, body).getMsg());
        body.addProperty("sign", upload("998", new byte[]{2}).getData().getFile_id());
        // inspection_images is a comma-separated list of ids, and a single unknown id refuses the
        // whole submission.
        body.addProperty("inspection_images", photo + ",99");
        assertEquals("照片不存在，请重新上传", post(true, body).getMsg());
        body.addProperty("inspection_images", photo);
        assertEquals(1, post(true, body).getCode());

        JsonObject move = new JsonObject();
        move.addProperty("i_u_id", "2");
        // Reporting user 2 as moved succeeds, while unknown id 42 is refused.
        assertEquals(1, api.ismove(RequestBodyUtils.getBody(move.toString())).blockingFirst().getCode());
        move.addProperty("i_u_id", "42");
        assertEquals("巡检用户不存在", api.ismove(RequestBodyUtils.getBody(move.toString())).blockingFirst().getMsg());
        // Only two records exist: the submitted inspection and then the move, and the move is
        // stored with kind transfer.
        assertEquals(2, CheckApi.inspections(server).size());
        assertEquals("transfer", CheckApi.inspections(server).get(1).getAsJsonObject().get("kind").getAsString());
    }
}
