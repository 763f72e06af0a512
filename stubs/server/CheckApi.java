// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: inspections, and the base lists and uploads they share (towns, villages, brands, areas, upload_file).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.RepairServer.fail;
import static server.RepairServer.ok;

public class CheckApi {

    /** upload_file "type": what the file is. */
    public static final String TYPE_PHOTO = "999", TYPE_SIGN = "998", TYPE_HEAD = "3", TYPE_LICENCE = "2", TYPE_ID = "1";
    private static final List<String> TYPES = Arrays.asList(TYPE_PHOTO, TYPE_SIGN, TYPE_HEAD, TYPE_LICENCE, TYPE_ID);

    /** One uploaded file; url is its address on this server (GET answers the stored bytes). */
    public static class StoredFile {
        public String id;
        public String type;
        public String name;
        public String contentType;
        public String url;
        public String mobile; // who uploaded it
        public byte[] bytes;
    }

    /** The inspection area's state of one server. */
    private static class Data {
        final Map<String, StoredFile> files = new LinkedHashMap<>();
        final JsonArray users = new JsonArray();        // inspected users (user_list rows + inspection_status)
        final JsonArray inspections = new JsonArray();  // submitted inspections and transfers
        int nextFile = 1;
        int nextUser = 1;
    }

    private static final Map<RepairServer, Data> DATA = new WeakHashMap<>();

    /** An uploaded file by its file_id, or null (for other areas, e.g. head_img or licence images). */
    public static StoredFile file(RepairServer s, String fileId) {
        synchronized (s) {
            return fileId == null ? null : DATA.get(s).files.get(fileId.trim());
        }
    }

    /** The submitted inspections and transfers (i_u_id, kind "submit"/"transfer", the submitted fields). */
    public static JsonArray inspections(RepairServer s) {
        synchronized (s) {
            return DATA.get(s).inspections;
        }
    }

