package com.belvalin.hospitalsupervision.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;

import com.belvalin.hospitalsupervision.BackendRule;
import com.belvalin.hospitalsupervision.R;
import com.belvalin.hospitalsupervision.Start;
import com.belvalin.hospitalsupervision.model.RSAEncryptRequestParameter;
import com.belvalin.hospitalsupervision.model.TokenEntity;
import com.belvalin.hospitalsupervision.net.RetrofitManager;
import com.belvalin.hospitalsupervision.net.api.HospitalApi;
import com.belvalin.hospitalsupervision.utils.CacheManager2;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private CacheManager2 prefs;

    @Rule
    public final BackendRule server = new BackendRule();

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Logged out, as the lock screen's forced logout leaves it.
        prefs = CacheManager2.getInstance(RuntimeEnvironment.getApplication());
        prefs.setLogin(false);
        prefs.clearCache();
    }

    /** Logs in at the stand-in and saves the session as LoginActivity does, with the given role. */
    private void logIn(String role) {
        RSAEncryptRequestParameter parameter = new RSAEncryptRequestParameter();
        parameter.setUsername("13800000001");
        parameter.setPassword("Yb123456");
        TokenEntity token = RetrofitManager.getInstance().createService(HospitalApi.class)
                .login(parameter.toString()).blockingFirst().getData().getTokenInfo();
        token.getLoginUser().setUserRole(role);
        prefs.saveToken(token);
        prefs.saveUserInfo(token.getLoginUser());
        prefs.setLogin(true);
    }

    private Activity launch() throws Exception {
        return Start.next(Robolectric.buildActivity(LaunchActivity.class).setup().get());
    }

    @Test
    public void launchRoutesBySession() throws Exception {
        assertEquals(LoginActivity.class, launch().getClass());

        logIn("0");
        Activity main = launch();
        assertEquals(MainActivity.class, main.getClass());
        assertEquals(Arrays.asList("工作", "公告", "通讯录", "我的"), Start.texts(main.findViewById(R.id.tb)));

        for (String role : new String[]{"4", "5", "6"}) {
            logIn(role);
            assertEquals(ProtocolSignManagerActivity.class, launch().getClass());
        }

        // Set as LockPatternFixActivity saves a pattern; the lock comes before the role's screen.
        prefs.putValue("13800000001_lock_isavalable", true);
        assertEquals(LockPatternActivity.class, launch().getClass());
    }

    @Test
    public void passwordLoginOpensHomeMenuOfTheRole() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_cellphone)).setText("13800000001");
        login.findViewById(R.id.btn_nextStep).performClick();
        assertTrue(Start.until(() -> login.findViewById(R.id.et_pwd).isShown()));

        login.findViewById(R.id.tv_select_hospital).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click a frame
        ((EditText) login.findViewById(R.id.et_pwd)).setText("Yb123456");
        login.findViewById(R.id.btn_login).performClick();

        Activity main = Start.next(login);
        assertEquals(MainActivity.class, main.getClass());
        assertEquals("珠海市中西医结合医院", prefs.getHospitalName());
        assertTrue(Start.until(() -> Start.texts(main.findViewById(R.id.recycle)).contains("医师绩效")));
        assertTrue(Start.texts(main.findViewById(R.id.recycle)).containsAll(
                Arrays.asList("知识学院", "统计分析", "事项审批", "监管任务", "病种分值")));
    }
}
