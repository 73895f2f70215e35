// Stands in for the supervision server's task, ward-round, admission and approval endpoints (HospitalApi).
package backend;

import static backend.HospitalBackend.orNone;
import static backend.HospitalBackend.param;
import static backend.HospitalBackend.rows;
import static backend.HospitalBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Supervision tasks over backend-tasks.json. A task (queryTaskList) holds clock-in records
 * ("clocks", keyed by their own taskId, pointing at the task by spotTaskId) of in-hospital
 * patients. Clock status: 1 to clock in, 2 done, 3 overdue, 4 declared, 5 clock-in exception,
 * 6 entrusted, 7 reported. Each user's spot-check choices (cacheKsData, cacheInvalidData) are kept
 * as a draft until addTask turns them into a task.
 */
public class TaskEndpoints {

    private static final String[] STATUS_NAMES = {"", "待打卡", "已完成", "超时未完成打卡", "已申报", "打卡异常", "已委托", "已举报"};

    private final HospitalBackend backend;
    private final JsonObject data;
    private final JsonArray users;
    /** Per user: the draft's hospital code and, per department code, the chosen patients. */
    private final Map<String, String> draftHospital = new HashMap<>();
    private final Map<String, Map<String, Set<String>>> drafts = new HashMap<>();
    private final List<JsonObject> authHistory = new ArrayList<>();

    public TaskEndpoints(HospitalBackend backend) throws Exception {
        this.backend = backend;
        data = HospitalBackend.load("/backend-tasks.json");
        users = HospitalBackend.load("/backend-seed.json").getAsJsonArray("users");
        backend.route("api-public/zyjg/queryTaskList", this::queryTaskList);
        backend.route("api-public/zyjg/queryTaskDetailList", this::queryTaskDetailList);
        backend.route("api-public/zyjg/userInvalid/getTaskListById", this::getTaskListById);
        backend.route("api-public/zyjg/task/getHospitalList", this::getTaskHospitalList);
        backend.route("api-public/zyjg/task/queryKsTask", this::queryKsTask);
        backend.route("api-public/zyjg/task/cacheKsData", this::cacheKsData);
        backend.route("api-public/zyjg/task/getInvalidList", this::getInvalidList);
        backend.route("api-public/zyjg/task/cacheInvalidData", this::cacheInvalidData);
        backend.route("api-public/zyjg/task/addTask", this::addTask);
        backend.route("api-public/zyjg/queryTaskDeptList", this::queryTaskDeptList);
        backend.route("api-public/zyjg/queryDeptPeopleList", this::queryDeptPeopleList);
        backend.route("api-public/zyjg/userInvalid/selectTheClient", this::selectTheClient);
        backend.route("api-public/zyjg/userInvalid/submitCommissioned", this::submitCommissioned);
        backend.route("api-public/zyjg/userInvalid/roundsTaskList", this::roundsTaskList);
        backend.route("api-public/zyjg/userInvalid/arrivalDetails", this::arrivalDetails);
        backend.route("api-public/zyjg/userInvalid/punchStatistics", this::taskStatistic);
        backend.route("api-public/zyjg/userInvalid/taskDetails", this::taskDetails);
        backend.route("api-public/zyjg/userInvalid/findDicYljgJdWd", this::findDicYljgJdWd);
        backend.route("api-public/zyjg/approval/getReportTips", this::getReportTips);
        backend.route("api-public/zyjg/userInvalid/samplingClock", this::samplingClock);
        backend.route("api-public/zyjg/userInvalid/confirmDeclare", this::confirmDeclare);
        backend.route("api-account/zyjg/cert/authhist", this::authhist);
        backend.route("api-public/zyjg/userInvalid/entrustedToDoList", this::entrustedToDoList);
        backend.route("api-public/zyjg/userInvalid/admissionHistory", this::admissionHistory);
        backend.route("api-public/zyjg/userInvalid/infoBackup", this::infoBackup);
        backend.route("api-public/zyjg/userInvalid/dischargeMenu", this::dischargeMenu);
        backend.route("api-public/zyjg/userInvalid/changeKs", this::changeKs);
        backend.route("api-public/zyjg/approval/queryApproval", this::queryApproval);
        backend.route("api-public/zyjg/approval/approvalSubmit", this::approvalSubmit);
        // The seed's exception photos, served where the approval screen looks (its exception_photo_url setting).
        for (Map.Entry<String, JsonElement> photo : data.getAsJsonObject("excepPhotos").entrySet()) {
            backend.serve("clock/" + photo.getKey(), Base64.getDecoder().decode(photo.getValue().getAsString()));
        }
    }

