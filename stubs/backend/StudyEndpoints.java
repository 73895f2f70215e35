// Stands in for the server's statistics, institution performance, knowledge college, online test and protocol signing endpoints behind HospitalApi.
package backend;

import static backend.HospitalBackend.param;
import static backend.HospitalBackend.rows;
import static backend.HospitalBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * Works over backend-study.json: clock-in counts by department and month, medical-record exceptions,
 * DIP cases, the knowledge college's files, exam papers and service protocols. Collections, uses,
 * exam answers and signatures are kept in memory per user; files are served on the seed's fileBase.
 */
public class StudyEndpoints {

    private final HospitalBackend backend;
    private final JsonObject data;
    private final String fileBase;
    /** Per user: collected file ids; used file ids, latest first. */
    public final Map<String, Set<String>> collected = new ConcurrentHashMap<>();
    public final Map<String, List<String>> used = new ConcurrentHashMap<>();
    /** Per user and paper: the exam taken. */
    public final Map<String, Map<String, Exam>> exams = new ConcurrentHashMap<>();
    /** The size of the signature image each protocol was signed with, by protocol id. */
    public final Map<String, Integer> signatures = new ConcurrentHashMap<>();
    private int nextPromise = 1;

    /** One user's sitting of a paper: answers by question number while in progress, then the result. */
    public static class Exam {
        public final Map<Integer, List<Integer>> choices = new TreeMap<>();
        public boolean inProgress;
        public JsonObject result;
    }

    public StudyEndpoints(HospitalBackend backend) throws Exception {
        this.backend = backend;
        data = HospitalBackend.load("/backend-study.json");
        fileBase = data.get("fileBase").getAsString();
        // The seed's months move with the clock: its 2026-11 becomes last month (where the DIP screens open), and the
        // month before for record exceptions (out of their screen's default range, which starts last month on the 1st).
        long now = java.time.temporal.ChronoUnit.MONTHS.between(java.time.YearMonth.of(2026, 11), java.time.YearMonth.now());
        for (String[] f : new String[][]{{"cases", "tjsj", "1"}, {"clocks", "month", "1"}, {"recordExceptions", "rysj", "2"}, {"recordExceptions", "scsj", "2"}}) {
            for (JsonObject o : all(f[0])) {
                o.addProperty(f[1], java.time.YearMonth.parse(text(o, f[1]).substring(0, 7)).plusMonths(now - Long.parseLong(f[2])) + text(o, f[1]).substring(7));
            }
        }
        backend.route("api-public/zyjg/dataSummary/getSummary", this::getStatisticalData);
        backend.route("api-public/zyjg/dataSummary/getYbjDataSummary", this::getYbjDataSummary);
        backend.route("api-public/zyjg/dataSummary/getFgfjSummary", this::getFgfjSummary);
        backend.route("api-public/zyjg/dataSummary/getYbbSummary", this::getYbbSummary);
        backend.route("api-public/zyjg/dataSummary/queryKsList", params -> departmentRates(params, ""));
        backend.route("api-public/zyjg/dataSummary/getKsSummaryList", params -> departmentRates(params, param(params, "ksmc")));
        backend.route("api-public/zyjg/dataSummary/getYljgSummaryList", this::getYljgSummaryList);
        backend.route("api-public/zyjg/bayc/bayc", this::getExcepDeparData);
        backend.route("api-public/zyjg/bayc/baycxqList", this::baycxqList);
        backend.route("api-public/zyjg/bayc/yljgks", this::getYljgksList);
        backend.route("api-public/zyjg/bzfz/getYbys", this::getYbys);
        backend.route("api-public/zyjg/bzfz/bzfzff", this::getBzfzff);
        backend.route("api-public/zyjg/bzfz/getcjfybzTop10", this::getcjfybzTop10);
        backend.route("api-public/zyjg/bzfz/getjgsj", this::getjgsj);
        backend.route("api-public/zyjg/record/file/list", this::getRecordFiles);
        backend.route("api-public/zyjg/record/file/queryList", this::getRecordFileLists);
        backend.route("api-public/zyjg/record/file/add", this::addRecordFile);
        backend.route("api-public/zyjg/zxks/wwcks", this::getWwcks);
        backend.route("api-public/zyjg/zxks/dcsList", params -> papers(params, false));
        backend.route("api-public/zyjg/zxks/ycsList", params -> papers(params, true));
        backend.route("api-public/zyjg/zxks/ksks", this::ksks);
        backend.route("api-public/zyjg/zxks/cxks", this::cxks);
        backend.route("api-public/zyjg/zxks/hqtm", this::hqtm);
        backend.route("api-public/zyjg/zxks/tjda", this::tjda);
        backend.route("api-public/zyjg/zxks/dtk", this::dtk);
        backend.route("api-public/zyjg/zxks/tjsj", this::tjsj);
        backend.route("api-public/zyjg/dzqm/getxylb", this::getxylb);
        backend.route("api-public/zyjg/dzqm/initCnuos", this::initCnuos);
        backend.route("api-public/zyjg/dzqm/xyqs", this::signProtocol);
        for (JsonObject file : all("files")) {
            if (file.has("suffixName")) {
                file.addProperty("url", serve("record/" + text(file, "id") + "." + text(file, "suffixName"),
                        file.has("contentBase64") ? Base64.getDecoder().decode(text(file, "contentBase64"))
                                : "pdf".equals(text(file, "suffixName")) ? pdf(text(file, "content"))
                                : text(file, "content").getBytes(StandardCharsets.UTF_8)));
                file.addProperty("viewUrl", serve("view/" + text(file, "id") + ".html",
                        ("<!DOCTYPE html><meta charset=\"utf-8\"><pre>" + text(file, "content") + "</pre>").getBytes(StandardCharsets.UTF_8)));
            }
        }
        for (JsonObject protocol : all("protocols")) {
            protocol.addProperty("xyAddr", serve("dzqm/xy-" + text(protocol, "xid") + ".pdf", pdf("Protocol " + text(protocol, "xid"))));
            for (JsonElement child : protocol.getAsJsonArray("bcxy")) {
                String bid = text(child.getAsJsonObject(), "bid");
                child.getAsJsonObject().addProperty("bcxyAddr", serve("dzqm/bcxy-" + bid + ".pdf", pdf("Supplementary protocol " + bid)));
            }
        }
    }

