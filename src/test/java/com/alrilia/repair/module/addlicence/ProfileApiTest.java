/*
 * Calls the server's profile endpoints directly through the app's Retrofit API, as the logged-in
 * seeded engineer, and checks the message each answer carries. It also checks the account fields
 * the server changes. setUp puts authentication and licence status back to "0". Tests set these
 * fields on the server's own account object to reach states that would otherwise need an approval
 * step. upload returns the file ids that later requests refer to. post builds a flat JSON body
 * from key/value pairs and picks the endpoint by name.
 */
package com.alrilia.repair.module.addlicence;

import static org.junit.Assert.assertEquals;

import com.alrilia.repair.AppRun;
import com.alrilia.repair.module.addlicence.bean.LicencelistBean;
import com.alrilia.repair.net.RequestBodyUtils;
import com.alrilia.repair.net.RetrofitApi;
import com.alrilia.repair.net.TLRetrofitFactory;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.RepairServer;
import server.State;

/** The server's rules the profile jobs rest on: status moves, uploads' ids, licence add and delete. */
@RunWith(RobolectricTestRunner.class)
public class ProfileApiTest {

    private RepairServer server;
    private RetrofitApi api;
    /**
     * The server's live account record: reading it shows what requests changed, and assigning to
     * it changes what the server sees next.
     */
    private State.Account me;

    @Before
    public void setUp() throws Exception {
        server = AppRun.server();
        AppRun.login(server);
        api = TLRetrofitFactory.getInstance().buildGsonRetrofit().createService(RetrofitApi.class);
        me = server.state.account(AppRun.PHONE);
        // Both reset so each test starts unverified and with no licence, whatever the seeded
        // account held.
        me.authentication_status = "0";
        me.licence_type = "0";
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The "type" part tags the upload's use; the tests use "1" for ID photos, "2" for licence
     * photos and "3" for the head image. Returns the id the server gave the file.
     */
    private String upload(String type) {
        RequestBody file = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        return api.upload_file(Collections.singletonMap("type", RequestBody.create(MediaType.parse("text/plain"), type)),
                Collections.singletonList(MultipartBody.Part.createFormData("file", "a.png", file)))
                .blockingFirst().getData().getFile_id();
    }

    /**
     * keyValues are read in pairs, e.g. ("id", "5") gives {"id":"5"}; every value is sent as a
     * string.
     */
    private String post(String path, String... keyValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.addProperty(keyValues[i], keyValues[i + 1]);
        }
        RequestBody body = RequestBodyUtils.getBody(o.toString());
        // Any name not listed, such as "licence_delete", goes to deletelicence.
        switch (path) {
            case "authentication":
                return api.realname(body).blockingFirst().getMsg();
            case "head_img":
                return api.uploadhead(body).blockingFirst().getMsg();
            case "licence":
                return api.getlicence(body).blockingFirst().getMsg();
            case "licence_add":
                return api.newgetlicence(body).blockingFirst().getMsg();
            default:
                return api.deletelicence(body).blockingFirst().getMsg();
        }
    }

    private List<LicencelistBean.DataBean.DataListBean> licences() {
        return api.getlicencelist().blockingFirst().getData().getData_list();
    }