    public static void install(RepairServer s) {
        State st = s.state;
        Data d = new Data();
        DATA.put(s, d);
        addUser(d, st, "刘大爷", "13911110001", "1", "110101001", "110101001001");
        addUser(d, st, "陈阿姨", "13911110002", "2", "110101001", "110101001002");
        addUser(d, st, "周先生", "13911110003", "1", "110101002", "110101002001");
        serveFiles(s);

        // multipart: part "type" (999 photo, 998 signature, 3 head image, 2 licence, 1 ID photo) and part "file"
        s.secured("api/Base/upload_file", req -> {
            Map<String, Part> parts = parts(req);
            String type = parts.containsKey("type") ? parts.get("type").text().trim() : "";
            Part file = parts.get("file");
            if (!TYPES.contains(type)) {
                return fail("文件类型错误");
            }
            if (file == null || file.data.length == 0) {
                return fail("请选择上传文件");
            }
            synchronized (s) {
                StoredFile f = new StoredFile();
                f.id = String.valueOf(d.nextFile++);
                f.type = type;
                f.name = file.filename;
                f.contentType = file.contentType == null ? "application/octet-stream" : file.contentType;
                f.url = s.url() + "files/" + f.id;
                f.mobile = req.account.mobile;
                f.bytes = file.data;
                d.files.put(f.id, f);
                JsonObject data = new JsonObject();
                data.addProperty("file_id", f.id);
                data.addProperty("url", f.url);
                return ok("上传成功", data);
            }
        });

        // page, number, search_val (part of the name)
        s.open("api/Base/brand_list", req -> {
            String search = req.param("search_val", "");
            return ok("", page(req, filter(st.brands, b -> str(b, "name").contains(search)), null));
        });
        s.open("api/Base/area_list", req -> ok("", page(req, st.areas, null)));
        s.secured("api/engineer/Inspection/town_list", req -> ok("", page(req, st.towns, null)));
        s.secured("api/engineer/Inspection/village_list", req -> {
            String town = req.param("town_sn", "");
            if (town.isEmpty()) {
                return fail("请先选择所属乡镇");
            }
            return ok("", page(req, filter(st.villages, v -> str(v, "town_sn").equals(town)), null));
        });

        // filters brand_id, town_sn, village_sn and search_val (name or mobile); total_number counts all matches
        s.secured("api/engineer/Inspection/user_list", req -> {
            String brand = req.param("brand_id", "");
            String town = req.param("town_sn", "");
            String village = req.param("village_sn", "");
            String search = req.param("search_val", "").trim();
            synchronized (s) {
                JsonArray found = filter(d.users, u -> (brand.isEmpty() || str(u, "brand_id").equals(brand))
                        && (town.isEmpty() || str(u, "town_sn").equals(town))
                        && (village.isEmpty() || str(u, "village_sn").equals(village))
                        && (str(u, "name").contains(search) || str(u, "mobile").contains(search)));
                return ok("", page(req, found, found.size()));
            }
        });

        // {"town_sn","village_sn","name","mobile","brand_id"}
        s.secured("api/engineer/Inspection/user_add", req -> {
            synchronized (s) {
                String error = checkUser(st, req);
                if (error != null) {
                    return fail(error);
                }
                addUser(d, st, req.param("name").trim(), req.param("mobile").trim(), req.param("brand_id"),
                        req.param("town_sn"), req.param("village_sn"));
                return ok("添加成功", null);
            }
        });

        // the user_add fields plus "i_u_id"
        s.secured("api/engineer/Inspection/user_edit", req -> {
            synchronized (s) {
                JsonObject u = user(d, req.param("i_u_id"));
                if (u == null) {
                    return fail("巡检用户不存在");
                }
                String error = checkUser(st, req);
                if (error != null) {
                    return fail(error);
                }
                setUser(u, st, req.param("name").trim(), req.param("mobile").trim(), req.param("brand_id"),
                        req.param("town_sn"), req.param("village_sn"));
                return ok("修改成功", null);
            }
        });

        // the 19 fields of BeginCheckSubActivity.UpLoad; sign and inspection_images are file ids
        s.secured("api/engineer/Inspection/inspection_submit", req -> {
            synchronized (s) {
                JsonObject u = user(d, req.param("i_u_id"));
                if (u == null) {
                    return fail("巡检用户不存在");
                }
                if (req.param("customer_name", "").trim().isEmpty()) {
                    return fail("请输入姓名");
                }
                if (req.param("customer_mobile", "").trim().isEmpty()) {
                    return fail("请输入联系方式");
                }
                StoredFile sign = d.files.get(req.param("sign", ""));
                if (sign == null || !sign.type.equals(TYPE_SIGN)) {
                    return fail("请上传签名");
                }
                String images = req.param("inspection_images", "");
                if (images.isEmpty()) {
                    return fail("请上传照片");
                }
                for (String id : images.split(",")) {
                    StoredFile f = d.files.get(id.trim());
                    if (f == null || !f.type.equals(TYPE_PHOTO)) {
                        return fail("照片不存在，请重新上传");
                    }
                }
                for (String k : new String[]{"check_one", "check_two", "check_three", "debug_one", "debug_two",
                        "debug_three", "debug_four", "debug_five"}) {
                    if (!req.param(k, "").equals("0") && !req.param(k, "").equals("1")) {
                        return fail("请完成所有选择");
                    }
                }
                JsonObject record = req.json.deepCopy();
                record.addProperty("kind", "submit");
                record.addProperty("engineer_mobile", req.account.mobile);
                record.addProperty("create_time", System.currentTimeMillis() / 1000);
                d.inspections.add(record);
                u.addProperty("inspection_status", "1");
                return ok("提交成功", null);
            }
        });

        // {"i_u_id"}: the unit has been moved away, no inspection
        s.secured("api/engineer/Inspection/inspection_transfer", req -> {
            synchronized (s) {
                JsonObject u = user(d, req.param("i_u_id"));
                if (u == null) {
                    return fail("巡检用户不存在");
                }
                JsonObject record = new JsonObject();
                record.addProperty("i_u_id", str(u, "id"));
                record.addProperty("kind", "transfer");
                record.addProperty("engineer_mobile", req.account.mobile);
                record.addProperty("create_time", System.currentTimeMillis() / 1000);
                d.inspections.add(record);
                u.addProperty("inspection_status", "2");
                return ok("提交成功", null);
            }
        });
    }

    // ---- inspected users

    private static String checkUser(State st, Request req) {
        for (String k : new String[]{"town_sn", "village_sn", "name", "mobile", "brand_id"}) {
            if (req.param(k, "").trim().isEmpty()) {
                return "请输入完整用户信息";
            }
        }
        if (find(st.brands, "id", req.param("brand_id")) == null) {
            return "品牌不存在";
        }
        if (find(st.towns, "town_sn", req.param("town_sn")) == null) {
            return "乡镇不存在";
        }
        JsonObject v = find(st.villages, "village_sn", req.param("village_sn"));
        if (v == null || !str(v, "town_sn").equals(req.param("town_sn"))) {
            return "村不属于所选乡镇";
        }
        return null;
    }

