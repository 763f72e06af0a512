// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: profile, head image, real name and licences.
// Account fields used: head_img (the image's address), true_name, id_sn, authentication_status ("0" none,
// "1" under review, "2" done) and licence_type ("0" none, "1" person, "2" enterprise). Each engineer's licences
// and real-name photos are kept here, by mobile.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

public class ProfileApi {

    public static void install(RepairServer s) {
        State st = s.state;
        Map<String, JsonArray> licences = new HashMap<>(); // by mobile: {ul_id, type, brand_id, brand_name, area_sn, area_name, check_status, licence_imgs}
        Map<String, JsonObject> idPhotos = new HashMap<>(); // by mobile: the real-name photos' addresses
        int[] nextId = {1};

        // {"head_img": file id of an upload}
        s.secured("api/Base/head_img", req -> {
            String url = fileUrl(s, req, req.param("head_img"));
            if (url == null) {
                return fail("请上传头像");
            }
            synchronized (st) {
                req.account.head_img = url;
            }
            return ok("上传成功", null);
        });

        // {"true_name","id_sn","id_card_front","id_card_back","id_card_hand"} (the photos as file ids):
        // the status becomes "1" (under review)
        s.secured("api/engineer/User/authentication", req -> {
            State.Account a = req.account;
            String name = req.param("true_name", "").trim();
            String idSn = req.param("id_sn", "").trim();
            JsonObject photos = new JsonObject();
            for (String key : new String[]{"id_card_front", "id_card_back", "id_card_hand"}) {
                photos.addProperty(key, fileUrl(s, req, req.param(key)));
            }
            synchronized (st) {
                if ("2".equals(a.authentication_status)) {
                    return fail("您已经进行过实名认证");
                }
                if ("1".equals(a.authentication_status)) {
                    return fail("实名认证审核中，请稍后");
                }
                if (name.isEmpty()) {
                    return fail("请输入真实姓名");
                }
                if (!idSn.matches("\\d{17}[\\dXx]")) {
                    return fail("身份证号格式不正确");
                }
                for (Map.Entry<String, JsonElement> e : photos.entrySet()) {
                    if (e.getValue().isJsonNull()) {
                        return fail("请上传对应图片");
                    }
                }
                a.true_name = name;
                a.id_sn = idSn.toUpperCase();
                a.authentication_status = "1";
                idPhotos.put(a.mobile, photos);
            }
            return ok("提交成功", null);
        });

        s.secured("api/engineer/User/licence_list", req -> {
            JsonObject data = new JsonObject();
            synchronized (st) {
                data.add("data_list", licences.getOrDefault(req.account.mobile, new JsonArray()).deepCopy());
            }
            return ok("", data);
        });

        // {"id": ul_id}; deleting the last licence sets the licence type back to "0"
        s.secured("api/engineer/User/licence_delete", req -> {
            String id = req.param("id", "");
            synchronized (st) {
                JsonArray mine = licences.getOrDefault(req.account.mobile, new JsonArray());
                for (int i = 0; i < mine.size(); i++) {
                    if (mine.get(i).getAsJsonObject().get("ul_id").getAsString().equals(id)) {
                        mine.remove(i);
                        if (mine.size() == 0) {
                            req.account.licence_type = "0";
                        }
                        return ok("删除成功", null);
                    }
                }
            }
            return fail("资质不存在");
        });

        // {"brand_ids":"b1,b2","licences":"p1,p2#p3,p4","type":..}: one licence a brand, with the brand's group of
        // file ids. AddPersonCertificatesActivity sends type "2" (two photos a brand: a person licence),
        // AddEnterpriseCertificatesActivity type "1" (one photo a brand: an enterprise licence).
        s.secured("api/engineer/User/licence", req -> {
            String kind = "1".equals(req.param("type")) ? "2" : "1";
            String[] brandIds = req.param("brand_ids", "").split(",", -1);
            String[] groups = req.param("licences", "").split("#", -1);
            JsonArray added = new JsonArray();
            for (int i = 0; i < brandIds.length; i++) {
                String[] ids = i < groups.length ? groups[i].split(",", -1) : new String[0];
                JsonArray imgs = new JsonArray();
                for (String id : ids) {
                    String url = fileUrl(s, req, id);
                    if (url != null) {
                        imgs.add(url);
                    }
                }
                if (imgs.size() < ("1".equals(kind) ? 2 : 1)) {
                    return fail("请上传对应图片");
                }
                JsonObject brand = find(st.brands, "id", brandIds[i]);
                if (brand == null) {
                    return fail("选择对应品牌");
                }
                added.add(licence(brand, null, imgs));
            }
            return add(st, licences, nextId, req.account, kind, added);
        });

        // {"type":"2","area_sn","brand_id","licences": one file id}: an enterprise licence
        s.secured("api/engineer/User/licence_add", req -> {
            String url = fileUrl(s, req, req.param("licences"));
            if (url == null) {
                return fail("请上传对应图片");
            }
            JsonObject brand = find(st.brands, "id", req.param("brand_id", ""));
            if (brand == null) {
                return fail("选择对应品牌");
            }
            JsonObject area = find(st.areas, "area_sn", req.param("area_sn", ""));
            if (area == null) {
                return fail("选择对应区域");
            }
            JsonArray imgs = new JsonArray();
            imgs.add(url);
            JsonArray added = new JsonArray();
            added.add(licence(brand, area, imgs));
            return add(st, licences, nextId, req.account, "2", added);
        });
    }

    /** Adds new licences of one kind ("1" person, "2" enterprise); the account's licence type becomes that kind. */
    private static JsonObject add(State st, Map<String, JsonArray> licences, int[] nextId, State.Account a, String kind,
                                  JsonArray added) {
        synchronized (st) {
            JsonArray mine = licences.computeIfAbsent(a.mobile, k -> new JsonArray());
            if (mine.size() > 0 && !kind.equals(a.licence_type)) {
                return fail("1".equals(a.licence_type) ? "您已进行个人资质认证" : "您已进行企业资质认证");
            }
            for (JsonElement e : added) {
                JsonObject l = e.getAsJsonObject();
                l.addProperty("ul_id", String.valueOf(nextId[0]++));
                l.addProperty("type", kind);
                mine.add(l);
            }
            a.licence_type = kind;
        }
        return ok("提交成功", null);
    }

    private static JsonObject licence(JsonObject brand, JsonObject area, JsonArray imgs) {
        JsonObject l = new JsonObject();
        l.add("brand_id", brand.get("id"));
        l.add("brand_name", brand.get("name"));
        l.addProperty("area_sn", area == null ? "" : area.get("area_sn").getAsString());
        l.addProperty("area_name", area == null ? "" : area.get("area_name").getAsString());
        l.addProperty("check_status", 1);
        l.addProperty("check_remark", "");
        l.add("licence_imgs", imgs);
        return l;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The address of a file this engineer uploaded (CheckApi's upload_file), or null when there is none. */
    private static String fileUrl(RepairServer s, Request req, String fileId) {
        CheckApi.StoredFile f = CheckApi.file(s, fileId);
        return f == null || !f.mobile.equals(req.account.mobile) ? null : f.url;
    }
}