    private List<JsonObject> all(String name) {
        return rows(data.getAsJsonArray(name));
    }



    private static JsonArray array(List<JsonObject> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return array;
    }

    private static float rate(int part, int whole) {
        return whole == 0 ? 0f : Math.round(part * 10000f / whole) / 10000f;
    }

    /** The session user's login record. */
    private JsonObject me(Map<String, String> params) throws HospitalBackend.Failure {
        return backend.account(backend.user(params)).getAsJsonObject("loginUser");
    }

    private String myHospital(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = text(me(params), "yljgdm");
        if (yljgdm.isEmpty()) {
            throw new HospitalBackend.Failure(0, "当前账号未关联医疗机构");
        }
        return yljgdm;
    }

    /** A file served at fileBase + path; its address. */
    private String serve(String path, byte[] content) {
        String url = fileBase + path;
        backend.route(URI.create(url).getPath().substring(1), params -> content);
        return url;
    }

    /** A one-page PDF showing the given ASCII lines. */
    static byte[] pdf(String... lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 780 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 6\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = out.length();
        out.append(xref).append("trailer\n<< /Size 6 /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    // ---- statistics: clock-in completion by department, hospital and area for a month ----

    private static String month(Map<String, String> params) {
        String m = param(params, "month");
        return param(params, "year") + "-" + (m.length() == 1 ? "0" + m : m);
    }

    /** Clock-in totals {invalidNum, clocked, missed, failed} of the month over the departments picked. */
    private int[] clocks(String month, Predicate<JsonObject> department) {
        Set<String> ksdms = new LinkedHashSet<>();
        for (JsonObject d : all("departments")) {
            if (department.test(d)) {
                ksdms.add(text(d, "ksdm"));
            }
        }
        int[] sum = new int[4];
        for (JsonObject c : all("clocks")) {
            if (ksdms.contains(text(c, "ksdm")) && text(c, "month").equals(month)) {
                sum[0] += c.get("invalidNum").getAsInt();
                sum[1] += c.get("clocked").getAsInt();
                sum[2] += c.get("missed").getAsInt();
                sum[3] += c.get("failed").getAsInt();
            }
        }
        return sum;
    }

    private float clockRate(String month, Predicate<JsonObject> department) {
        int[] c = clocks(month, department);
        return rate(c[1], c[1] + c[2] + c[3]);
    }

    /** The hospitals in the user's area (those whose area code begins with the user's), each with its rate. */
    private List<JsonObject> hospitalRates(Map<String, String> params, String nameKeyword) throws HospitalBackend.Failure {
        String fgfjdm = text(me(params), "fgfjdm");
        String month = month(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject h : all("hospitals")) {
            if (text(h, "fgfjdm").startsWith(fgfjdm) && text(h, "yljgmc").contains(nameKeyword)) {
                JsonObject row = new JsonObject();
                row.addProperty("yljgdm", text(h, "yljgdm"));
                row.addProperty("yljgmc", text(h, "yljgmc"));
                row.addProperty("percent", clockRate(month, d -> text(d, "yljgdm").equals(text(h, "yljgdm"))));
                row.addProperty("fgfjdm", text(h, "fgfjdm"));
                row.addProperty("fgfjmc", text(h, "fgfjmc"));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("percent").getAsFloat()));
        return rows;
    }

    /** The best five (highest rate first) and the last five (lowest first) of rows sorted best first. */
    private static void topAndBack(JsonObject into, List<JsonObject> sorted) {
        JsonArray top = new JsonArray();
        JsonArray back = new JsonArray();
        for (int i = 0; i < Math.min(5, sorted.size()); i++) {
            top.add(sorted.get(i));
            back.add(sorted.get(sorted.size() - 1 - i));
        }
        into.add("topList", top);
        into.add("backList", back);
    }

    private Object getYbjDataSummary(Map<String, String> params) throws HospitalBackend.Failure {
        List<JsonObject> hospitals = hospitalRates(params, "");
        JsonObject city = new JsonObject();
        topAndBack(city, hospitals);
        Map<String, List<JsonObject>> byArea = new LinkedHashMap<>();
        for (JsonObject h : hospitals) {
            byArea.computeIfAbsent(text(h, "fgfjdm"), k -> new ArrayList<>()).add(h);
        }
        String month = month(params);
        List<JsonObject> areas = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byArea.entrySet()) {
            JsonObject area = new JsonObject();
            area.addProperty("fgfjdm", e.getKey());
            area.addProperty("fgfjmc", text(e.getValue().get(0), "fgfjmc"));
            Set<String> ids = new LinkedHashSet<>();
            e.getValue().forEach(h -> ids.add(text(h, "yljgdm")));
            area.addProperty("percent", clockRate(month, d -> ids.contains(text(d, "yljgdm"))));
            topAndBack(area, e.getValue());
            areas.add(area);
        }
        areas.sort(Comparator.comparing((JsonObject r) -> -r.get("percent").getAsFloat()));
        JsonObject reply = new JsonObject();
        reply.add("cityList", city);
        reply.add("fgfjList", array(areas));
        return reply;
    }

    private Object getFgfjSummary(Map<String, String> params) throws HospitalBackend.Failure {
        List<JsonObject> hospitals = hospitalRates(params, "");
        JsonObject reply = new JsonObject();
        topAndBack(reply, hospitals);
        reply.add("allList", array(hospitals));
        return reply;
    }

    private Object getYljgSummaryList(Map<String, String> params) throws HospitalBackend.Failure {
        return hospitalRates(params, param(params, "yljgmc"));
    }

    /** The departments of the user's hospital whose name holds the keyword, best rate first. */
    private List<JsonObject> departmentRates(Map<String, String> params, String keyword) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        String month = month(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : all("departments")) {
            if (text(d, "yljgdm").equals(yljgdm) && text(d, "ksmc").contains(keyword)) {
                JsonObject row = d.deepCopy();
                row.addProperty("percent", clockRate(month, x -> text(x, "ksdm").equals(text(d, "ksdm"))));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("percent").getAsFloat()));
        return rows;
    }

