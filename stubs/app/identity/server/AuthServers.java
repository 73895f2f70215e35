// Stand-in for the identity SDK's auth servers (enc/apiauth, v3 api) and its ID card decode relay, on this machine.
package app.identity.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Answers in the SDK's envelopes from what each request carries. Applications (idauthappl,
 * niaidauthappl) are granted to a request with a cert token and get a business id; auth data
 * (idauthdata, niaidauthdata) passes for a business id it granted; badge and liveness checks pass
 * with a portrait or liveness data. Licences are never granted. The v3 API wraps its data in AES
 * under the request's key. The decode relay hands the card's data back as a plain card frame and,
 * on the photo request, the photo that follows the card's 256-byte text.
 */
public class AuthServers {

    public final HttpServer http;
    public final ServerSocket relay;
    private final Set<Long> granted = ConcurrentHashMap.newKeySet();
    private volatile byte[] lastCard;

    /** ports 0 = any free port */
    public AuthServers(int httpPort, int relayPort) throws IOException {
        InetAddress local = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(local, httpPort), 0);
        http.createContext("/", this::handle);
        http.start();
        relay = new ServerSocket(relayPort, 50, local);
        Thread relayThread = new Thread(this::relay, "decode relay");
        relayThread.setDaemon(true);
        relayThread.start();
    }

    /** runs on the ports of the SDK's settings (wa_server_address, wa_relay_port) unless given */
    public static void main(String[] args) throws IOException {
        new AuthServers(args.length > 0 ? Integer.parseInt(args[0]) : 18080, args.length > 1 ? Integer.parseInt(args[1]) : 18081);
    }

    public String address() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() throws IOException {
        http.stop(0);
        relay.close();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        String answer;
        try {
            answer = path.startsWith("/v3/") ? v3(name, JsonParser.parseString(body).getAsJsonObject())
                    : apiauth(name, JsonParser.parseString(body).getAsJsonObject());
        } catch (RuntimeException e) {
            answer = result(4103, "请求无法解析").toString();
        }
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String apiauth(String name, JsonObject request) {
        switch (name) {
            case "idauthappl":
            case "niaidauthappl": {
                String certToken = string(request, "authorizInfo", "certToken");
                if (certToken == null || certToken.isEmpty()) {
                    return result(4103, "缺少认证凭证").toString();
                }
                long businessId = Math.abs(UUID.randomUUID().getMostSignificantBits());
                granted.add(businessId);
                int mode = request.getAsJsonObject("authData").get("authMode").getAsInt();
                JsonObject authData = new JsonObject();
                authData.addProperty("authBusinId", businessId);
                authData.addProperty("authMode", mode);
                authData.addProperty("mode", mode);
                authData.addProperty("authNonce", UUID.randomUUID().toString());
                JsonObject answer = result(0, "成功");
                answer.add("authData", authData);
                answer.add("authorizInfo", request.get("authorizInfo"));
                return answer.toString();
            }
            case "idauthdata":
            case "niaidauthdata": {
                JsonElement id = request.getAsJsonObject("appl").getAsJsonObject("authData").get("authBusinId");
                if (id == null || !granted.remove(id.getAsLong())) {
                    return result(4103, "未申请的认证").toString();
                }
                boolean face = !request.get("portrait").isJsonNull() || !request.get("hackParam").isJsonNull();
                JsonObject answer = result(0, "成功");
                answer.addProperty("resStr", face ? "00" : "0");
                return answer.toString();
            }
            case "getlicense":
                return result(4103, "未授权的应用").toString();
            case "checkbustoken": {
                boolean ok = request.has("businessToken") && !request.get("businessToken").getAsString().isEmpty();
                JsonObject answer = ok ? result(0, "成功") : result(4103, "无效的业务凭证");
                answer.addProperty("apiVersion", "3.2.0");
                return answer.toString();
            }
            case "readcard":
                return result(request.has("authData") ? 0 : 4103, "").toString();
            case "idauthbadge": {
                boolean ok = string(request, "authData", "portrait") != null;
                JsonObject answer = ok ? result(0, "成功") : result(4101, "缺少人像");
                answer.addProperty("resStr", ok ? "00" : "11");
                return answer.toString();
            }
            case "idactiveliveverifyhock": {
                boolean ok = string(request, "authData", "hackParam") != null;
                return (ok ? result(0, "成功") : result(4101, "缺少活体数据")).toString();
            }
            default:
                return null;
        }
    }

    private String v3(String name, JsonObject envelope) {
        byte[] key = Base64.getDecoder().decode(envelope.get("aesKey").getAsString());
        JsonObject request = JsonParser.parseString(new String(aes(Cipher.DECRYPT_MODE, key,
                Base64.getDecoder().decode(envelope.get("data").getAsString())), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject answer = new JsonObject();
        JsonObject data = new JsonObject();
        if ("getauthinfo".equals(name) && string(request, "authorizInfo", "certToken") != null) {
            data.addProperty("certToken", string(request, "authorizInfo", "certToken"));
            data.addProperty("mode", 66);
            data.add("needInfo", new JsonArray());
            answer.addProperty("code", 0);
        } else if ("sdkauth".equals(name) && request.has("authData")) {
            JsonObject authData = request.getAsJsonObject("authData");
            boolean face = authData.has("portrait") || authData.has("hackParam");
            data.addProperty("authRes", face ? 0 : 4101);
            data.addProperty("resStr", face ? "00" : "11");
            answer.addProperty("code", face ? 0 : 4101);
        } else {
            answer.addProperty("code", 4103);
            answer.addProperty("msg", "getlicense".equals(name) ? "未授权的应用" : "请求无效");
            return answer.toString();
        }
        answer.addProperty("msg", "成功");
        answer.addProperty("data", Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, key,
                data.toString().getBytes(StandardCharsets.UTF_8))));
        return answer.toString();
    }

    /** decode relay: framed requests (2-byte LE length) get the card frame; 0xA0 requests the photo */
    private void relay() {
        while (!relay.isClosed()) {
            try (Socket socket = relay.accept()) {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                OutputStream out = socket.getOutputStream();
                int length = in.readUnsignedByte() | (in.readUnsignedByte() << 8);
                byte[] request = new byte[length];
                in.readFully(request);
                if (request.length > 0 && request[0] == 0x01) {
                    lastCard = Arrays.copyOfRange(request, 1, request.length);
                    byte[] frame = new byte[3 + lastCard.length];
                    frame[0] = 0x04;
                    System.arraycopy(lastCard, 0, frame, 3, lastCard.length);
                    out.write(new byte[]{(byte) frame.length, (byte) (frame.length >> 8)});
                    out.write(frame);
                } else if (request.length > 0 && request[0] == (byte) 0xA0 && lastCard != null && lastCard.length > 256) {
                    byte[] photo = Arrays.copyOfRange(lastCard, 256, lastCard.length);
                    int size = 3 + photo.length;
                    out.write(new byte[]{(byte) (size >> 24), (byte) (size >> 16), (byte) (size >> 8), (byte) size, 0, 0, 0});
                    out.write(photo);
                }
                out.flush();
            } catch (IOException e) {
                // the client went away or the relay closed
            }
        }
    }

    private static JsonObject result(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("retCode", code);
        result.addProperty("retMessage", message);
        return result;
    }

    private static String string(JsonObject object, String member, String field) {
        JsonObject inner = object.has(member) && object.get(member).isJsonObject() ? object.getAsJsonObject(member) : null;
        return inner != null && inner.has(field) && !inner.get(field).isJsonNull() ? inner.get(field).getAsString() : null;
    }

    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
