// Stands in for the server's notice, contacts, staff and own-profile endpoints behind HospitalApi.
package backend;

import static backend.HospitalBackend.orNone;
import static backend.HospitalBackend.param;
import static backend.HospitalBackend.rows;
import static backend.HospitalBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Areas, hospitals, departments, staff and notices from backend-people.json, kept in memory.
 * The logged-in user's own record is the person whose phone is the session's username.
 */
public class PeopleEndpoints {

    private final HospitalBackend backend;
    private final JsonObject data;
    /** Feedback as it arrived. */
    public final List<JsonObject> feedback = new ArrayList<>();
    private int nextId = 100;

    public PeopleEndpoints(HospitalBackend backend) throws Exception {
        this.backend = backend;
        data = HospitalBackend.load("/backend-people.json");
        backend.route("api-public/zyjg/sys/notice/query", this::queryNotice);
        backend.route("api-public/zyjg/sys/notice/add", this::addNotice);
        backend.route("api-public/zyjg/area/List", this::areaList);
        backend.route("api-public/zyjg/getHospitalList", this::hospitalList);
        backend.route("api-public/zyjg/getKslList", this::kslList);
        backend.route("api-public/zyjg/userInvalid/allContacts", this::allContacts);
        backend.route("api-public/zyjg/userInvalid/contactsWithinHospital", this::contactsWithinHospital);
        backend.route("api-public/zyjg/userInvalid/contactsWithin", this::contactsWithin);
        backend.route("api-public/zyjg/userInvalid/addressOrganization", this::addressOrganization);
        backend.route("api-public/zyjg/userInvalid/addressDetails", this::addressDetails);
        backend.route("api-public/zyjg/personMaintain/getPersonList", this::getPersonList);
        backend.route("api-public/zyjg/personMaintain/addPerson", this::addPerson);
        backend.route("api-public/zyjg/personMaintain/updatePerson", this::updatePerson);
        backend.route("api-public/zyjg/personMaintain/removePersonById", this::removePersonById);
        backend.route("api-account/zyjg/sys/userPhoto", this::userPhoto);
        backend.route("api-account/jsyb/changePhone", this::changePhone);
        backend.route("api-account/zyjg/updateUserKs", this::updateUserKs);
        backend.route("api-account/zyjg/appOpinion/feedback", this::feedback);
    }

    private List<JsonObject> all(String name) {
        return rows(data.getAsJsonArray(name));
    }