    private Object getYbbSummary(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject reply = new JsonObject();
        topAndBack(reply, departmentRates(params, ""));
        return reply;
    }

    /** One hospital's or department's (dataName) month: patients per month of the year, clock-ins by outcome. */
    private Object getStatisticalData(Map<String, String> params) throws HospitalBackend.Failure {
        backend.user(params);
        String code = param(params, "dataName");
        Predicate<JsonObject> unit = d -> text(d, "yljgdm").equals(code) || text(d, "ksdm").equals(code);
        if (all("departments").stream().noneMatch(unit)) {
            throw new HospitalBackend.Failure(0, "统计对象不存在");
        }
        int asked = Integer.parseInt(param(params, "month"));
        JsonArray numbers = new JsonArray();
        for (int m = 1; m <= asked; m++) {
            JsonObject n = new JsonObject();
            n.addProperty("month", m);
            n.addProperty("invalidNum", clocks(param(params, "year") + String.format("-%02d", m), unit)[0]);
            n.addProperty("isChoose", m == asked ? 1 : 0);
            numbers.add(n);
        }
        int[] c = clocks(month(params), unit);
        int total = c[1] + c[2] + c[3];
        JsonArray summary = new JsonArray();
        String[] labels = {"打卡失败", "未打卡", "已打卡"};
        int[] counts = {c[3], c[2], c[1]};
        for (int flag = 0; flag < 3; flag++) {
            JsonObject share = new JsonObject();
            share.addProperty("flag", flag);
            share.addProperty("label", labels[flag]);
            share.addProperty("num", counts[flag]);
            share.addProperty("percent", rate(counts[flag], total));
            summary.add(share);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", total);
        reply.add("numberList", numbers);
        reply.add("summaryList", summary);
        return reply;
    }

    // ---- medical-record exceptions of the user's hospital, by upload date ----

    private List<JsonObject> exceptions(Map<String, String> params, String ksdm) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        String from = param(params, "kssj");
        String to = param(params, "jssj");
        if (!from.isEmpty() && !to.isEmpty() && from.compareTo(to) > 0) {
            throw new HospitalBackend.Failure(0, "开始日期不能晚于结束日期");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : all("recordExceptions")) {
            String day = text(e, "scsj");
            if (text(e, "yljgdm").equals(yljgdm) && (ksdm.isEmpty() || text(e, "ksdm").equals(ksdm))
                    && (from.isEmpty() || day.compareTo(from) >= 0) && (to.isEmpty() || day.compareTo(to) <= 0)) {
                rows.add(e);
            }
        }
        return rows;
    }

    private String departmentName(String ksdm) {
        for (JsonObject d : all("departments")) {
            if (text(d, "ksdm").equals(ksdm)) {
                return text(d, "ksmc");
            }
        }
        return "";
    }

