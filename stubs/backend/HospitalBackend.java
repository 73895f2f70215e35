// Stands in for the hospital supervision API server behind HospitalApi (its host is not available).
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * An HTTP server on 127.0.0.1 that keeps its data in memory, loaded from backend-seed.json.
 * Replies are the envelope {code, msg, data} (code 1 = success, 999 = no data, 4011 = access
 * token expired, 4012 = refresh token invalid). paramList values are RSA-encrypted JSON, opened
 * with the seed's private key.
 */
public class HospitalBackend {

    /** A request's query, form and body values by name. */
    public interface Endpoint {
        Object handle(Map<String, String> params) throws Failure;
    }

    /** A reply with a code other than success. */
    public static class Failure extends Exception {
        final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class Session {
        final String username;
        volatile long expiresAt;

        Session(String username, long expiresAt) {
            this.username = username;
            this.expiresAt = expiresAt;
        }
    }

    private final Gson gson = new Gson();
    final JsonObject seed;
    final PrivateKey privateKey;
    private final Map<String, Endpoint> routes = new HashMap<>();
    private final Map<String, Session> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** The last SMS code sent to each phone number: what the phone would show. */
    public final Map<String, String> sms = new ConcurrentHashMap<>();
    /** Uploaded (and seeded) pictures by their address on this server (the seed's uploadBase and a path), where they are served. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private HttpServer server;
    public final PeopleEndpoints people;

    /** A page of a list (pageIndex from 1): the reply carries pageCount, the number of pages, beside data. */
    public static class Page {
        final List<?> items;
        final int pageCount;

        public Page(List<?> all, Map<String, String> params) {
            int size = Math.max(1, Integer.parseInt(params.getOrDefault("pageSize", "10")));
            int index = Math.max(1, Integer.parseInt(params.getOrDefault("pageIndex", "1")));
            pageCount = (all.size() + size - 1) / size;
            items = all.subList(Math.min(all.size(), (index - 1) * size), Math.min(all.size(), index * size));
        }

        /** The reply's data: the page's items; a page wrapped in an object overrides this. */
        protected Object data() {
            return items;
        }
    }

