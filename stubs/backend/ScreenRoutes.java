// Stands in for the API server's home, notice and clock-in statistics endpoints (its host is not available).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The endpoints only the main tabs and the ward-statistics tab call, over backend-screens.json:
 * the home menu by the user's role, carousel, articles, the unread message count, the notices in
 * the user's scope, a patient's clock-in tasks grouped by status.
 */
public class ScreenRoutes {

    private final HospitalBackend backend;
    private final JsonObject seed;

    private ScreenRoutes(HospitalBackend backend) throws IOException {
        this.backend = backend;
        this.seed = HospitalBackend.load("/backend-screens.json");
    }

    public static void add(HospitalBackend backend) throws IOException {
        ScreenRoutes r = new ScreenRoutes(backend);
        backend.route("api-account/zyjg/menu/getServiceList", r::getServiceList);
        backend.route("api-account/zyjg/carouse/img", params -> r.seed.getAsJsonArray("banners"));
        backend.route("api-account/zyjg/sys/getArticleList", r::getArticleList);
        backend.route("api-public/zyjg/message/queryNum", r::queryMessageNum);
        backend.route("api-public/zyjg/sys/notice/query", r::queryNotice);
        backend.route("api-public/zyjg/userInvalid/punchStatistics", r::punchStatistics);
    }

    private JsonObject loginUser(Map<String, String> params) throws HospitalBackend.Failure {
        return backend.account(backend.user(params)).getAsJsonObject("loginUser");
    }

    private static String text(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    /** The home menu entries open to the user's role. */
    private Object getServiceList(Map<String, String> params) throws HospitalBackend.Failure {
        String role = text(loginUser(params), "userRole");
        JsonArray menus = new JsonArray();
        for (JsonElement menu : seed.getAsJsonArray("services")) {
            for (JsonElement r : menu.getAsJsonObject().getAsJsonArray("roles")) {
                if (r.getAsString().equals(role)) {
                    menus.add(menu);
                }
            }
        }
        return menus;
    }

    private Object getArticleList(Map<String, String> params) {
        JsonObject data = new JsonObject();
        data.add("list", seed.getAsJsonArray("articles"));
        return data;
    }

    /** The user's unread messages, counted. */
    private Object queryMessageNum(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        int num = 0;
        for (JsonElement m : seed.getAsJsonArray("messages")) {
            JsonObject message = m.getAsJsonObject();
            if (text(message, "username").equals(username) && message.get("readFlag").getAsInt() == 0) {
                num++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", num);
        return data;
    }

    /**
     * The notices whose scope takes in the user (rangeType 0 the user's area, 1 the hospital, 2
     * the department) or that the user published, newest first.
     */
    private Object queryNotice(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = loginUser(params);
        List<JsonElement> rows = new ArrayList<>();
        JsonArray notices = seed.getAsJsonArray("notices");
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject notice = notices.get(i).getAsJsonObject();
            String rangeType = text(notice, "rangeType");
            boolean inScope = "0".equals(rangeType) ? text(notice, "areaId").equals(text(user, "fgfjdm"))
                    : "1".equals(rangeType) ? text(notice, "yljgId").equals(text(user, "yljgdm"))
                    : text(notice, "ksId").equals(text(user, "ksdm")) && text(notice, "yljgId").equals(text(user, "yljgdm"));
            if (inScope || text(notice, "createUser").equals(text(user, "username"))) {
                rows.add(notice);
            }
        }
        return new HospitalBackend.Page(rows, params);
    }

    /** A patient's clock-in tasks of one type (1 ward round, 2 spot check, 3 entrusted), grouped by status. */
    private Object punchStatistics(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        for (JsonElement t : seed.getAsJsonArray("tasks")) {
            JsonObject task = t.getAsJsonObject();
            if (!text(task, "invalidId").equals(params.get("invalidId")) || !text(task, "type").equals(params.get("type"))) {
                continue;
            }
            JsonObject group = groups.get(text(task, "status"));
            if (group == null) {
                group = new JsonObject();
                group.add("name", seed.getAsJsonObject("taskStatusNames").get(text(task, "status")));
                group.add("list", new JsonArray());
                groups.put(text(task, "status"), group);
            }
            group.getAsJsonArray("list").add(task);
            group.addProperty("counts", String.valueOf(group.getAsJsonArray("list").size()));
        }
        if (groups.isEmpty()) {
            throw new HospitalBackend.Failure(999, "暂无数据");
        }
        JsonArray data = new JsonArray();
        for (JsonObject group : groups.values()) {
            data.add(group);
        }
        return data;
    }
}