    /** Exceptions counted: ljls all, wczgls rectified, xyls still to rectify. */
    private Object getExcepDeparData(Map<String, String> params) throws HospitalBackend.Failure {
        List<JsonObject> rows = exceptions(params, "");
        if (rows.isEmpty()) {
            throw new HospitalBackend.Failure(999, "暂无数据");
        }
        Map<String, int[]> byDepartment = new LinkedHashMap<>();
        int[] total = new int[2];
        for (JsonObject e : rows) {
            int[] c = byDepartment.computeIfAbsent(text(e, "ksdm"), k -> new int[2]);
            int done = "1".equals(text(e, "zgzt")) ? 1 : 0;
            c[0]++;
            c[1] += done;
            total[0]++;
            total[1] += done;
        }
        List<JsonObject> departments = new ArrayList<>();
        for (Map.Entry<String, int[]> e : byDepartment.entrySet()) {
            JsonObject d = new JsonObject();
            d.addProperty("ksdm", e.getKey());
            d.addProperty("ksmc", departmentName(e.getKey()));
            d.addProperty("ljls", e.getValue()[0]);
            d.addProperty("wczgls", e.getValue()[1]);
            d.addProperty("xyls", e.getValue()[0] - e.getValue()[1]);
            d.addProperty("percent", rate(e.getValue()[1], e.getValue()[0]));
            departments.add(d);
        }
        JsonObject sum = new JsonObject();
        sum.addProperty("ljls", String.valueOf(total[0]));
        sum.addProperty("wczgls", String.valueOf(total[1]));
        sum.addProperty("xyls", String.valueOf(total[0] - total[1]));
        List<JsonObject> top = new ArrayList<>(departments);
        top.sort(Comparator.comparing((JsonObject d) -> -d.get("xyls").getAsInt()));
        JsonObject reply = new JsonObject();
        reply.add("ybysycTj", sum);
        reply.add("ycksList", array(departments));
        reply.add("ycksTop", array(top.subList(0, Math.min(5, top.size()))));
        return reply;
    }

    /** The doctors of a department (all for an empty ksdm) with the records they still have to rectify. */
    private Object baycxqList(Map<String, String> params) throws HospitalBackend.Failure {
        Map<String, JsonObject> doctors = new LinkedHashMap<>();
        for (JsonObject e : exceptions(params, param(params, "ksdm"))) {
            if ("1".equals(text(e, "zgzt"))) {
                continue;
            }
            JsonObject doctor = doctors.computeIfAbsent(text(e, "ybysdm"), k -> {
                JsonObject d = new JsonObject();
                d.addProperty("ksdm", text(e, "ksdm"));
                d.addProperty("ksmc", departmentName(text(e, "ksdm")));
                d.addProperty("ybysdm", text(e, "ybysdm"));
                d.addProperty("ybysmc", text(e, "ybysmc"));
                d.add("baxxList", new JsonArray());
                return d;
            });
            JsonObject record = new JsonObject();
            for (String field : new String[]{"xm", "xb", "nl", "scsj", "rysj", "sfzhm"}) {
                record.addProperty(field, text(e, field));
            }
            doctor.getAsJsonArray("baxxList").add(record);
            doctor.addProperty("xyls", String.valueOf(doctor.getAsJsonArray("baxxList").size()));
        }
        if (doctors.isEmpty()) {
            throw new HospitalBackend.Failure(999, "暂无数据");
        }
        return new ArrayList<>(doctors.values());
    }