    public HospitalBackend() throws Exception {
        seed = load("/backend-seed.json");
        privateKey = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.get("privateKey").getAsString())));
        routes.put("api-account/zyjg/sys/checkLogin", this::checkLogin);
        routes.put("api-account/zyjg/sys/login", this::login);
        routes.put("api-account/zyjg/sys/refreshToken", this::refreshToken);
        routes.put("api-account/zyjg/removeToken", this::removeToken);
        new AccountEndpoints(this);
        new HomeEndpoints(this);
        people = new PeopleEndpoints(this);
        new TaskEndpoints(this);
        new StudyEndpoints(this);
    }

    /** A seed data file on the class path (stubs/*.json). */
    public static JsonObject load(String resource) throws IOException {
        try (InputStream in = HospitalBackend.class.getResourceAsStream(resource)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A field of a seed row or request body as text; "" where it is missing or null. */
    static String text(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }

    /** A request parameter; "" where it is not given. */
    static String param(Map<String, String> params, String name) {
        return params.getOrDefault(name, "");
    }

    /** The rows of a seed array. */
    static List<JsonObject> rows(JsonArray array) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : array) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /** A whole list as the reply; an empty one is code 999, as for pages. */
    static List<JsonObject> orNone(List<JsonObject> list) throws Failure {
        if (list.isEmpty()) {
            throw new Failure(999, "暂无数据");
        }
        return list;
    }

    /** The bytes of a multipart body's part (a picture sent); null where it is not sent. */
    static byte[] part(Map<String, String> params, String name) {
        String body = param(params, "body");
        int at = body.indexOf("name=\"" + name + "\"");
        int start = at < 0 ? -1 : body.indexOf("\r\n\r\n", at);
        int end = start < 0 ? -1 : body.indexOf("\r\n--", start + 4);
        return end < 0 ? null : body.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    /** Serves an uploaded picture at uploadBase + path; its address. */
    String serve(String path, byte[] content) {
        String url = seed.get("uploadBase").getAsString() + path;
        route(URI.create(url).getPath().substring(1), params -> content);
        uploads.put(url, content);
        return url;
    }

    /** Adds an endpoint under its path, without the leading slash. */
    public void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        new HospitalBackend().start(port);
        System.out.println("HospitalBackend listening on http://127.0.0.1:" + port + "/");
    }

    public HospitalBackend start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** Lets an access token run out now, as if its expires_in had passed. */
    public void expire(String accessToken) {
        Session session = accessTokens.get(accessToken);
        if (session != null) {
            session.expiresAt = System.currentTimeMillis();
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<>();
        Endpoint endpoint = routes.get(exchange.getRequestURI().getPath().substring(1));
        try {
            if (endpoint == null) {
                throw new Failure(404, "接口不存在");
            }
            Object data = endpoint.handle(params(exchange));
            if (data instanceof byte[]) {
                send(exchange, exchange.getRequestURI().getPath().endsWith(".html") ? "text/html; charset=UTF-8"
                        : "application/octet-stream", (byte[]) data);
                return;
            }
            reply.put("code", 1);
            reply.put("msg", "成功");
            if (data instanceof Page) {
                if (((Page) data).items.isEmpty()) {
                    throw new Failure(999, "暂无数据");
                }
                reply.put("data", ((Page) data).data());
                reply.put("pageCount", String.valueOf(((Page) data).pageCount));
            } else {
                reply.put("data", data);
            }
        } catch (Failure f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", 500);
            reply.put("msg", "服务器出错: " + e);
        }
        send(exchange, "application/json; charset=UTF-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** Replies with body as it is (a file download: byte[] from the endpoint). */
    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            // Query values are percent-encoded only: a "+" stays a "+".
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String value = eq < 0 ? "" : pair.substring(eq + 1).replace("+", "%2B");
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) {
                buffer.write(chunk, 0, n);
            }
        }
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        // A multipart body (pictures) keeps each byte as one char.
        String body = buffer.toString(type != null && type.startsWith("multipart/") ? "ISO-8859-1" : "UTF-8");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            for (String pair : body.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (!body.isEmpty()) {
            params.put("body", body);
        }
        return params;
    }

    /** The JSON inside an RSA-encrypted paramList: Base64 of blocks of the key's size. */
    JsonObject paramList(Map<String, String> params) throws Failure {
        try {
            byte[] data = Base64.getDecoder().decode(params.get("paramList"));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += 128) {
                plain.write(cipher.doFinal(data, i, Math.min(128, data.length - i)));
            }
            return JsonParser.parseString(plain.toString("UTF-8")).getAsJsonObject();
        } catch (Exception e) {
            throw new Failure(400, "参数解析失败");
        }
    }

    JsonObject account(String username) throws Failure {
        for (JsonElement user : seed.getAsJsonArray("users")) {
            if (user.getAsJsonObject().get("username").getAsString().equals(username)) {
                return user.getAsJsonObject();
            }
        }
        throw new Failure(0, "该账号不存在");
    }

    /** The user of a live access token; 4011 when it is unknown or has run out. */
    public String user(Map<String, String> params) throws Failure {
        Session session = accessTokens.get(String.valueOf(params.get("access_token")));
        if (session == null || session.expiresAt <= System.currentTimeMillis()) {
            throw new Failure(4011, "登录已过期");
        }
        return session.username;
    }

    private JsonObject issueTokens(String username, JsonObject loginUser) {
        long expiresIn = seed.get("expiresIn").getAsLong();
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, new Session(username, System.currentTimeMillis() + expiresIn * 1000));
        refreshTokens.put(refreshToken, username);
        JsonObject tokenInfo = new JsonObject();
        tokenInfo.addProperty("access_token", accessToken);
        tokenInfo.addProperty("refresh_token", refreshToken);
        tokenInfo.addProperty("expires_in", expiresIn);
        tokenInfo.add("loginUser", loginUser);
        return tokenInfo;
    }

    /** The hospitals the account may log in to. */
    private Object checkLogin(Map<String, String> params) throws Failure {
        return account(paramList(params).get("username").getAsString()).getAsJsonArray("hospitals");
    }

    private Object login(Map<String, String> params) throws Failure {
        JsonObject param = paramList(params);
        JsonObject account;
        try {
            account = account(param.get("username").getAsString());
        } catch (Failure f) {
            throw new Failure(0, "用户名或密码错误");
        }
        if (!param.has("password") || !account.get("password").getAsString().equals(param.get("password").getAsString())) {
            throw new Failure(0, "用户名或密码错误");
        }
        return loggedIn(account, param);
    }

    /** The login reply for an account whose credentials were checked: tokens for the hospital picked (id). */
    Object loggedIn(JsonObject account, JsonObject param) throws Failure {
        JsonObject loginUser = account.getAsJsonObject("loginUser").deepCopy();
        if (param.has("id")) {
            JsonObject hospital = null;
            for (JsonElement h : account.getAsJsonArray("hospitals")) {
                if (h.getAsJsonObject().get("id").getAsString().equals(param.get("id").getAsString())) {
                    hospital = h.getAsJsonObject();
                }
            }
            if (hospital == null) {
                throw new Failure(0, "所选机构不存在");
            }
            loginUser.add("yljgdm", hospital.get("id"));
            loginUser.add("yljgmc", hospital.get("name"));
        }
        JsonObject data = new JsonObject();
        data.add("type", account.get("type"));
        data.add("tokenInfo", issueTokens(account.get("username").getAsString(), loginUser));
        return data;
    }

    /** A new token pair for a known refresh token, which is used up; 4012 otherwise. */
    private Object refreshToken(Map<String, String> params) throws Failure {
        String username = refreshTokens.remove(String.valueOf(params.get("refresh_token")));
        if (username == null) {
            throw new Failure(4012, "登录已失效，请重新登录");
        }
        JsonObject data = new JsonObject();
        data.add("tokenInfo", issueTokens(username, account(username).getAsJsonObject("loginUser").deepCopy()));
        return data;
    }

    /** Logout: the access token stops working. */
    private Object removeToken(Map<String, String> params) throws Failure {
        user(params);
        accessTokens.remove(params.get("access_token"));
        return null;
    }
}
