// Stands in for the account and SMS services behind HospitalApi: SMS codes, SMS and face login, cert tokens, registration, passwords.
package backend;

import static backend.HospitalBackend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.Signature;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account endpoints besides checkLogin/login/refreshToken/removeToken. SMS codes are kept per
 * type and number; a cert token is issued by getToken for one number and used up by the face
 * login, face check or password reset it is sent with. People in backend-account.json are known
 * to the system but have no account yet: they may register.
 */
class AccountEndpoints {

    private final HospitalBackend backend;
    private final Iterable<JsonElement> people;
    private final SecureRandom random = new SecureRandom();
    /** smsType:number → code */
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    /** cert token → the number it was issued for */
    private final Map<String, String> certTokens = new ConcurrentHashMap<>();
    /** numbers whose face check passed and that may now register */
    private final Set<String> faceChecked = ConcurrentHashMap.newKeySet();

    AccountEndpoints(HospitalBackend backend) throws Exception {
        this.backend = backend;
        people = HospitalBackend.load("/backend-account.json").getAsJsonArray("people");
        backend.route("api-sms/zyjg/sms/send", this::sendSms);
        backend.route("api-account/zyjg/sys/loginSms", this::loginSms);
        backend.route("api-account/zyjg/cert/getToken", this::getToken);
        backend.route("api-account/zyjg/sys/loginFace", this::loginFace);
        backend.route("api-account/zyjg/sys/face", this::faces);
        backend.route("api-account/zyjg/sys/checkRegister", this::checkRegister);
        backend.route("api-account/zyjg/sys/register", this::register);
        backend.route("api-account/zyjg/sys/forgetPassword", this::forgetPassword);
        backend.route("api-account/zyjg/restPassword", this::restPassword);
    }

    private boolean registered(String username) {
        try {
            backend.account(username);
            return true;
        } catch (HospitalBackend.Failure f) {
            return false;
        }
    }

    private JsonObject person(String username) throws HospitalBackend.Failure {
        for (JsonElement person : people) {
            if (person.getAsJsonObject().get("username").getAsString().equals(username)) {
                return person.getAsJsonObject();
            }
        }
        throw new HospitalBackend.Failure(0, "该手机号未登记");
    }


