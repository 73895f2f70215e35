package com.belvalin.hospitalsupervision.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.utils.CacheManager2;
import com.belvalin.hospitalsupervision.utils.ClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.identity.AuthSdk;
import app.identity.server.AuthServers;
import backend.HospitalBackend;
import cn.obdavio.sdk.zallero.ZalleRoService;
import cn.obdavio.sdk.zallero.activities.AuthEntryActivity;

/** Signing in: by phone and password, by face (the identity SDK), by SMS code. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @Rule
    public final BackendRule server = new BackendRule();

    private final Application app = RuntimeEnvironment.getApplication();
    private AuthServers authServers;

    /** Fresh app singletons per test: the session store and the click guard would outlive this test's application. */
    static void freshState() throws Exception {
        Field instance = CacheManager2.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Field lastViewId = ClickUtils.class.getDeclaredField("lastViewId");
        lastViewId.setAccessible(true);
        lastViewId.set(null, 0);
    }

    @Before
    public void setUp() throws Exception {
        freshState();
    }

    @After
    public void stopAuthServers() throws Exception {
        if (authServers != null) {
            authServers.stop();
        }
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), done.getAsBoolean());
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A click a second after the last (ButterKnife and ClickUtils drop a click that follows too soon). */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The user name a live access token belongs to on the stand-in, or null. */
    static String tokenUser(HospitalBackend backend, String accessToken) {
        try {
            return backend.user(Collections.singletonMap("access_token", accessToken));
        } catch (HospitalBackend.Failure f) {
            return null;
        }
    }

    private LoginActivity secondStep(String phone) throws InterruptedException {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(activity, R.id.et_cellphone, phone);
        click(activity, R.id.btn_nextStep);
        waitFor(() -> activity.findViewById(R.id.id_login_second_step).getVisibility() == View.VISIBLE);
        return activity;
    }

    static Intent awaitStarted(Activity activity) throws InterruptedException {
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void passwordLoginWithTheHospitalPickedReachesMain() throws Exception {
        LoginActivity activity = secondStep("13800000001");
        assertEquals("珠海市人民医院", text(activity, R.id.tv_select_hospital));
        click(activity, R.id.tv_select_hospital);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("珠海市中西医结合医院", text(activity, R.id.tv_select_hospital));

        type(activity, R.id.et_pwd, "Yb123456");
        click(activity, R.id.btn_login);

        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        CacheManager2 prefs = CacheManager2.getInstance(app);
        assertTrue(prefs.isLogin());
        assertEquals("珠海市中西医结合医院", prefs.getHospitalName());
        assertEquals("13800000001", tokenUser(server.backend, prefs.getAccessToken()));
    }

    @Test
    public void refusedInputsKeepTheLoginScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // empty fields: neither step can be sent
        assertFalse(activity.findViewById(R.id.btn_nextStep).isEnabled());
        assertFalse(activity.findViewById(R.id.btn_login).isEnabled());
        // a malformed number is refused before any request
        type(activity, R.id.et_cellphone, "1380000");
        click(activity, R.id.btn_nextStep);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // a number without an account: the server's answer
        type(activity, R.id.et_cellphone, "13900000009");
        click(activity, R.id.btn_nextStep);
        waitFor(() -> "该账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.id_login_second_step).getVisibility());

        activity = secondStep("13800000001");
        type(activity, R.id.et_pwd, "wrong1");
        click(activity, R.id.btn_login);
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(CacheManager2.getInstance(app).isLogin());
    }

    /** The identity SDK's service, bound the way the system binds it, and its servers (which grant no licence). */
    public static AuthServers identityService(Application app) throws Exception {
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820122")};
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent bind = new Intent("android.intent.action.zallero.service").setPackage(app.getPackageName());
        ZalleRoService service = Robolectric.buildService(ZalleRoService.class, bind).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ZalleRoService.class), service.onBind(bind));
        return new AuthServers(0, 0);
    }

    /** The SDK's entry screen a face check opened, started whole (its safety check too), runs to the licence refusal, which the host shows. */
    static void licenceRefusal(Application app, AuthServers servers) throws Exception {
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(AuthEntryActivity.class.getName(), started.getComponent().getClassName());
        AuthSdk.serverAddress = servers.address();
        ShadowToast.reset();
        Robolectric.buildActivity(AuthEntryActivity.class, started).setup();
        waitFor(() -> "人脸识别授权未通过，缺少活体授权文件".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void faceLoginEndsInTheSdkLicenceRefusalAndBehindItLogsIn() throws Exception {
        authServers = identityService(app);
        for (String phone : new String[]{"13800000002", "13800000003", "13800000004", "13800000030"}) {
            click(secondStep(phone), R.id.lv_face_validate);
            licenceRefusal(app, authServers);
        }
        LoginActivity activity = secondStep("13800000001");
        click(activity, R.id.lv_face_validate);
        licenceRefusal(app, authServers);
        assertFalse(CacheManager2.getInstance(app).isLogin());

        // behind the licence check: what the screen does on the SDK's success (10000)
        activity.handler.sendEmptyMessage(1);
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("13800000001", tokenUser(server.backend, CacheManager2.getInstance(app).getAccessToken()));
    }

    static void enterCode(SendVeryCodeActivity activity, String code) {
        ViewGroup boxes = activity.findViewById(R.id.id_very_code);
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            ((TextView) boxes.getChildAt(i)).setText("");
        }
        for (int i = 0; i < code.length(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    @Test
    public void smsCodeLoginFromTheLoginScreenReachesMain() throws Exception {
        LoginActivity login = secondStep("13800000001");
        click(login, R.id.lv_message_validate);
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(SendVeryCodeActivity.class.getName(), started.getComponent().getClassName());
        SendVeryCodeActivity activity = Robolectric.buildActivity(SendVeryCodeActivity.class, started).setup().get();
        assertEquals("13800000001", text(activity, R.id.tv_cellphone));
        waitFor(() -> server.backend.sms.containsKey("13800000001"));
        String code = server.backend.sms.get("13800000001");

        enterCode(activity, code.equals("000000") ? "111111" : "000000");
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        enterCode(activity, code);
        assertEquals(MainActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("13800000001", tokenUser(server.backend, CacheManager2.getInstance(app).getAccessToken()));
    }
}