    @Test
    public void realNameAndHeadImageNeedOwnUploadsAndMoveTheStatus() {
        // Four separate uploads, so each photo has its own id.
        String front = upload("1"), back = upload("1"), hand = upload("1"), head = upload("3");
        // id_card_hand is left out, so the server asks for the missing picture.
        assertEquals("请上传对应图片", post("authentication", "true_name", "周五", "id_sn", "11010119900101123X",
                "id_card_front", front, "id_card_back", back));
        // All three photos are present but the ID number is malformed, so the answer is the format
        // message.
        assertEquals("身份证号格式不正确", post("authentication", "true_name", "周五", "id_sn", "1234",
                "id_card_front", front, "id_card_back", back, "id_card_hand", hand));
        assertEquals("提交成功", post("authentication", "true_name", "周五", "id_sn", "11010119900101123X",
                "id_card_front", front, "id_card_back", back, "id_card_hand", hand));
        // A successful submission puts the account under review ("1").
        assertEquals("1", me.authentication_status);
        // While the status is "1", a repeat submission is refused with the under-review message.
        assertEquals("实名认证审核中，请稍后", post("authentication", "true_name", "周五", "id_sn", "11010119900101123X",
                "id_card_front", front, "id_card_back", back, "id_card_hand", hand));
        // Set by hand to the approved state, which no endpoint here reaches.
        me.authentication_status = "2";
        assertEquals("您已经进行过实名认证", post("authentication", "true_name", "周五", "id_sn", "11010119900101123X",
                "id_card_front", front, "id_card_back", back, "id_card_hand", hand));

        // "9999" was never issued by upload, so it counts as no head image.
        assertEquals("请上传头像", post("head_img", "head_img", "9999"));
        assertEquals("上传成功", post("head_img", "head_img", head));
        // The stored head image is the server URL plus "files/" and the file id.
        assertEquals(server.url() + "files/" + head, me.head_img);
    }

    @Test
    public void licenceTypeFollowsWhatWasAddedAndDeleted() {
        String a = upload("2"), b = upload("2"), c = upload("2");
        // Area "999999" is unknown to the server, so it asks for an area; the next call passes a
        // known area with an empty brand.
        assertEquals("选择对应区域", post("licence_add", "type", "2", "area_sn", "999999", "brand_id", "1", "licences", a));
        assertEquals("选择对应品牌", post("licence_add", "type", "2", "area_sn", "110101", "brand_id", "", "licences", a));
        // An added enterprise licence sets licence_type to "2".
        assertEquals("提交成功", post("licence_add", "type", "2", "area_sn", "110101", "brand_id", "2", "licences", a));
        assertEquals("2", me.licence_type);
        // Once the type is "2", the licence endpoint refuses with the enterprise message and adds
        // nothing; the list below still has one row.
        assertEquals("您已进行企业资质认证", post("licence", "type", "2", "brand_ids", "1", "licences", b + "," + c));
        List<LicencelistBean.DataBean.DataListBean> list = licences();
        assertEquals(1, list.size());
        // The row resolves brand id "2" to 美的 and area "110101" to 东城区, shows check status 1, and
        // lists the image as the server URL plus "files/" and the file id.
        assertEquals("美的 东城区 1 " + server.url() + "files/" + a, list.get(0).getBrand_name() + " "
                + list.get(0).getArea_name() + " " + list.get(0).getCheck_status() + " " + list.get(0).getLicence_imgs().get(0));
        // A second delete of the same id reports that the licence does not exist, and with no
        // licence left the type falls back to "0".
        assertEquals("删除成功", post("licence_delete", "id", list.get(0).getUl_id()));
        assertEquals("资质不存在", post("licence_delete", "id", list.get(0).getUl_id()));
        assertEquals("0", me.licence_type);

        // "#" separates the photo groups of each brand in brand_ids, and "," separates ids within
        // a group. Here the second group holds only a, so the request is refused; with "a,c" it is
        // accepted.
        assertEquals("请上传对应图片", post("licence", "type", "2", "brand_ids", "1,2", "licences", b + "," + c + "#" + a));
        assertEquals("提交成功", post("licence", "type", "2", "brand_ids", "1,2", "licences", b + "," + c + "#" + a + "," + c));
        // A licence from this endpoint sets the personal type "1".
        assertEquals("1", me.licence_type);
        list = licences();
        // Rows come back in brand-id order: 1 (格力), then 2 (美的).
        assertEquals("格力 美的", list.get(0).getBrand_name() + " " + list.get(1).getBrand_name());
        // The second row carries both ids of its group, a and c.
        assertEquals(2, list.get(1).getLicence_imgs().size());
        // AddEnterpriseCertificatesActivity's licence (type "1", a photo a brand) is an enterprise licence
        assertEquals("您已进行个人资质认证", post("licence", "type", "1", "brand_ids", "1", "licences", a));
    }
}