    /** Sends a 6-digit code: type 03 (register) only to a new number, 09 (login) only to an account's. */
    private Object sendSms(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject body = JsonParser.parseString(params.getOrDefault("body", "{}")).getAsJsonObject();
        String mobile = text(body, "mobileNo");
        String type = text(body, "smsType");
        if (!mobile.matches("1\\d{10}")) {
            throw new HospitalBackend.Failure(0, "手机号码格式不正确");
        }
        if ("03".equals(type) && registered(mobile)) {
            throw new HospitalBackend.Failure(0, "该手机号已注册");
        }
        if ("09".equals(type) && !registered(mobile)) {
            throw new HospitalBackend.Failure(0, "该账号不存在");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(type + ":" + mobile, code);
        backend.sms.put(mobile, code);
        return null;
    }

    /** Checks a sent code; a used code is gone. */
    private void code(String type, JsonObject param, boolean use) throws HospitalBackend.Failure {
        String key = type + ":" + text(param, "username");
        if (!text(param, "code").equals(codes.get(key))) {
            throw new HospitalBackend.Failure(0, "验证码错误");
        }
        if (use) {
            codes.remove(key);
        }
    }

    /** Uses up a cert token issued for this number. */
    private void certToken(String certToken, String username) throws HospitalBackend.Failure {
        if (certToken == null || !username.equals(certTokens.remove(certToken))) {
            throw new HospitalBackend.Failure(0, "人脸认证失败");
        }
    }

    private Object loginSms(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject param = backend.paramList(params);
        JsonObject account = backend.account(text(param, "username"));
        code("09", param, true);
        return backend.loggedIn(account, param);
    }

    /** A cert token for the person with this number, signed with the server's key, with the name and ID number the face check compares. */
    private Object getToken(Map<String, String> params) throws HospitalBackend.Failure {
        String phone = params.getOrDefault("phone", "");
        // Without a phone (the ward clock-in asks so) the token is bound to no one and carries no person.
        JsonObject person = phone.isEmpty() ? new JsonObject()
                : registered(phone) ? backend.account(phone).getAsJsonObject("loginUser") : person(phone);
        String token = UUID.randomUUID().toString();
        JsonObject user = new JsonObject();
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initSign(backend.privateKey);
            signature.update(token.getBytes(StandardCharsets.UTF_8));
            user.addProperty("certTokenSignature", Base64.getEncoder().encodeToString(signature.sign()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        certTokens.put(token, phone);
        user.addProperty("certToken", token);
        user.add("realname", person.get("realname"));
        user.add("idCard", person.get("idCard"));
        return user;
    }

    private Object loginFace(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject param = backend.paramList(params);
        JsonObject account = backend.account(text(param, "username"));
        certToken(params.get("certToken"), text(param, "username"));
        return backend.loggedIn(account, param);
    }

    /** The face check before registering: the number may then register once. */
    private Object faces(Map<String, String> params) throws HospitalBackend.Failure {
        certToken(params.get("certToken"), params.getOrDefault("username", ""));
        faceChecked.add(params.get("username"));
        return null;
    }

    private JsonObject newcomer(JsonObject param) throws HospitalBackend.Failure {
        if (registered(text(param, "username"))) {
            throw new HospitalBackend.Failure(0, "该手机号已注册");
        }
        return person(text(param, "username"));
    }

    private Object checkRegister(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject param = backend.paramList(params);
        newcomer(param);
        code("03", param, false);
        return null;
    }

    /** Creates the account of a known person with a passed face check, in the role chosen. */
    private Object register(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject param = backend.paramList(params);
        String username = text(param, "username");
        JsonObject person = newcomer(param);
        if (!text(param, "password1").equals(text(param, "password2"))) {
            throw new HospitalBackend.Failure(0, "两次密码输入不一致");
        }
        if (!faceChecked.contains(username)) {
            throw new HospitalBackend.Failure(0, "请先进行人脸认证");
        }
        code("03", param, true);
        faceChecked.remove(username);
        JsonObject loginUser = person.deepCopy();
        loginUser.addProperty("userId", UUID.randomUUID().toString());
        loginUser.addProperty("telephone", username);
        loginUser.addProperty("userRole", text(param, "userRole"));
        JsonObject account = new JsonObject();
        account.addProperty("username", username);
        account.addProperty("password", text(param, "password1"));
        account.addProperty("type", "0");
        account.add("hospitals", new JsonArray());
        account.add("loginUser", loginUser);
        backend.seed.getAsJsonArray("users").add(account);
        return null;
    }

    /** A new password after a face check (the cert token it was made with). */
    private Object forgetPassword(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject param = backend.paramList(params);
        JsonObject account = backend.account(text(param, "username"));
        if (!text(param, "password1").equals(text(param, "password2"))) {
            throw new HospitalBackend.Failure(0, "两次密码输入不一致");
        }
        certToken(params.get("certToken"), text(param, "username"));
        account.add("password", param.get("password1"));
        return null;
    }

    /** The logged-in user's new password (password2, repeated in password3) in place of password1; an initial password is one no more. */
    private Object restPassword(Map<String, String> params) throws HospitalBackend.Failure {
        JsonObject account = backend.account(backend.user(params));
        JsonObject param = backend.paramList(params);
        if (!account.get("password").getAsString().equals(text(param, "password1"))) {
            throw new HospitalBackend.Failure(0, "原密码错误");
        }
        if (!text(param, "password2").equals(text(param, "password3"))) {
            throw new HospitalBackend.Failure(0, "两次密码输入不一致");
        }
        account.add("password", param.get("password2"));
        account.addProperty("type", "0");
        return null;
    }
}