    // ---------------------------------------------------------------- helpers



    /** An empty keyword matches everything. */
    private static boolean matches(String value, String keyword) {
        return keyword == null || keyword.isEmpty() || value.contains(keyword);
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }


    private List<JsonObject> list(String name) {
        return rows(data.getAsJsonArray(name));
    }

    private JsonObject find(String name, String key, String value, String missing) throws HospitalBackend.Failure {
        for (JsonObject o : list(name)) {
            if (text(o, key).equals(value)) {
                return o;
            }
        }
        throw new HospitalBackend.Failure(0, missing);
    }

    /** The logged-in user's loginUser record from the account seed. */
    private JsonObject loginUser(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        for (JsonElement u : users) {
            if (text(u.getAsJsonObject(), "username").equals(username)) {
                return u.getAsJsonObject().getAsJsonObject("loginUser");
            }
        }
        throw new HospitalBackend.Failure(4011, "登录已过期");
    }

    /** Staff of a hospital see its records only; area supervisors (no hospital) see all. */
    private static boolean visible(JsonObject user, JsonObject record) {
        return text(user, "yljgdm").isEmpty() || text(user, "yljgdm").equals(text(record, "yljgdm"));
    }

    /** A patient with the days in hospital (admission to discharge or today). */
    private JsonObject patient(JsonObject p) {
        JsonObject out = p.deepCopy();
        out.addProperty("id", text(p, "invalidId"));
        out.addProperty("yljgmc", hospitalName(text(p, "yljgdm")));
        try {
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
            Date end = text(p, "cysj").isEmpty() ? new Date() : day.parse(text(p, "cysj"));
            out.addProperty("countDays", String.valueOf(TimeUnit.MILLISECONDS.toDays(end.getTime() - day.parse(text(p, "rysj")).getTime())));
        } catch (java.text.ParseException e) {
            out.addProperty("countDays", "0");
        }
        return out;
    }

    private String hospitalName(String yljgdm) {
        for (JsonObject h : list("hospitals")) {
            if (text(h, "yljgdm").equals(yljgdm)) {
                return text(h, "yljgmc");
            }
        }
        return "";
    }

    /** A clock-in record read as its patient with the record's own values on top. */
    private JsonObject clockView(JsonObject clock) throws HospitalBackend.Failure {
        JsonObject out = patient(find("patients", "invalidId", text(clock, "invalidId"), "患者不存在"));
        out.remove("remark");
        for (Map.Entry<String, JsonElement> e : clock.entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        return out;
    }

    private List<JsonObject> clocks(String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("clocks")) {
            if (text(c, key).equals(value)) {
                out.add(c);
            }
        }
        return out;
    }

    private String clockHospital(JsonObject clock) throws HospitalBackend.Failure {
        return text(find("patients", "invalidId", text(clock, "invalidId"), "患者不存在"), "yljgdm");
    }

    /** A task row with its clock-in progress, over the clocks given. */
    private static JsonObject progress(JsonObject task, List<JsonObject> clocks) {
        JsonObject out = task.deepCopy();
        int finished = 0;
        for (JsonObject c : clocks) {
            if ("2".equals(text(c, "status"))) {
                finished++;
            }
        }
        out.addProperty("taskTotal", clocks.size());
        out.addProperty("taskFinished", finished);
        return out;
    }

    // ---------------------------------------------------------------- task list and detail