    /** Rows of a list whose field holds the keyword (every row for an empty keyword). */
    private List<JsonObject> find(String list, String field, String keyword, Predicate<JsonObject> also) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all(list)) {
            if (text(o, field).contains(keyword) && also.test(o)) {
                rows.add(o);
            }
        }
        return rows;
    }

    private JsonObject person(String id) throws HospitalBackend.Failure {
        for (JsonObject o : all("people")) {
            if (text(o, "id").equals(id)) {
                return o;
            }
        }
        throw new HospitalBackend.Failure(0, "该人员不存在");
    }

    /** The logged-in user's own record. */
    private JsonObject me(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        for (JsonObject o : all("people")) {
            if (text(o, "phone").equals(username)) {
                return o;
            }
        }
        throw new HospitalBackend.Failure(0, "该账号不存在");
    }

    private JsonObject row(String list, String key, String value) {
        for (JsonObject o : all(list)) {
            if (text(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** People grouped under their departments' names (in each of several), in list order. */
    private static List<JsonObject> grouped(List<JsonObject> people) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : people) {
            for (String top : (text(o, "ksmc").isEmpty() ? "医保办" : text(o, "ksmc")).split(",")) {
                groups.computeIfAbsent(top, k -> new JsonArray()).add(o);
            }
        }
        List<JsonObject> list = new ArrayList<>();
        for (Map.Entry<String, JsonArray> g : groups.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("topName", g.getKey());
            group.add("list", g.getValue());
            list.add(group);
        }
        return list;
    }


    /** Notices the user published or whose range (area, hospital, department) holds the user, newest first. */
    private Object queryNotice(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        List<String> ks = Arrays.asList(text(me, "ksdm").split(","));
        return new HospitalBackend.Page(find("notices", "title", "", n ->
                text(n, "createBy").equals(text(me, "phone"))
                        || "0".equals(text(n, "rangeType")) && text(n, "areaId").equals(text(me, "fgfjdm"))
                        || "1".equals(text(n, "rangeType")) && text(n, "yljgId").equals(text(me, "yljgdm"))
                        || "2".equals(text(n, "rangeType")) && ks.contains(text(n, "ksId"))), params);
    }

    private Object addNotice(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        JsonObject notice = JsonParser.parseString(param(params, "body")).getAsJsonObject();
        if (text(notice, "title").trim().isEmpty()) {
            throw new HospitalBackend.Failure(0, "请输入标题");
        }
        if (text(notice, "text").trim().isEmpty()) {
            throw new HospitalBackend.Failure(0, "请输入内容");
        }
        // A scope the screen fixes to the user's own (a hospital user's area and hospital) comes without ids.
        if (text(notice, "areaId").isEmpty()) {
            notice.addProperty("areaId", text(me, "fgfjdm"));
        }
        if (text(notice, "yljgId").isEmpty() && !"0".equals(text(notice, "rangeType"))) {
            notice.addProperty("yljgId", text(me, "yljgdm"));
        }
        if (row("areas", "fgfjdm", text(notice, "areaId")) == null) {
            throw new HospitalBackend.Failure(0, "请选择发布范围");
        }
        synchronized (this) {
            notice.addProperty("id", "N" + nextId++);
        }
        notice.addProperty("createName", text(me, "name"));
        notice.addProperty("createBy", text(me, "phone"));
        notice.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        JsonArray notices = new JsonArray();
        notices.add(notice);
        notices.addAll(data.getAsJsonArray("notices"));
        data.add("notices", notices);
        return null;
    }

    /** Areas by name; the contacts tab asks with a type, the release scope without. */
    private Object areaList(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        return new HospitalBackend.Page(find("areas", "fgfjmc", param(params, "fgfjmc"), a -> true), params);
    }

    /** An area's (without fgfjdm the user's own area's) hospitals by name; each row also names its area. */
    private Object hospitalList(Map<String, String> params) throws HospitalBackend.Failure {
        String area = params.containsKey("fgfjdm") ? param(params, "fgfjdm") : text(me(params), "fgfjdm");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : find("hospitals", "yljgmc", param(params, "yljgmc"), h -> text(h, "fgfjdm").equals(area))) {
            JsonObject r = h.deepCopy();
            r.addProperty("fgfjmc", text(row("areas", "fgfjdm", text(h, "fgfjdm")), "fgfjmc"));
            rows.add(r);
        }
        return new HospitalBackend.Page(rows, params);
    }

    /**
     * Departments by name: of the hospital asked for, or (without yljgdm) of the user's own
     * hospital, marked isSelect where the user belongs when selection is "1".
     */
    private Object kslList(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        String hospital = params.containsKey("yljgdm") ? param(params, "yljgdm") : text(me, "yljgdm");
        List<String> mine = Arrays.asList(text(me, "ksdm").split(","));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : find("departments", "ksmc", param(params, "ksmc"), d -> text(d, "yljgdm").equals(hospital))) {
            JsonObject r = d.deepCopy();
            r.addProperty("isSelect", "1".equals(params.get("selection")) && mine.contains(text(d, "ksdm")) ? 1 : 0);
            rows.add(r);
        }
        return new HospitalBackend.Page(rows, params);
    }

    /** All staff whose name or phone holds the keyword. */
    private Object allContacts(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        String name = param(params, "name");
        return new HospitalBackend.Page(find("people", "name", "", o -> text(o, "name").contains(name) || text(o, "phone").contains(name)), params);
    }

    private Object contactsWithinHospital(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        return grouped(orNone(find("people", "name", param(params, "name"), o -> text(o, "yljgdm").equals(param(params, "yljgdm")))));
    }

    private Object contactsWithin(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        return grouped(orNone(find("people", "name", param(params, "name"), o -> text(o, "yljgdm").equals(param(params, "yljgdm"))
                && Arrays.asList(text(o, "ksdm").split(",")).contains(param(params, "ksdm")))));
    }

    /** Departments by name: of the user's hospital, or of the user's area's hospitals. */
    private Object addressOrganization(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        return orNone(find("departments", "ksmc", param(params, "ksmc"), d -> text(me, "yljgdm").isEmpty()
                ? text(row("hospitals", "yljgdm", text(d, "yljgdm")), "fgfjdm").equals(text(me, "fgfjdm"))
                : text(d, "yljgdm").equals(text(me, "yljgdm"))));
    }

    private Object addressDetails(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        return person(param(params, "id"));
    }

    /** The staff of the user's hospital by name, grouped by department. */
    private Object getPersonList(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        return grouped(orNone(find("people", "name", param(params, "name"), o -> text(o, "yljgdm").equals(text(me, "yljgdm")))));
    }

    /** Keeps an uploaded picture (the multipart body's photo part) and gives its address on the stand-in. */
    private String upload(Map<String, String> params, String folder, String id) throws HospitalBackend.Failure {
        byte[] photo = HospitalBackend.part(params, "photo");
        if (photo == null) {
            throw new HospitalBackend.Failure(0, "请上传图片");
        }
        return backend.serve(folder + "/" + id + "_" + System.nanoTime() + ".JPEG", photo);
    }

    private void checkPhone(String phone, JsonObject self) throws HospitalBackend.Failure {
        if (!phone.matches("1\\d{10}")) {
            throw new HospitalBackend.Failure(0, "手机号码格式不正确");
        }
        for (JsonObject o : all("people")) {
            if (o != self && text(o, "phone").equals(phone)) {
                throw new HospitalBackend.Failure(0, "该手机号已被使用");
            }
        }
    }

    private Object addPerson(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        if (param(params, "realname").isEmpty() || param(params, "idCard").isEmpty() || param(params, "ksdm").isEmpty()) {
            throw new HospitalBackend.Failure(0, "人员信息不完整");
        }
        checkPhone(param(params, "username"), null);
        JsonObject person = new JsonObject();
        synchronized (this) {
            person.addProperty("id", "P" + nextId++);
        }
        person.addProperty("name", param(params, "realname"));
        person.addProperty("phone", param(params, "username"));
        person.addProperty("type", param(params, "userRole"));
        for (String field : new String[]{"fgfjdm", "fgfjmc", "yljgdm", "yljgmc", "province", "city", "area"}) {
            person.add(field, me.get(field));
        }
        person.addProperty("ksdm", param(params, "ksdm"));
        person.addProperty("ksmc", param(params, "ksmc"));
        person.addProperty("email", param(params, "email"));
        person.addProperty("landline", param(params, "telephone"));
        person.addProperty("sfzh", param(params, "idCard"));
        person.addProperty("bq", "");
        person.addProperty("headIco", upload(params, "person", text(person, "id")));
        data.getAsJsonArray("people").add(person);
        return null;
    }

    /** Changes a member of the user's own hospital. */
    private JsonObject member(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject person = person(param(params, "id"));
        if (!text(person, "yljgdm").equals(text(me(params), "yljgdm"))) {
            throw new HospitalBackend.Failure(0, "无权维护该人员");
        }
        return person;
    }

    private Object updatePerson(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject person = member(params);
        checkPhone(param(params, "username"), person);
        String[][] fields = {{"userRole", "type"}, {"ksdm", "ksdm"}, {"ksmc", "ksmc"}, {"username", "phone"}, {"telephone", "landline"}};
        for (String[] field : fields) {
            if (params.containsKey(field[0])) {
                person.addProperty(field[1], params.get(field[0]));
            }
        }
        return null;
    }

    private Object removePersonById(Map<String, String> params) throws HospitalBackend.Failure {
        data.getAsJsonArray("people").remove(member(params));
        return null;
    }

    /** The new avatar's address in the user's record and login user, which is the reply. */
    private Object userPhoto(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        String path = upload(params, "head", text(me, "id"));
        me.addProperty("headIco", path);
        JsonObject user = backend.account(text(me, "phone")).getAsJsonObject("loginUser");
        user.addProperty("photo", path);
        return user;
    }

    /** A new phone number, proven by the code the SMS service sent to it, becomes the login name. */
    private Object changePhone(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        String phone = param(params, "username");
        checkPhone(phone, me);
        if (!param(params, "code").equals(backend.sms.get(phone))) {
            throw new HospitalBackend.Failure(0, "验证码错误");
        }
        backend.sms.remove(phone);
        JsonObject account = backend.account(text(me, "phone"));
        account.addProperty("username", phone);
        account.getAsJsonObject("loginUser").addProperty("username", phone);
        account.getAsJsonObject("loginUser").addProperty("telephone", phone);
        me.addProperty("phone", phone);
        return null;
    }

    /** The user's departments (codes and names comma-joined), which must be of the user's hospital. */
    private Object updateUserKs(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        if (param(params, "ksdm").isEmpty()) {
            throw new HospitalBackend.Failure(0, "请选择科室");
        }
        for (String ks : param(params, "ksdm").split(",")) {
            JsonObject d = row("departments", "ksdm", ks);
            if (d == null || !text(d, "yljgdm").equals(text(me, "yljgdm"))) {
                throw new HospitalBackend.Failure(0, "科室不存在");
            }
        }
        me.addProperty("ksdm", param(params, "ksdm"));
        me.addProperty("ksmc", param(params, "ksmc"));
        JsonObject user = backend.account(text(me, "phone")).getAsJsonObject("loginUser");
        user.addProperty("ksdm", param(params, "ksdm"));
        user.addProperty("ksmc", param(params, "ksmc"));
        return null;
    }

    /** Keeps an opinion (with its picture when one is sent); the content is required. */
    private Object feedback(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject me = me(params);
        if (param(params, "content").trim().isEmpty()) {
            throw new HospitalBackend.Failure(0, "请输入反馈内容");
        }
        JsonObject opinion = new JsonObject();
        for (String field : new String[]{"title", "content", "phoneModel", "appVersion", "systemVersion"}) {
            opinion.addProperty(field, param(params, field));
        }
        opinion.addProperty("phone", text(me, "phone"));
        if (param(params, "body").contains("name=\"photo\"")) {
            opinion.addProperty("photo", upload(params, "feedback", text(me, "id")));
        }
        synchronized (feedback) {
            feedback.add(opinion);
        }
        return null;
    }
}