    private static void addUser(Data d, State st, String name, String mobile, String brand, String town, String village) {
        JsonObject u = new JsonObject();
        u.addProperty("id", String.valueOf(d.nextUser++));
        u.addProperty("inspection_status", "0"); // 0 not inspected, 1 inspected, 2 moved away
        setUser(u, st, name, mobile, brand, town, village);
        d.users.add(u);
    }

    private static void setUser(JsonObject u, State st, String name, String mobile, String brand, String town,
                                String village) {
        u.addProperty("name", name);
        u.addProperty("mobile", mobile);
        u.addProperty("brand_id", brand);
        u.addProperty("brand_name", str(find(st.brands, "id", brand), "name"));
        u.addProperty("town_sn", town);
        u.addProperty("town_name", str(find(st.towns, "town_sn", town), "town_name"));
        u.addProperty("village_sn", village);
        u.addProperty("village_name", str(find(st.villages, "village_sn", village), "village_name"));
    }

    private static JsonObject user(Data d, String id) {
        return find(d.users, "id", id);
    }

    // ---- lists

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o == null || !o.has(key) || o.get(key).isJsonNull() ? "" : o.get(key).getAsString();
    }

    private static JsonArray filter(JsonArray list, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            if (keep.test(e.getAsJsonObject())) {
                out.add(e);
            }
        }
        return out;
    }

    /** {"data_list":[one page]} (+ "total_number" when given); page from 1, number rows a page (default 20). */
    private static JsonObject page(Request req, JsonArray list, Integer total) {
        int number = Math.max(1, req.intParam("number", 20));
        int from = (Math.max(1, req.intParam("page", 1)) - 1) * number;
        JsonArray rows = new JsonArray();
        for (int i = from; i < list.size() && i < from + number; i++) {
            rows.add(list.get(i).deepCopy());
        }
        JsonObject data = new JsonObject();
        if (total != null) {
            data.addProperty("total_number", total);
        }
        data.add("data_list", rows);
        return data;
    }

    // ---- files

    /** One part of a multipart/form-data body. */
    private static class Part {
        String filename;
        String contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final Pattern TYPE = Pattern.compile("(?im)^content-type:\\s*(.+)$");

    private static Map<String, Part> parts(Request req) {
        Map<String, Part> parts = new LinkedHashMap<>();
        String ct = req.contentType == null ? "" : req.contentType;
        int at = ct.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        String boundary = "--" + ct.substring(at + 9).split(";")[0].replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so indexes are byte offsets
        String all = new String(req.body, StandardCharsets.ISO_8859_1);
        int pos = all.indexOf(boundary);
        while (pos >= 0 && !all.startsWith("--", pos + boundary.length())) {
            int start = all.indexOf("\r\n", pos) + 2;
            int end = all.indexOf("\r\n" + boundary, start);
            int split = all.indexOf("\r\n\r\n", start);
            if (end < 0 || split < 0 || split > end) {
                break;
            }
            String head = new String(all.substring(start, split).getBytes(StandardCharsets.ISO_8859_1),
                    StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(";" + head);
            if (name.find()) {
                Part p = new Part();
                Matcher fn = FILENAME.matcher(head);
                p.filename = fn.find() ? fn.group(1) : null;
                Matcher type = TYPE.matcher(head);
                p.contentType = type.find() ? type.group(1).trim() : null;
                p.data = all.substring(split + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                parts.put(name.group(1), p);
            }
            pos = end + 2;
        }
        return parts;
    }

    /**
     * Serves GET files/<file_id> with the stored bytes. RepairServer's routes answer JSON only, so the bytes are
     * served by a context of their own.
     */
    private static void serveFiles(RepairServer s) {
        s.context("/files/", ex -> {
            StoredFile file = file(s, ex.getRequestURI().getPath().substring("/files/".length()));
            if (file == null) {
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            ex.getResponseHeaders().set("Content-Type", file.contentType);
            ex.sendResponseHeaders(200, file.bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(file.bytes);
            }
        });
    }
}