    /** taskType 0 = all; timeType 1/2/3 = created within a week, a month, three months. */
    private synchronized Object queryTaskList(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        String type = param(params, "taskType");
        int days = new int[]{0, 7, 30, 90}[Integer.parseInt(params.getOrDefault("timeType", "0"))];
        String since = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(days)));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject task : list("tasks")) {
            List<JsonObject> mine = new ArrayList<>();
            for (JsonObject c : clocks("spotTaskId", text(task, "taskId"))) {
                if (text(user, "yljgdm").isEmpty() || text(user, "yljgdm").equals(clockHospital(c))) {
                    mine.add(c);
                }
            }
            if (matches(text(task, "taskName"), param(params, "taskName"))
                    && (type.isEmpty() || "0".equals(type) || type.equals(text(task, "taskType")))
                    && (days == 0 || text(task, "createTime").compareTo(since) >= 0)
                    && (text(user, "yljgdm").isEmpty() || !mine.isEmpty())) {
                out.add(progress(task, mine));
            }
        }
        out.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
        return new HospitalBackend.Page(out, params);
    }

    /** The hospitals of a task, each with its own progress. */
    private synchronized Object queryTaskDetailList(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        JsonObject task = find("tasks", "taskId", param(params, "taskId"), "任务不存在");
        Map<String, List<JsonObject>> byHospital = new LinkedHashMap<>();
        for (JsonObject c : clocks("spotTaskId", text(task, "taskId"))) {
            byHospital.computeIfAbsent(clockHospital(c), k -> new ArrayList<>()).add(c);
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byHospital.entrySet()) {
            JsonObject row = progress(task, e.getValue());
            row.addProperty("yljgdm", e.getKey());
            row.addProperty("yljgmc", hospitalName(e.getKey()));
            if (matches(text(row, "yljgmc"), param(params, "hospName"))) {
                out.add(row);
            }
        }
        return new HospitalBackend.Page(out, params);
    }

    /** A task's patients at a hospital by status; status 6 (the report tab) is stored as 7. */
    private synchronized Object getTaskListById(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        String status = "6".equals(param(params, "status")) ? "7" : param(params, "status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clocks("spotTaskId", param(params, "id"))) {
            if (clockHospital(c).equals(param(params, "yljgdm")) && (status.isEmpty() || status.equals(text(c, "status")))) {
                out.add(clockView(c));
            }
        }
        return new HospitalBackend.Page(out, params);
    }

    private synchronized Object queryTaskDeptList(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        Map<String, List<JsonObject>> byDept = new LinkedHashMap<>();
        for (JsonObject c : clocks("spotTaskId", param(params, "taskId"))) {
            JsonObject p = find("patients", "invalidId", text(c, "invalidId"), "患者不存在");
            if (text(p, "yljgdm").equals(param(params, "yljgdm")) && matches(text(p, "ksmc"), param(params, "ksmc"))) {
                byDept.computeIfAbsent(text(p, "ksdm"), k -> new ArrayList<>()).add(c);
            }
        }
        List<JsonObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDept.entrySet()) {
            JsonObject row = progress(find("departments", "ksdm", e.getKey(), "科室不存在"), e.getValue());
            row.addProperty("taskId", param(params, "taskId"));
            out.add(row);
        }
        return new HospitalBackend.Page(out, params);
    }

    /** A task's patients in a department; taskStatus 0 = all. */
    private synchronized Object queryDeptPeopleList(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        String status = "0".equals(param(params, "taskStatus")) ? "" : param(params, "taskStatus");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clocks("spotTaskId", param(params, "taskId"))) {
            JsonObject row = clockView(c);
            if (text(row, "ksdm").equals(param(params, "ksdm")) && matches(text(row, "name"), param(params, "name"))
                    && (status.isEmpty() || status.equals(text(c, "status")))) {
                out.add(row);
            }
        }
        return new HospitalBackend.Page(out, params);
    }

    // ---------------------------------------------------------------- creating a spot-check task

    private Map<String, Set<String>> draft(String username, String yljgdm) {
        if (!yljgdm.equals(draftHospital.get(username))) {
            draftHospital.put(username, yljgdm);
            drafts.put(username, new LinkedHashMap<>());
        }
        return drafts.get(username);
    }

    private List<JsonObject> inHospital(String yljgdm, String ksdm) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("patients")) {
            if (text(p, "yljgdm").equals(yljgdm) && text(p, "ksdm").equals(ksdm) && "1".equals(text(p, "status"))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The hospitals to spot-check; selectList is the hospital of the user's unfinished choices. */
    private synchronized Object getTaskHospitalList(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        List<JsonObject> all = new ArrayList<>();
        JsonArray selected = new JsonArray();
        for (JsonObject h : list("hospitals")) {
            JsonObject row = new JsonObject();
            row.add("yljgdm", h.get("yljgdm"));
            row.add("yljgmc", h.get("yljgmc"));
            if (matches(text(h, "yljgmc"), param(params, "yljgmc"))) {
                all.add(row);
            }
            if (text(h, "yljgdm").equals(draftHospital.get(username)) && !drafts.get(username).isEmpty()) {
                selected.add(row);
            }
        }
        return new HospitalBackend.Page(all, params) {
            @Override
            protected Object data() {
                JsonObject hospitals = new JsonObject();
                JsonArray allList = new JsonArray();
                for (Object row : items) {
                    allList.add((JsonObject) row);
                }
                hospitals.add("allList", allList);
                hospitals.add("selectList", selected);
                return hospitals;
            }
        };
    }

    /** A hospital's departments; isSelect 2 = all its patients chosen, 1 = some. */
    private synchronized Object queryKsTask(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        String yljgdm = param(params, "yljgdm");
        Map<String, Set<String>> draft = yljgdm.equals(draftHospital.get(username)) ? drafts.get(username) : new HashMap<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : list("departments")) {
            if (text(d, "yljgdm").equals(yljgdm) && matches(text(d, "ksmc"), param(params, "ksmc"))) {
                JsonObject row = d.deepCopy();
                int total = inHospital(yljgdm, text(d, "ksdm")).size();
                int chosen = draft.getOrDefault(text(d, "ksdm"), new LinkedHashSet<>()).size();
                row.addProperty("totelNum", total);
                row.addProperty("selectNum", chosen);
                row.addProperty("isSelect", chosen == 0 ? 0 : chosen == total ? 2 : 1);
                out.add(row);
            }
        }
        return orNone(out);
    }

    /** Department choices: 2 takes all its patients, 0 none, 1 keeps the patients chosen before. */
    private synchronized Object cacheKsData(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        JsonObject body = JsonParser.parseString(param(params, "body")).getAsJsonObject();
        String yljgdm = text(body, "yljgdm");
        find("hospitals", "yljgdm", yljgdm, "医疗机构不存在");
        Map<String, Set<String>> draft = draft(username, yljgdm);
        for (JsonElement e : body.getAsJsonArray("ksDataList")) {
            String ksdm = text(e.getAsJsonObject(), "ksdm");
            int isSelect = e.getAsJsonObject().has("isSelect") ? e.getAsJsonObject().get("isSelect").getAsInt() : 0;
            if (isSelect == 2) {
                Set<String> ids = new LinkedHashSet<>();
                for (JsonObject p : inHospital(yljgdm, ksdm)) {
                    ids.add(text(p, "invalidId"));
                }
                draft.put(ksdm, ids);
            } else if (isSelect == 0) {
                draft.remove(ksdm);
            }
        }
        return null;
    }

    /** A department's patients in hospital; isHmd "1" = special patients only, "0" = none of them. */
    private synchronized Object getInvalidList(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        String yljgdm = param(params, "yljgdm");
        Set<String> chosen = yljgdm.equals(draftHospital.get(username))
                ? drafts.get(username).getOrDefault(param(params, "ksdm"), new LinkedHashSet<>()) : new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : inHospital(yljgdm, param(params, "ksdm"))) {
            if (matches(text(p, "name"), param(params, "name"))
                    && (param(params, "isHmd").isEmpty() || param(params, "isHmd").equals(text(p, "isHmd")))) {
                JsonObject row = patient(p);
                row.addProperty("isSelect", chosen.contains(text(p, "invalidId")) ? 1 : 0);
                out.add(row);
            }
        }
        return orNone(out);
    }

    private synchronized Object cacheInvalidData(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        JsonObject body = JsonParser.parseString(param(params, "body")).getAsJsonObject();
        String yljgdm = text(body, "yljgdm");
        String ksdm = text(body, "ksdm");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonElement e : body.getAsJsonArray("invalidDataList")) {
            JsonObject p = find("patients", "invalidId", text(e.getAsJsonObject(), "invalidId"), "患者不存在");
            if (!text(p, "yljgdm").equals(yljgdm) || !text(p, "ksdm").equals(ksdm)) {
                throw new HospitalBackend.Failure(0, "患者不属于该科室");
            }
            ids.add(text(p, "invalidId"));
        }
        if (ids.isEmpty()) {
            draft(username, yljgdm).remove(ksdm);
        } else {
            draft(username, yljgdm).put(ksdm, ids);
        }
        return null;
    }

    /** Turns the user's choices at the hospital into a task of limitTime hours from now. */
    private synchronized Object addTask(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        String username = text(user, "username");
        String yljgdm = param(params, "yljgdm");
        if (!yljgdm.equals(draftHospital.get(username)) || drafts.get(username).isEmpty()) {
            throw new HospitalBackend.Failure(0, "请先选择抽检科室或患者");
        }
        int hours;
        try {
            hours = Integer.parseInt(param(params, "limitTime"));
        } catch (NumberFormatException e) {
            throw new HospitalBackend.Failure(0, "请选择任务时限");
        }
        SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date start = new Date();
        Date end = new Date(start.getTime() + TimeUnit.HOURS.toMillis(hours));
        String taskId = "T" + (data.getAsJsonArray("tasks").size() + 1) + System.currentTimeMillis() % 1000;
        JsonObject task = new JsonObject();
        task.addProperty("taskId", taskId);
        task.addProperty("taskName", hospitalName(yljgdm) + "抽检");
        task.addProperty("taskType", "1");
        task.addProperty("realname", text(user, "realname"));
        task.addProperty("userRole", text(user, "job"));
        task.addProperty("createTime", full.format(start));
        task.addProperty("startTime", full.format(start));
        task.addProperty("endTime", full.format(end));
        task.addProperty("timeInterval", hours + "小时");
        data.getAsJsonArray("tasks").add(task);
        int n = 0;
        for (Set<String> ids : drafts.get(username).values()) {
            for (String id : ids) {
                JsonObject clock = new JsonObject();
                clock.addProperty("taskId", taskId + "-" + (++n));
                clock.addProperty("spotTaskId", taskId);
                clock.addProperty("invalidId", id);
                clock.addProperty("type", "2");
                clock.addProperty("taskNum", "CJ" + new SimpleDateFormat("yyyyMMddHHmmss").format(start) + n);
                clock.addProperty("startTime", full.format(start));
                clock.addProperty("endTime", full.format(end));
                clock.addProperty("status", "1");
                data.getAsJsonArray("clocks").add(clock);
            }
        }
        drafts.remove(username);
        draftHospital.remove(username);
        return null;
    }

    // ---------------------------------------------------------------- entrusting

    /** The colleagues a clock-in can be entrusted to (not the user). */
    private synchronized Object selectTheClient(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("clients")) {
            if (!text(c, "id").equals(text(user, "userId"))) {
                out.add(c);
            }
        }
        return orNone(out);
    }

    private synchronized Object submitCommissioned(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        JsonObject clock = find("clocks", "taskId", param(params, "taskId"), "任务不存在");
        JsonObject client = find("clients", "id", param(params, "id"), "委托人不存在");
        if (!"1".equals(text(clock, "status"))) {
            throw new HospitalBackend.Failure(0, "该任务已完结，不能委托");
        }
        if (text(client, "id").equals(text(user, "userId"))) {
            throw new HospitalBackend.Failure(0, "不能委托给自己");
        }
        clock.addProperty("status", "6");
        clock.addProperty("entrustedId", text(client, "id"));
        clock.addProperty("entrustedName", text(client, "name"));
        clock.addProperty("consignorName", text(user, "realname"));
        return null;
    }

    /** Clock-ins others entrusted to the user. */
    private synchronized Object entrustedToDoList(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clocks("entrustedId", text(user, "userId"))) {
            JsonObject row = clockView(c);
            if ("6".equals(text(c, "status")) && matches(text(row, "name"), param(params, "name"))) {
                out.add(row);
            }
        }
        return orNone(out);
    }

    // ---------------------------------------------------------------- ward rounds and clock-in

    /** type 2 = spot checks only, otherwise all; status 1 = to clock in, 2 = the finished ones. */
    private synchronized Object roundsTaskList(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("clocks")) {
            JsonObject row = clockView(c);
            boolean pending = "1".equals(text(c, "status"));
            if (visible(user, row) && matches(text(row, "name"), param(params, "name"))
                    && (!"2".equals(param(params, "type")) || "2".equals(text(c, "type")))
                    && (param(params, "status").isEmpty() || "1".equals(param(params, "status")) == pending)) {
                out.add(row);
            }
        }
        return orNone(out);
    }

    /** A patient's clock-ins of one kind (type 1 rounds, 2 spot checks, 3 entrusted to the user), by status when given. */
    private List<JsonObject> patientClocks(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        JsonObject patient = find("patients", "invalidId", param(params, "invalidId"), "患者不存在");
        if (!visible(user, patient)) {
            throw new HospitalBackend.Failure(0, "无权查看该患者");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : clocks("invalidId", param(params, "invalidId"))) {
            boolean entrusted = "3".equals(param(params, "type")) && text(c, "entrustedId").equals(text(user, "userId"));
            if ((param(params, "type").isEmpty() || param(params, "type").equals(text(c, "type")) || entrusted)
                    && (param(params, "status").isEmpty() || param(params, "status").equals(text(c, "status")))) {
                out.add(c);
            }
        }
        return out;
    }

    private synchronized Object arrivalDetails(Map<String, String> params) throws HospitalBackend.Failure {
        return orNone(patientClocks(params));
    }

    /** A patient's clock-ins grouped by status: {name, counts, list}. */
    private synchronized Object taskStatistic(Map<String, String> params) throws HospitalBackend.Failure {
        Map<String, JsonObject> groups = new java.util.TreeMap<>();
        for (JsonObject c : patientClocks(params)) {
            JsonObject group = groups.computeIfAbsent(text(c, "status"), s -> {
                JsonObject g = new JsonObject();
                g.addProperty("name", STATUS_NAMES[Integer.parseInt(s)]);
                g.add("list", new JsonArray());
                return g;
            });
            group.getAsJsonArray("list").add(c);
            group.addProperty("counts", String.valueOf(group.getAsJsonArray("list").size()));
        }
        return orNone(new ArrayList<>(groups.values()));
    }

    private synchronized Object taskDetails(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        return clockView(find("clocks", "taskId", param(params, "taskId"), "任务不存在"));
    }

    /** The clock-in circle: the patient's hospital position and radius in metres. */
    private synchronized Object findDicYljgJdWd(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        JsonObject patient = find("patients", "invalidId", param(params, "invalidId"), "患者不存在");
        JsonObject hospital = find("hospitals", "yljgdm", text(patient, "yljgdm"), "医疗机构不存在");
        JsonObject out = hospital.deepCopy();
        out.add("hospitalName", hospital.get("yljgmc"));
        return out;
    }

    /** Reason labels: 1 report, 2 clock-in outside the circle, 3 exception declaration. */
    private Object getReportTips(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject tips = data.getAsJsonObject("reportTips");
        if (!tips.has(param(params, "type"))) {
            throw new HospitalBackend.Failure(999, "暂无数据");
        }
        return tips.get(param(params, "type"));
    }

    /**
     * A clock-in after the face check (certToken), by the user or the one it was entrusted to; a
     * remark (outside the circle) makes it an exception.
     */
    private synchronized Object samplingClock(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        JsonObject clock = find("clocks", "taskId", param(params, "taskId"), "任务不存在");
        if (!text(clock, "invalidId").equals(param(params, "invalidId"))) {
            throw new HospitalBackend.Failure(0, "打卡患者与任务不符");
        }
        boolean entrusted = "6".equals(text(clock, "status")) && text(clock, "entrustedId").equals(text(user, "userId"));
        if (!"1".equals(text(clock, "status")) && !entrusted) {
            throw new HospitalBackend.Failure(0, "该任务已完结");
        }
        if (param(params, "certToken").isEmpty()) {
            throw new HospitalBackend.Failure(0, "人脸核验未通过");
        }
        clock.addProperty("status", param(params, "remark").isEmpty() ? "2" : "5");
        clock.addProperty("address", param(params, "address"));
        clock.addProperty("remark", param(params, "remark"));
        clock.addProperty("dkr", text(user, "realname"));
        clock.addProperty("taskTime", now("yyyy-MM-dd HH:mm"));
        if (params.containsKey("body")) {
            clock.addProperty("excepPhoto", text(clock, "taskId") + ".jpg");
            backend.serve("clock/" + text(clock, "excepPhoto"), HospitalBackend.part(params, "excepPhoto"));
        }
        return null;
    }

    /** An exception declaration (flag 1, 2) or a report (flag 3) with its reason; it awaits approval. */
    private synchronized Object confirmDeclare(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        JsonObject clock = find("clocks", "taskId", param(params, "taskId"), "任务不存在");
        if (param(params, "remark").isEmpty()) {
            throw new HospitalBackend.Failure(0, "请填写原因");
        }
        if ("4".equals(text(clock, "status")) || "7".equals(text(clock, "status"))) {
            throw new HospitalBackend.Failure(0, "该任务已申报");
        }
        clock.addProperty("status", "3".equals(param(params, "flag")) ? "7" : "4");
        clock.addProperty("remark", param(params, "remark"));
        clock.remove("approvalType");
        if (params.containsKey("body")) {
            clock.addProperty("excepPhoto", text(clock, "taskId") + ".jpg");
            backend.serve("clock/" + text(clock, "excepPhoto"), HospitalBackend.part(params, "photos"));
        }
        return null;
    }

    /** Records a failed face check of a patient. */
    private synchronized Object authhist(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject patient = find("patients", "invalidId", param(params, "invalidId"), "患者不存在");
        if (!text(patient, "sfzh").equals(param(params, "sfzh"))) {
            throw new HospitalBackend.Failure(0, "身份证号与患者不符");
        }
        JsonObject record = new JsonObject();
        record.addProperty("invalidId", param(params, "invalidId"));
        record.addProperty("certToken", param(params, "certToken"));
        record.addProperty("time", now("yyyy-MM-dd HH:mm:ss"));
        authHistory.add(record);
        return null;
    }

    // ---------------------------------------------------------------- admission and discharge

    /** The hospital's patients; status 1 = in hospital, 2 = discharged. */
    private synchronized Object admissionHistory(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : list("patients")) {
            if (visible(user, p) && matches(text(p, "name"), param(params, "name"))
                    && (param(params, "status").isEmpty() || param(params, "status").equals(text(p, "status")))) {
                out.add(patient(p));
            }
        }
        return orNone(out);
    }

    private JsonObject ownPatient(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        JsonObject p = find("patients", "invalidId", param(params, "id"), "患者不存在");
        if (!visible(user, p)) {
            throw new HospitalBackend.Failure(0, "无权查看该患者");
        }
        return p;
    }

    private synchronized Object infoBackup(Map<String, String> params) throws HospitalBackend.Failure {
        return patient(ownPatient(params));
    }

    private synchronized Object dischargeMenu(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject p = ownPatient(params);
        if (!"1".equals(text(p, "status"))) {
            throw new HospitalBackend.Failure(0, "该患者已出院");
        }
        p.addProperty("status", "2");
        p.addProperty("cysj", now("yyyy-MM-dd"));
        p.addProperty("remark", param(params, "remark"));
        return null;
    }

    private synchronized Object changeKs(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject p = ownPatient(params);
        if (!"1".equals(text(p, "status"))) {
            throw new HospitalBackend.Failure(0, "该患者已出院");
        }
        if (param(params, "ksdm").isEmpty()) {
            throw new HospitalBackend.Failure(0, "请选择科室");
        }
        for (String key : new String[]{"ksdm", "ksmc", "bq", "bfh", "cwh"}) {
            p.addProperty(key, param(params, key));
        }
        return null;
    }

    // ---------------------------------------------------------------- approval

    /** Declarations, reports and clock-in exceptions; isFinish 1 = to approve, 2 = approved. */
    private synchronized Object queryApproval(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        boolean finished = "2".equals(param(params, "isFinish"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : list("clocks")) {
            JsonObject row = clockView(c);
            if (awaitsApproval(c) && visible(user, row)
                    && text(c, "approvalType").isEmpty() != finished && matches(text(row, "name"), param(params, "name"))) {
                out.add(row);
            }
        }
        return new HospitalBackend.Page(out, params);
    }

    private static boolean awaitsApproval(JsonObject clock) {
        return java.util.Arrays.asList("4", "5", "7").contains(text(clock, "status"));
    }

    /** state 1 = approved, 2 = rejected. */
    private synchronized Object approvalSubmit(Map<String, String> params) throws HospitalBackend.Failure {
        loginUser(params);
        JsonObject clock = find("clocks", "taskId", param(params, "taskId"), "事项不存在");
        if (!awaitsApproval(clock)) {
            throw new HospitalBackend.Failure(0, "该事项无需审批");
        }
        if (!text(clock, "approvalType").isEmpty()) {
            throw new HospitalBackend.Failure(0, "该事项已处理");
        }
        if (!"1".equals(param(params, "state")) && !"2".equals(param(params, "state"))) {
            throw new HospitalBackend.Failure(0, "审批结果无效");
        }
        clock.addProperty("approvalType", param(params, "state"));
        return null;
    }
}