    private Object getYljgksList(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject d : all("departments")) {
            if (text(d, "yljgdm").equals(yljgdm)) {
                rows.add(d);
            }
        }
        return rows;
    }

    // ---- institution performance: the user's hospital's doctors and DIP cases by month (tjsj yyyy-MM) ----

    private Object getYbys(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        Map<Integer, Integer> byLevel = new TreeMap<>();
        for (JsonObject d : all("doctors")) {
            if (text(d, "yljgdm").equals(yljgdm)) {
                byLevel.merge(d.get("dj").getAsInt(), 1, Integer::sum);
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        byLevel.forEach((level, count) -> {
            JsonObject row = new JsonObject();
            row.addProperty("dj", level);
            row.addProperty("rs", String.valueOf(count));
            rows.add(row);
        });
        return rows;
    }

    private String level(String yljgdm) {
        for (JsonObject h : all("hospitals")) {
            if (text(h, "yljgdm").equals(yljgdm)) {
                return text(h, "dj");
            }
        }
        return "";
    }

    private List<JsonObject> cases(String month, Predicate<JsonObject> which) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : all("cases")) {
            if (text(c, "tjsj").equals(month) && which.test(c)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static String share(long part, long whole) {
        return String.valueOf(rate((int) part, (int) whole));
    }

    private static double cost(List<JsonObject> cases) {
        return cases.stream().mapToDouble(c -> c.get("fy").getAsDouble()).sum();
    }

    /**
     * One month of a hospital: cases, cost, points, the cost index (its cost per case over that of the
     * hospitals of its level), and per kind of case its count, share, and share at hospitals of its level.
     */
    private JsonObject dipSummary(String yljgdm, String month) {
        String level = level(yljgdm);
        List<JsonObject> own = cases(month, c -> text(c, "yljgdm").equals(yljgdm));
        List<JsonObject> peers = cases(month, c -> level(text(c, "yljgdm")).equals(level));
        JsonObject reply = new JsonObject();
        reply.addProperty("yljgdm", yljgdm);
        reply.addProperty("tjsj", month);
        reply.addProperty("zls", String.valueOf(own.size()));
        reply.addProperty("zfy", String.format("%.2f", cost(own)));
        reply.addProperty("zfz", String.valueOf(own.stream().mapToInt(c -> c.get("fz").getAsInt()).sum()));
        double ownAverage = own.isEmpty() ? 0 : cost(own) / own.size();
        double peerAverage = peers.isEmpty() ? 0 : cost(peers) / peers.size();
        reply.addProperty("fyzs", String.format("%.2f", peerAverage == 0 ? 0 : ownAverage / peerAverage));
        Map<String, Predicate<JsonObject>> kinds = new LinkedHashMap<>();
        kinds.put("hxbz", c -> "hx".equals(text(c, "bzlx")));
        kinds.put("zhbz", c -> "zh".equals(text(c, "bzlx")));
        kinds.put("cr", c -> "cr".equals(text(c, "bzlx")));
        kinds.put("dpc", c -> "dpc".equals(text(c, "bl")));
        kinds.put("gpc", c -> "gpc".equals(text(c, "bl")));
        kinds.put("zc", c -> "zc".equals(text(c, "bl")));
        kinds.put("xyyq", c -> c.get("fy").getAsDouble() < 1000);
        kinds.put("yqdlq", c -> c.get("fy").getAsDouble() >= 1000 && c.get("fy").getAsDouble() <= 2000);
        kinds.put("dylq", c -> c.get("fy").getAsDouble() > 2000);
        for (Map.Entry<String, Predicate<JsonObject>> kind : kinds.entrySet()) {
            long count = own.stream().filter(kind.getValue()).count();
            long peerCount = peers.stream().filter(kind.getValue()).count();
            // The 1000-2000 band's shares go under "ypdlq", its count under "yqdlqls", as the model names them.
            String shares = kind.getKey().equals("yqdlq") ? "ypdlq" : kind.getKey();
            reply.addProperty(kind.getKey() + "ls", String.valueOf(count));
            reply.addProperty(shares + "zb", share(count, own.size()));
            reply.addProperty(shares + "tjzb", share(peerCount, peers.size()));
        }
        return reply;
    }

    private Object getBzfzff(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        if (cases(param(params, "tjsj"), c -> text(c, "yljgdm").equals(yljgdm)).isEmpty()) {
            throw new HospitalBackend.Failure(999, "暂无数据");
        }
        return dipSummary(yljgdm, param(params, "tjsj"));
    }

    /** The hospital's ten most frequent diseases of the month: its cost per case beside that of all hospitals. */
    private Object getcjfybzTop10(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        Map<String, List<JsonObject>> byDisease = new LinkedHashMap<>();
        for (JsonObject c : cases(param(params, "tjsj"), c -> text(c, "yljgdm").equals(yljgdm))) {
            byDisease.computeIfAbsent(text(c, "bzzhdm"), k -> new ArrayList<>()).add(c);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> e : byDisease.entrySet()) {
            List<JsonObject> everywhere = cases(param(params, "tjsj"), c -> text(c, "bzzhdm").equals(e.getKey()));
            JsonObject row = new JsonObject();
            row.addProperty("bzzhdm", e.getKey());
            row.addProperty("bzzhmc", text(e.getValue().get(0), "bzzhmc"));
            row.addProperty("zls", String.valueOf(e.getValue().size()));
            row.addProperty("jgcjfy", String.format("%.2f", cost(e.getValue()) / e.getValue().size()));
            row.addProperty("bzcjfy", String.format("%.2f", cost(everywhere) / everywhere.size()));
            rows.add(row);
        }
        rows.sort(Comparator.comparing((JsonObject r) -> -r.get("zls").getAsInt()));
        return rows.subList(0, Math.min(10, rows.size()));
    }

    /** The hospital's months of the year up to tjsj: cases, cost, points and cost index each. */
    private Object getjgsj(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        String last = param(params, "tjsj");
        if (!last.matches("\\d{4}-\\d{2}")) {
            throw new HospitalBackend.Failure(0, "统计时间格式错误");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (int m = 1; m <= Integer.parseInt(last.substring(5)); m++) {
            String month = last.substring(0, 5) + String.format("%02d", m);
            if (!cases(month, c -> text(c, "yljgdm").equals(yljgdm)).isEmpty()) {
                JsonObject d = dipSummary(yljgdm, month);
                JsonObject row = new JsonObject();
                for (String field : new String[]{"zls", "zfy", "zfz", "fyzs"}) {
                    row.add(field, d.get(field));
                }
                row.addProperty("tjsj", month.replace("-", "")); // yyyyMM: the chart reads it as a number
                rows.add(row);
            }
        }
        return rows;
    }

    // ---- knowledge college ----

    private JsonObject file(String id) throws HospitalBackend.Failure {
        for (JsonObject f : all("files")) {
            if (text(f, "id").equals(id)) {
                return f;
            }
        }
        throw new HospitalBackend.Failure(0, "文件不存在");
    }

    /** A file as the user sees it: state 2 when collected. */
    private JsonObject view(JsonObject f, String user) {
        JsonObject row = f.deepCopy();
        row.remove("content");
        row.remove("contentBase64");
        row.addProperty("state", collected.getOrDefault(user, Set.of()).contains(text(f, "id")) ? 2 : 0);
        return row;
    }

    /** type 0: a folder's entries (fatherId, "" the top); 1: the files the user used, latest first; 2: the files collected. */
    private Object getRecordFiles(Map<String, String> params) throws HospitalBackend.Failure {
        String user = backend.user(params);
        List<JsonObject> rows = new ArrayList<>();
        switch (param(params, "type")) {
            case "0":
                for (JsonObject f : all("files")) {
                    if (text(f, "fatherId").equals(param(params, "fatherId"))) {
                        rows.add(view(f, user));
                    }
                }
                break;
            case "1":
                for (String id : used.getOrDefault(user, List.of())) {
                    rows.add(view(file(id), user));
                }
                break;
            case "2":
                for (JsonObject f : all("files")) {
                    if (collected.getOrDefault(user, Set.of()).contains(text(f, "id"))) {
                        rows.add(view(f, user));
                    }
                }
                break;
            default:
                throw new HospitalBackend.Failure(0, "类型错误");
        }
        return new HospitalBackend.Page(rows, params);
    }

    /** Files and folders anywhere whose name holds the keyword. */
    private Object getRecordFileLists(Map<String, String> params) throws HospitalBackend.Failure {
        String user = backend.user(params);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : all("files")) {
            if (text(f, "name").contains(param(params, "name"))) {
                rows.add(view(f, user));
            }
        }
        return new HospitalBackend.Page(rows, params);
    }

    /** type 1: the user used (opened) the file; type 2: collects it (flag 0) or lets it go (flag 1). */
    private Object addRecordFile(Map<String, String> params) throws HospitalBackend.Failure {
        String user = backend.user(params);
        String id = text(file(param(params, "fileId")), "id");
        if ("1".equals(param(params, "type"))) {
            List<String> list = used.computeIfAbsent(user, k -> new ArrayList<>());
            list.remove(id);
            list.add(0, id);
        } else if ("2".equals(param(params, "type"))) {
            Set<String> set = collected.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet());
            if ("0".equals(param(params, "flag"))) {
                set.add(id);
            } else {
                set.remove(id);
            }
        } else {
            throw new HospitalBackend.Failure(0, "类型错误");
        }
        return null;
    }

    // ---- online tests: options numbered from 1; isCompleted 1 open, 2 answered; isCorrect 0 right, 1 wrong ----

    private JsonObject paper(String pageId) throws HospitalBackend.Failure {
        for (JsonObject p : all("papers")) {
            if (text(p, "pageId").equals(pageId)) {
                return p;
            }
        }
        throw new HospitalBackend.Failure(0, "试卷不存在");
    }

    private static List<Integer> numbers(String text) {
        Set<Integer> set = new TreeSet<>();
        for (String part : text.trim().split("\\s+")) {
            if (!part.isEmpty()) {
                set.add(Integer.parseInt(part));
            }
        }
        return new ArrayList<>(set);
    }

    /** The exam in progress on the paper; refused when none is. */
    private Exam running(Map<String, String> params) throws HospitalBackend.Failure {
        paper(param(params, "pageId"));
        Exam exam = exams.getOrDefault(backend.user(params), Map.of()).get(param(params, "pageId"));
        if (exam == null || !exam.inProgress) {
            throw new HospitalBackend.Failure(0, "考试未开始");
        }
        return exam;
    }

    /** Question number sort (from 1) as the exam shows it: open, or with the answer given and the key. */
    private JsonObject subject(JsonObject paper, int sort, Exam exam) throws HospitalBackend.Failure {
        JsonArray subjects = paper.getAsJsonArray("subjects");
        if (sort < 1 || sort > subjects.size()) {
            throw new HospitalBackend.Failure(0, "题目不存在");
        }
        JsonObject q = subjects.get(sort - 1).getAsJsonObject();
        List<Integer> chosen = exam.choices.get(sort);
        JsonObject reply = new JsonObject();
        reply.addProperty("subjectSort", String.valueOf(sort));
        reply.addProperty("subjectCount", String.valueOf(subjects.size()));
        reply.addProperty("subjectType", text(q, "subjectType"));
        reply.addProperty("subjectTitle", text(q, "subjectTitle"));
        reply.addProperty("isCompleted", chosen == null ? "1" : "2");
        JsonArray options = new JsonArray();
        StringBuilder key = new StringBuilder();
        List<Integer> correct = numbers(text(q, "correct"));
        for (int i = 0; i < q.getAsJsonArray("options").size(); i++) {
            String letter = String.valueOf((char) ('A' + i));
            JsonObject option = new JsonObject();
            option.addProperty("optionSort", i + 1);
            option.addProperty("index", letter);
            option.addProperty("optionTitle", q.getAsJsonArray("options").get(i).getAsString());
            option.addProperty("isSelect", chosen != null && chosen.contains(i + 1) ? 0 : 1);
            options.add(option);
            if (correct.contains(i + 1)) {
                key.append(letter);
            }
        }
        reply.add("subjectOption", options);
        if (chosen != null) {
            reply.addProperty("isCorrect", chosen.equals(correct) ? "0" : "1");
            reply.addProperty("answers", key.toString());
            reply.addProperty("analysis", text(q, "analysis"));
        }
        return reply;
    }

    private JsonObject listed(JsonObject paper) {
        JsonObject row = new JsonObject();
        int sum = 0;
        for (JsonElement q : paper.getAsJsonArray("subjects")) {
            sum += q.getAsJsonObject().get("score").getAsInt();
        }
        for (String field : new String[]{"pageId", "pageName", "beginTime", "endTime"}) {
            row.addProperty(field, text(paper, field));
        }
        row.addProperty("passScore", paper.get("passScore").getAsInt());
        row.addProperty("sumScore", sum);
        return row;
    }

    /** The exam the user left unfinished (isIncomplete 2, where to go on), or isIncomplete 1 when none. */
    private Object getWwcks(Map<String, String> params) throws HospitalBackend.Failure {
        String user = backend.user(params);
        for (Map.Entry<String, Exam> e : exams.getOrDefault(user, Map.of()).entrySet()) {
            if (e.getValue().inProgress) {
                JsonObject paper = paper(e.getKey());
                int count = paper.getAsJsonArray("subjects").size();
                int next = 1;
                while (next < count && e.getValue().choices.containsKey(next)) {
                    next++;
                }
                JsonObject reply = listed(paper);
                reply.addProperty("isIncomplete", "2");
                reply.addProperty("unFinishCount", count - e.getValue().choices.size());
                reply.addProperty("subjectSort", next);
                return reply;
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isIncomplete", "1");
        return reply;
    }

    /** The papers the user has yet to sit (done false) or has sat, with the score (done true). */
    private Object papers(Map<String, String> params, boolean done) throws HospitalBackend.Failure {
        Map<String, Exam> mine = exams.getOrDefault(backend.user(params), Map.of());
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject paper : all("papers")) {
            Exam exam = mine.get(text(paper, "pageId"));
            boolean sat = exam != null && exam.result != null;
            if (sat == done) {
                rows.add(done ? exam.result : listed(paper));
            }
        }
        return rows;
    }

    /** Starts (or sits again) a paper from no answers. */
    private Object ksks(Map<String, String> params) throws HospitalBackend.Failure {
        paper(param(params, "pageId"));
        Exam exam = exams.computeIfAbsent(backend.user(params), k -> new ConcurrentHashMap<>())
                .computeIfAbsent(param(params, "pageId"), k -> new Exam());
        exam.choices.clear();
        exam.inProgress = true;
        return null;
    }

    /** Throws away the answers of the exam in progress, which starts over. */
    private Object cxks(Map<String, String> params) throws HospitalBackend.Failure {
        running(params).choices.clear();
        return null;
    }

    private Object hqtm(Map<String, String> params) throws HospitalBackend.Failure {
        Exam exam = running(params);
        return subject(paper(param(params, "pageId")), Integer.parseInt(param(params, "subjectSort")), exam);
    }

    /** Keeps the options chosen (their numbers, space-separated) and replies with the key. */
    private Object tjda(Map<String, String> params) throws HospitalBackend.Failure {
        Exam exam = running(params);
        JsonObject paper = paper(param(params, "pageId"));
        int sort = Integer.parseInt(param(params, "subjectSort"));
        subject(paper, sort, exam);
        List<Integer> chosen = numbers(param(params, "choices"));
        if (chosen.isEmpty()) {
            throw new HospitalBackend.Failure(0, "请先选择答案");
        }
        if (exam.choices.containsKey(sort)) {
            throw new HospitalBackend.Failure(0, "该题已作答");
        }
        exam.choices.put(sort, chosen);
        return subject(paper, sort, exam);
    }

    private Object dtk(Map<String, String> params) throws HospitalBackend.Failure {
        Exam exam = running(params);
        JsonObject paper = paper(param(params, "pageId"));
        int count = paper.getAsJsonArray("subjects").size();
        JsonArray list = new JsonArray();
        for (int sort = 1; sort <= count; sort++) {
            list.add(subject(paper, sort, exam));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("pageId", param(params, "pageId"));
        reply.addProperty("count", count);
        reply.addProperty("unfinishedCount", count - exam.choices.size());
        reply.add("subjectList", list);
        return reply;
    }

    /** Hands the paper in: each right answer earns its question's score; unanswered ones count as wrong. */
    private Object tjsj(Map<String, String> params) throws HospitalBackend.Failure {
        Exam exam = running(params);
        JsonObject paper = paper(param(params, "pageId"));
        String[] kinds = {"single", "multiple", "judge"};
        int[][] tally = new int[3][3];
        JsonArray subjects = paper.getAsJsonArray("subjects");
        for (int i = 0; i < subjects.size(); i++) {
            JsonObject q = subjects.get(i).getAsJsonObject();
            int kind = Integer.parseInt(text(q, "subjectType")) - 1;
            tally[kind][0]++;
            if (numbers(text(q, "correct")).equals(exam.choices.get(i + 1))) {
                tally[kind][1]++;
                tally[kind][2] += q.get("score").getAsInt();
            }
        }
        JsonObject result = listed(paper);
        int score = 0;
        for (int k = 0; k < 3; k++) {
            result.addProperty(kinds[k] + "Count", tally[k][0]);
            result.addProperty(kinds[k] + "CorrectCount", tally[k][1]);
            result.addProperty(kinds[k] + "Score", tally[k][2]);
            score += tally[k][2];
        }
        result.addProperty("score", score);
        exam.result = result;
        exam.inProgress = false;
        return result;
    }

    // ---- protocol signing: status 1 for the institution to sign, 2 for the bureau, 3 done, 4 void ----

    private JsonObject protocol(String xid, String yljgdm) throws HospitalBackend.Failure {
        for (JsonObject p : all("protocols")) {
            if (text(p, "yljgdm").equals(yljgdm) && text(p, "xid").equals(xid)) {
                return p;
            }
            for (JsonElement child : p.getAsJsonArray("bcxy")) {
                if (text(p, "yljgdm").equals(yljgdm) && text(child.getAsJsonObject(), "bid").equals(xid)) {
                    return child.getAsJsonObject();
                }
            }
        }
        throw new HospitalBackend.Failure(0, "协议不存在");
    }

    /** status 1: the protocols waiting for the institution, or whose supplementary one waits; 2: signed or void. */
    private Object getxylb(Map<String, String> params) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        boolean toSign = "1".equals(param(params, "status"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : all("protocols")) {
            boolean signed = !"1".equals(text(p, "status"));
            boolean childWaits = false;
            for (JsonObject child : rows(p.getAsJsonArray("bcxy"))) {
                childWaits |= "1".equals(text(child, "status"));
            }
            if (text(p, "yljgdm").equals(yljgdm) && (toSign ? !signed || childWaits : signed)) {
                rows.add(p);
            }
        }
        return new HospitalBackend.Page(rows, params);
    }

    private List<JsonObject> toSign(Map<String, String> params, String xids) throws HospitalBackend.Failure {
        String yljgdm = myHospital(params);
        List<JsonObject> list = new ArrayList<>();
        for (String xid : xids.split(",")) {
            JsonObject p = protocol(xid.trim(), yljgdm);
            if (!"1".equals(text(p, "status"))) {
                throw new HospitalBackend.Failure(0, text(p, "xymc") + text(p, "bcxymc") + "已签署");
            }
            if (text(p, "qsyxq").compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())) < 0) {
                throw new HospitalBackend.Failure(0, "已超过签署有效期");
            }
            list.add(p);
        }
        return list;
    }

    /** The promise book for the protocols about to be signed: a PDF naming them, kept with each. */
    private Object initCnuos(Map<String, String> params) throws HospitalBackend.Failure {
        List<JsonObject> protocols = toSign(params, param(params, "xids"));
        String url;
        synchronized (this) {
            url = serve("dzqm/cnuos-" + nextPromise++ + ".pdf", pdf("Promise book", "Protocols: " + param(params, "xids"),
                    "Institutions: " + protocols.size()));
        }
        protocols.forEach(p -> p.addProperty("cnuosAddr", url));
        JsonObject reply = new JsonObject();
        reply.addProperty("cnuosAddr", url);
        return reply;
    }

    /**
     * Signs the protocols xid (comma-separated; iszxy 1 main protocols, 2 a supplementary one, whose main
     * protocol must be signed first) with the signature image in part qmejz at time qmsj.
     */
    private Object signProtocol(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject user = me(params);
        byte[] signature = HospitalBackend.part(params, "qmejz");
        if (signature == null || signature.length == 0) {
            throw new HospitalBackend.Failure(0, "请上传签名");
        }
        List<JsonObject> protocols = toSign(params, param(params, "xid"));
        if ("2".equals(param(params, "iszxy"))) {
            for (JsonObject main : all("protocols")) {
                for (JsonElement child : main.getAsJsonArray("bcxy")) {
                    if (protocols.contains(child.getAsJsonObject()) && "1".equals(text(main, "status"))) {
                        throw new HospitalBackend.Failure(0, "请先签署主协议");
                    }
                }
            }
        }
        JsonObject reply = new JsonObject();
        for (JsonObject p : protocols) {
            String xid = text(p, "xid") + text(p, "bid");
            signatures.put(xid, signature.length);
            String url = serve("dzqm/qm-" + xid + ".pdf", pdf("Protocol " + xid, "Signed by " + text(user, "username"),
                    "At " + param(params, "qmsj")));
            p.addProperty("status", "2");
            p.addProperty("opr", text(user, "realname"));
            p.addProperty("opsj", param(params, "qmsj"));
            p.addProperty("jgqsr", text(user, "realname"));
            p.addProperty("jgqssj", param(params, "qmsj"));
            p.addProperty("qmaddr", url);
            reply.addProperty("qmaddr", url);
            reply.addProperty("cnuosAddr", text(p, "cnuosAddr"));
        }
        reply.addProperty("qmzt", "2");
        return reply;
    }
}
