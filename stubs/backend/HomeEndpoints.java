// Stands in for the home area of the hospital supervision API server: version check and APK download, service menu, banner, news, messages and task counts.
package backend;

import static backend.HospitalBackend.rows;
import static backend.HospitalBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** The home area's endpoints over backend-home.json; messages keep their read flags in memory. */
public class HomeEndpoints {

    private final HospitalBackend backend;
    private final JsonObject seed;

    public HomeEndpoints(HospitalBackend backend) throws IOException {
        this.backend = backend;
        seed = HospitalBackend.load("/backend-home.json");
        backend.route("api-account/zyjg/versionIn", this::versionIn);
        backend.route("api-account/zyjg/menu/getServiceList", this::getServiceList);
        backend.route("api-account/zyjg/carouse/img", this::getCarouselImg);
        backend.route("api-account/zyjg/sys/getArticleList", this::getArticleList);
        backend.route("api-public/zyjg/message/queryNum", this::queryMessageNum);
        backend.route("api-public/zyjg/message/queryMsgList", this::queryMsgList);
        backend.route("api-public/zyjg/message/updateReadFlag", this::updateReadFlag);
        backend.route("api-public/zyjg/approval/queryReportList", this::queryReportList);
        backend.route("api-account/zyjg/menu/getTaskNum", this::getTaskNum);
        for (JsonElement version : seed.getAsJsonArray("versions")) {
            String apkFile = version.getAsJsonObject().get("apkFile").getAsString();
            backend.route(URI.create(version.getAsJsonObject().get("downloadUrl").getAsString()).getPath().substring(1),
                    params -> download(apkFile));
        }
    }



    /** The latest version for the platform (type "0" Android): "2" forced below minVersionCode, "1" optional, "0" none. */
    private Object versionIn(Map<String, String> params) throws HospitalBackend.Failure {
        int current;
        try {
            current = Integer.parseInt(params.getOrDefault("curVersionCode", ""));
        } catch (NumberFormatException e) {
            throw new HospitalBackend.Failure(0, "版本号错误");
        }
        for (JsonObject version : rows(seed.getAsJsonArray("versions"))) {
            if (text(version, "type").equals(params.get("type"))) {
                JsonObject data = new JsonObject();
                String status = current < version.get("minVersionCode").getAsInt() ? "2"
                        : current < version.get("versionCode").getAsInt() ? "1" : "0";
                data.addProperty("updateStatus", status);
                data.addProperty("updateLog", text(version, "updateLog"));
                data.addProperty("downloadUrl", text(version, "downloadUrl"));
                return data;
            }
        }
        throw new HospitalBackend.Failure(999, "暂无版本信息");
    }

    /** The APK file's bytes; a file that is not there is a server error. */
    private Object download(String apkFile) throws HospitalBackend.Failure {
        try {
            return Files.readAllBytes(Paths.get(apkFile));
        } catch (IOException e) {
            throw new HospitalBackend.Failure(404, "文件不存在");
        }
    }

    /** The enabled menus of the role (judgment), each with the number of its unfinished tasks of the user. */
    private Object getServiceList(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        List<JsonObject> menus = new ArrayList<>();
        for (JsonObject service : rows(seed.getAsJsonArray("services"))) {
            boolean forRole = false;
            for (JsonElement role : service.getAsJsonArray("roles")) {
                forRole |= role.getAsString().equals(params.get("judgment"));
            }
            if (forRole && "1".equals(text(service, "menuStatus"))) {
                JsonObject menu = service.deepCopy();
                menu.remove("roles");
                int taskNum = 0;
                for (JsonObject task : rows(seed.getAsJsonArray("tasks"))) {
                    if (text(task, "username").equals(username) && !task.get("finished").getAsBoolean()
                            && text(task, "menuCategory").equals(text(service, "menuCategory"))) {
                        taskNum++;
                    }
                }
                menu.addProperty("taskNum", taskNum);
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The enabled banners in their order. */
    private Object getCarouselImg(Map<String, String> params) {
        List<JsonObject> banners = new ArrayList<>();
        for (JsonObject banner : rows(seed.getAsJsonArray("banners"))) {
            if (banner.get("enabled").getAsBoolean()) {
                banners.add(banner);
            }
        }
        banners.sort(Comparator.comparingInt(b -> b.get("sort").getAsInt()));
        List<JsonObject> data = new ArrayList<>();
        for (JsonObject banner : banners) {
            JsonObject item = new JsonObject();
            item.add("imageSrc", banner.get("imageSrc"));
            data.add(item);
        }
        return data;
    }

    /** All articles, newest first. */
    private Object getArticleList(Map<String, String> params) {
        List<JsonObject> articles = rows(seed.getAsJsonArray("articles"));
        articles.sort(Comparator.comparing((JsonObject a) -> text(a, "createDate")).reversed());
        JsonObject data = new JsonObject();
        JsonArray list = new JsonArray();
        articles.forEach(list::add);
        data.add("list", list);
        return data;
    }

    private List<JsonObject> messages(String username) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject message : rows(seed.getAsJsonArray("messages"))) {
            if (text(message, "username").equals(username)) {
                list.add(message);
            }
        }
        list.sort(Comparator.comparing((JsonObject m) -> text(m, "createTime")).reversed());
        return list;
    }

    /** The user's unread messages, counted. */
    private synchronized Object queryMessageNum(Map<String, String> params) throws HospitalBackend.Failure {
        int num = 0;
        for (JsonObject message : messages(backend.user(params))) {
            if (message.get("readFlag").getAsInt() == 0) {
                num++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("num", num);
        return data;
    }

    /** A page of the user's messages, newest first. */
    private synchronized Object queryMsgList(Map<String, String> params) throws HospitalBackend.Failure {
        return new HospitalBackend.Page(messages(backend.user(params)), params);
    }

    /** Marks one of the user's messages read. */
    private synchronized Object updateReadFlag(Map<String, String> params) throws HospitalBackend.Failure {
        for (JsonObject message : messages(backend.user(params))) {
            if (text(message, "id").equals(params.get("id"))) {
                message.addProperty("readFlag", 1);
                return null;
            }
        }
        throw new HospitalBackend.Failure(0, "消息不存在");
    }

    /** The report (the patient it was made on) of a task. */
    private Object queryReportList(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        for (JsonObject report : rows(seed.getAsJsonArray("reports"))) {
            if (text(report, "taskId").equals(params.get("taskId"))) {
                return report;
            }
        }
        throw new HospitalBackend.Failure(999, "暂无数据");
    }

    /** The user's unfinished spot-check and entrusted tasks, counted. */
    private Object getTaskNum(Map<String, String> params) throws HospitalBackend.Failure {
        String username = backend.user(params);
        int spotNum = 0;
        int entrustNum = 0;
        for (JsonObject task : rows(seed.getAsJsonArray("tasks"))) {
            if (text(task, "username").equals(username) && !task.get("finished").getAsBoolean()) {
                if ("spot".equals(text(task, "kind"))) {
                    spotNum++;
                } else if ("entrust".equals(text(task, "kind"))) {
                    entrustNum++;
                }
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("spotNum", spotNum);
        data.addProperty("entrustNum", entrustNum);
        return data;
    }
}
